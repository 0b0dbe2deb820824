package com.galtator.app.data.backend

import com.galtator.app.domain.backend.BackendAuthDevice
import com.galtator.app.domain.backend.BackendError
import com.galtator.app.domain.backend.BackendErrorCategory
import com.galtator.app.domain.backend.BackendResult
import com.galtator.app.domain.backend.BackendSession
import com.galtator.app.domain.billing.AppSubscription
import com.galtator.app.domain.billing.AppSubscriptionStatus
import kotlinx.coroutines.sync.Mutex
import org.json.JSONObject

class GaltaTorBackendApi(
    private val configuration: BackendApiConfiguration,
    private val transport: BackendHttpTransport,
    private val sessionStore: BackendSessionStore,
    private val authDeviceProvider: () -> BackendAuthDevice,
    private val now: () -> Long = System::currentTimeMillis
) {
    private val refreshMutex = Mutex()

    private val terminalRefreshErrorCodes = setOf(
        "INVALID_REFRESH_TOKEN",
        "REFRESH_TOKEN_REUSED",
        "SESSION_REVOKED",
        "AUTH_REQUIRED"
    )

    /**
     * This returns the stored session as is, with no expiry check. Use restoreSession when a
     * usable session is needed.
     */
    suspend fun currentSession(): BackendSession? = sessionStore.load()

    suspend fun restoreSession(): BackendSession? = validSessionOrRefresh()

    /**
     * This is local only. It is false when nothing is stored, and never contacts the backend.
     */
    suspend fun hasRestorableSession(): Boolean = sessionStore.load()?.canRefresh(now()) == true

    suspend fun fetchSubscriptionEntitlement(): BackendResult<AppSubscription> {
        val response = executeAuthorized(
            method = "GET",
            path = "v1/subscriptions/me",
            bodyJson = null
        )
        if (response is BackendResult.Failure) return response
        response as BackendResult.Success
        // Any parse problem, whether malformed JSON or an unknown status, becomes a serialization
        // failure tagged with the request's id. Unknown statuses throw on purpose so they are
        // never mapped to a default.
        return runCatching {
            val json = JSONObject(response.value.bodyJson)
            // A missing claimedOrderCount is read as 0, and missing optional fields become null.
            AppSubscription(
                status = when (json.optString("status")) {
                    "ACTIVE" -> AppSubscriptionStatus.ACTIVE
                    "NONE" -> AppSubscriptionStatus.NONE
                    "EXPIRED" -> AppSubscriptionStatus.EXPIRED
                    else -> throw IllegalStateException("Unsupported subscription status")
                },
                planId = json.optNullableString("planId"),
                currentPeriodStartEpochMillis = json.optNullableLong("currentPeriodStartEpochMillis"),
                currentPeriodEndEpochMillis = json.optNullableLong("currentPeriodEndEpochMillis"),
                claimedOrderCount = json.optInt("claimedOrderCount", 0)
            )
        }.fold(
            onSuccess = {
                BackendResult.Success(
                    value = it,
                    requestId = response.value.requestId,
                    remoteVersion = response.value.remoteVersion
                )
            },
            onFailure = {
                serializationFailure(
                    requestId = response.value.requestId,
                    message = "اطلاعات اشتراک معتبر نبود."
                )
            }
        )
    }

    suspend fun syncDevicePresence(): BackendResult<Unit> {
        val device = authDeviceProvider.invoke()
        val body = JSONObject()
            .put("deviceId", device.deviceId)
            .put("platform", device.platform)
            .apply {
                // Blank or whitespace-only optional values are omitted rather than sent as empty
                // strings.
                device.deviceName?.trim()?.takeIf { it.isNotBlank() }?.let {
                    put("deviceName", it)
                }
                device.appVersion?.trim()?.takeIf { it.isNotBlank() }?.let {
                    put("appVersion", it)
                }
            }
            .toString()

        val response = executeAuthorized(
            method = "PUT",
            path = "v1/account/device-presence",
            bodyJson = body
        )
        if (response is BackendResult.Failure) return response
        response as BackendResult.Success
        return BackendResult.Success(
            value = Unit,
            requestId = response.value.requestId,
            remoteVersion = response.value.remoteVersion
        )
    }

    suspend fun syncLawyerLicenseProfile(
        licenseIssuer: String,
        professionalGrade: String = ""
    ): BackendResult<Unit> {
        // Input is trimmed and uppercased before checking, so " bar_association " is accepted and
        // sent as BAR_ASSOCIATION. Invalid input is rejected before any network call.
        val normalizedIssuer = licenseIssuer.trim().uppercase()
        if (normalizedIssuer != "BAR_ASSOCIATION" && normalizedIssuer != "JUDICIARY_CENTER") {
            return BackendResult.Failure(
                BackendError(
                    category = BackendErrorCategory.VALIDATION,
                    code = "INVALID_LICENSE_ISSUER",
                    message = "مرجع صدور پروانه معتبر نیست.",
                    retryable = false
                )
            )
        }
        val normalizedGrade = professionalGrade.trim().uppercase()
        // A blank grade is valid and means the field is left out of the body entirely.
        val validGrade = normalizedGrade.isBlank() ||
            normalizedGrade == "TRAINEE" ||
            normalizedGrade == "FIRST_GRADE"
        if (!validGrade) {
            return BackendResult.Failure(
                BackendError(
                    category = BackendErrorCategory.VALIDATION,
                    code = "INVALID_PROFESSIONAL_GRADE",
                    message = "پایه وکیل معتبر نیست.",
                    retryable = false
                )
            )
        }

        // The device is only read after validation passes, so rejected input never calls the
        // provider.
        val device = authDeviceProvider.invoke()
        val body = JSONObject()
            .put("licenseIssuer", normalizedIssuer)
            .apply {
                normalizedGrade.takeIf { it.isNotBlank() }?.let {
                    put("professionalGrade", it)
                }
                device.appVersion?.trim()?.takeIf { it.isNotBlank() }?.let { put("appVersion", it) }
            }
            .toString()

        var response = executeAuthorized(
            method = "PUT",
            path = "v1/account/lawyer-license",
            bodyJson = body
        )

        // On failure with a grade set, retry once with only the issuer.
        if (response is BackendResult.Failure && normalizedGrade.isNotBlank()) {
            val issuerOnlyBody = JSONObject()
                .put("licenseIssuer", normalizedIssuer)
                .apply {
                    device.appVersion?.trim()?.takeIf { it.isNotBlank() }?.let { put("appVersion", it) }
                }
                .toString()
            // This second attempt runs for any failure, retryable or not, and its result replaces
            // the first, so the caller only ever sees the issuer-only outcome and the first error
            // is lost.
            response = executeAuthorized(
                method = "PUT",
                path = "v1/account/lawyer-license",
                bodyJson = issuerOnlyBody
            )
        }

        if (response is BackendResult.Failure) return response
        response as BackendResult.Success
        return BackendResult.Success(
            value = Unit,
            requestId = response.value.requestId,
            remoteVersion = response.value.remoteVersion
        )
    }

    /**
     * The payload is passed through unchanged and is not parsed or validated here.
     */
    suspend fun submitFeedback(payloadJson: String): BackendResult<Unit> {
        val response = executeAuthorized(
            method = "POST",
            path = "v1/feedback",
            bodyJson = payloadJson
        )
        if (response is BackendResult.Failure) return response
        response as BackendResult.Success
        return BackendResult.Success(
            value = Unit,
            requestId = response.value.requestId,
            remoteVersion = response.value.remoteVersion
        )
    }

}
