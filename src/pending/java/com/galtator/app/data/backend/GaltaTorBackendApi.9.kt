package com.galtator.app.data.backend

import com.galtator.app.domain.backend.BackendAuthDevice
import com.galtator.app.domain.backend.BackendError
import com.galtator.app.domain.backend.BackendErrorCategory
import com.galtator.app.domain.backend.BackendResult
import com.galtator.app.domain.backend.BackendSession
import java.util.UUID
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject

class GaltaTorBackendApi(
    private val configuration: BackendApiConfiguration,
    private val transport: BackendHttpTransport,
    private val sessionStore: BackendSessionStore,
    private val authDeviceProvider: () -> BackendAuthDevice,
    private val now: () -> Long = { System.currentTimeMillis() },
    private val refreshMutex: Mutex = Mutex(),
    // Refresh failure codes after which the stored session is discarded.
    private val terminalRefreshErrorCodes: Set<String>,
) {
    private suspend fun executeAuthorized(
        method: String,
        path: String,
        bodyJson: String?,
        idempotencyKey: String? = null,
    ): BackendResult<BackendRawPayload> {
        val session = validSessionOrRefresh() ?: return BackendResult.Failure(
            BackendError(
                category = BackendErrorCategory.UNAUTHORIZED,
                code = "AUTH_REQUIRED",
                persianMessage = "برای ارتباط با Backend ورود امن لازم است.",
                retryable = false,
            ),
        ).also { BackendSessionSignals.notifyAuthenticationRequired() }
        val first = executeWithSession(method, path, bodyJson, idempotencyKey, session)
        if (first !is BackendResult.Failure || first.error.category != BackendErrorCategory.UNAUTHORIZED) return first
        // Only one retry: an UNAUTHORIZED reply forces a refresh even if the token looks valid,
        // and if that refresh fails the caller gets the first failure, not the refresh error.
        val refreshed = refreshSession(force = true) ?: return first
        // The retry reuses the same idempotency key, but executeWithSession gives it a new request
        // ID.
        return executeWithSession(method, path, bodyJson, idempotencyKey, refreshed)
    }

    private suspend fun executeWithSession(
        method: String,
        path: String,
        bodyJson: String?,
        idempotencyKey: String?,
        session: BackendSession,
        allowEmptySuccess: Boolean = false,
    ): BackendResult<BackendRawPayload> {
        val requestId = UUID.randomUUID().toString()
        val headers = commonHeaders(requestId).toMutableMap().apply {
            put("Authorization", "Bearer ${session.accessToken}")
            // A blank key is treated as no key and the header is omitted.
            idempotencyKey?.takeIf { it.isNotBlank() }?.let { put("Idempotency-Key", it) }
            put("X-Workspace-ID", session.workspaceId)
        }
        return mapHttpResult(
            transport.execute(
                BackendHttpRequest(
                    method = method,
                    url = configuration.normalizedBaseUrl + path.trimStart('/'),
                    headers = headers,
                    bodyJson = bodyJson,
                ),
            ),
            allowEmptySuccess = allowEmptySuccess,
        )
    }

    private suspend fun validSessionOrRefresh(): BackendSession? {
        val current = sessionStore.load() ?: return null
        if (!current.requiresRefresh(now())) return current
        if (current.canRefresh(now())) return refreshSession(force = false)
        sessionStore.clear()
        BackendSessionSignals.notifyAuthenticationRequired()
        return null
    }

    private suspend fun refreshSession(force: Boolean): BackendSession? {
        return refreshMutex.withLock {
            val current = sessionStore.load() ?: return null
            // Checked again under the lock because another caller may have refreshed while this
            // one waited. A forced refresh skips this, since the server already rejected the
            // current token.
            if (!force && !current.requiresRefresh(now())) return current
            if (!current.canRefresh(now())) {
                sessionStore.clear()
                BackendSessionSignals.notifyAuthenticationRequired()
                return null
            }

            // A session without its own device ID falls back to the current device.
            val deviceId = current.deviceId ?: authDeviceProvider().deviceId
            val body = JSONObject()
                .put("refreshToken", current.refreshToken)
                .put("deviceId", deviceId)
                .toString()
            return when (val result = executePublic("POST", "v1/auth/refresh", body)) {
                is BackendResult.Failure -> {
                    // Only auth rejections and the configured terminal codes discard the session.
                    // Other failures return null but keep it, so a later call can try the refresh
                    // again.
                    if (result.error.category == BackendErrorCategory.UNAUTHORIZED || result.error.code in terminalRefreshErrorCodes) {
                        sessionStore.clear()
                        BackendSessionSignals.notifyAuthenticationRequired()
                    }
                    null
                }
                is BackendResult.Success -> {
                    // A success body that cannot be parsed yields null and leaves the stored
                    // session untouched.
                    val updated = BackendAuthPayloadParser.parseSessionResponse(result.value.bodyJson, deviceId) ?: return null
                    // Fields the refresh response leaves blank or empty keep their previous
                    // values, so a token-only response does not drop the workspace, member or
                    // roles.
                    val merged = updated.copy(
                        workspaceId = updated.workspaceId.ifBlank { current.workspaceId },
                        workspaceIds = updated.workspaceIds.ifEmpty { current.workspaceIds },
                        memberId = updated.memberId ?: current.memberId,
                        deviceId = updated.deviceId ?: current.deviceId,
                        platformRoles = updated.platformRoles.ifEmpty { current.platformRoles },
                    )
                    sessionStore.save(merged)
                    merged
                }
            }
        }
    }
}
