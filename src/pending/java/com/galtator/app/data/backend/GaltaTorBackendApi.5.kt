package com.galtator.app.data.backend

import com.galtator.app.domain.auth.IranMobileNumber
import com.galtator.app.domain.backend.BackendAuthDevice
import com.galtator.app.domain.backend.BackendError
import com.galtator.app.domain.backend.BackendErrorCategory
import com.galtator.app.domain.backend.BackendOtpAuthentication
import com.galtator.app.domain.backend.BackendResult
import com.galtator.app.domain.backend.BackendSession
import com.galtator.app.sms.ReminderSmsDeliveryStatusDto
import org.json.JSONArray
import org.json.JSONObject

class GaltaTorBackendApi(
    private val sessionStore: BackendSessionStore,
    private val authDeviceProvider: () -> BackendAuthDevice
) {
    suspend fun fetchReminderSmsDeliveryStatus(
        workspaceId: String,
        reminderKey: String
    ): BackendResult<List<ReminderSmsDeliveryStatusDto>> {
        // The signed-in session's workspace takes precedence over the given one.
        val workspace = currentSession()?.workspaceId?.takeIf(String::isNotBlank) ?: workspaceId
        val result = executeAuthorized(
            "GET",
            "v1/workspaces/${encode(workspace)}/sms/reminder-schedules/${encode(reminderKey)}",
            null
        )
        return when (result) {
            is BackendResult.Failure -> result
            is BackendResult.Success -> runCatching {
                val json = JSONObject(result.value.bodyJson)
                // A missing "deliveries" array yields an empty list rather than a failure. Missing
                // numeric fields fall back to 0 and a missing status to "UNKNOWN".
                val deliveries = json.optJSONArray("deliveries") ?: JSONArray()
                buildList {
                    for (index in 0 until deliveries.length()) {
                        // getJSONObject throws on a non-object element, which fails the whole list
                        // instead of skipping that entry.
                        val item = deliveries.getJSONObject(index)
                        add(
                            ReminderSmsDeliveryStatusDto(
                                sourceId = item.optString("sourceId"),
                                slot = item.optInt("slot"),
                                triggerAtEpochMillis = item.optLong("triggerAtEpochMillis"),
                                status = item.optString("status", "UNKNOWN"),
                                attemptCount = item.optInt("attemptCount"),
                                nextAttemptAtEpochMillis = item.optNullableLong("nextAttemptAtEpochMillis"),
                                dispatchStartedAtEpochMillis = item.optNullableLong("dispatchStartedAtEpochMillis"),
                                sentAtEpochMillis = item.optNullableLong("sentAtEpochMillis"),
                                providerMessageId = item.optNullableString("providerMessageId"),
                                providerStatusCode = item.optNullableInt("providerStatusCode"),
                                providerStatusText = item.optNullableString("providerStatusText"),
                                providerDeliveryState = item.optNullableString("providerDeliveryState"),
                                providerCheckedAtEpochMillis = item.optNullableLong("providerCheckedAtEpochMillis"),
                                providerFinalAtEpochMillis = item.optNullableLong("providerFinalAtEpochMillis"),
                                deliveredAtEpochMillis = item.optNullableLong("deliveredAtEpochMillis"),
                                lastErrorCode = item.optNullableString("lastErrorCode"),
                                lastErrorMessage = item.optNullableString("lastErrorMessage")
                            )
                        )
                    }
                }
            }.fold(
                onSuccess = { BackendResult.Success(it, result.value.requestId, result.value.remoteVersion) },
                onFailure = {
                    serializationFailure<List<ReminderSmsDeliveryStatusDto>>(
                        result.value.requestId,
                        "پاسخ رهگیری پیامک قابل پردازش نبود."
                    )
                }
            )
        }
    }

    suspend fun signOut(): BackendResult<Unit> {
        val session = sessionStore.load()
        // The session is cleared before the logout call, so a failed or unreachable request still
        // leaves the device signed out locally; the failure is only reported to the caller.
        sessionStore.clear()
        // With no stored session there is nothing to revoke remotely, so this succeeds without any
        // network call.
        if (session == null) return BackendResult.Success(Unit)
        val payload = JSONObject()
            .put("refreshToken", session.refreshToken.ifBlank { null })
            .toString()
        val result = executeWithSession(
            method = "POST",
            path = "v1/auth/logout",
            bodyJson = payload,
            idempotencyKey = null,
            session = session,
            allowEmptySuccess = true
        )
        return when (result) {
            is BackendResult.Success -> BackendResult.Success(Unit, result.requestId, result.remoteVersion)
            is BackendResult.Failure -> result
        }
    }

    suspend fun requestSignInOtp(
        mobile: String
    ): BackendResult<BackendOtpChallenge> {
        // A number that cannot be normalized to E.164 is rejected locally as non-retryable, and no
        // request is sent.
        val e164 = IranMobileNumber.toE164(mobile)
            ?: return BackendResult.Failure(
                BackendError(
                    BackendErrorCategory.VALIDATION,
                    "INVALID_MOBILE",
                    "شماره همراه معتبر نیست.",
                    retryable = false
                )
            )
        val payload = JSONObject()
            .put("mobile", e164)
            .put("purpose", "SIGN_IN")
            .toString()
        val result = executePublic(
            method = "POST",
            path = "v1/auth/otp/request",
            bodyJson = payload
        )
        return when (result) {
            is BackendResult.Failure -> result
            is BackendResult.Success -> runCatching {
                // getString and getLong throw on absent fields, so a reply missing any challenge
                // field becomes a serialization failure.
                val json = JSONObject(result.value.bodyJson)
                BackendOtpChallenge(
                    challengeId = json.getString("challengeId"),
                    maskedMobile = json.getString("maskedMobile"),
                    expiresAtEpochMillis = json.getLong("expiresAtEpochMillis"),
                    resendAtEpochMillis = json.getLong("resendAtEpochMillis")
                )
            }.fold(
                onSuccess = { BackendResult.Success(it, result.value.requestId, result.value.remoteVersion) },
                onFailure = {
                    serializationFailure<BackendOtpChallenge>(
                        result.value.requestId,
                        "پاسخ ارسال کد تأیید معتبر نبود."
                    )
                }
            )
        }
    }

    suspend fun verifySignInOtp(
        challengeId: String,
        code: String
    ): BackendResult<BackendOtpAuthentication> {
        // The device is read once so the same deviceId is sent in the payload and then passed to
        // the parser for the returned session.
        val device = authDeviceProvider()
        val payload = JSONObject()
            .put("challengeId", challengeId)
            .put("code", code)
            .put("purpose", "SIGN_IN")
            .put(
                "device",
                JSONObject()
                    .put("deviceId", device.deviceId)
                    .put("deviceName", device.deviceName)
                    .put("platform", device.platform)
                    .put("appVersion", device.appVersion)
            )
            .toString()
        val result = executePublic(
            method = "POST",
            path = "v1/auth/otp/verify",
            bodyJson = payload
        )
        return when (result) {
            is BackendResult.Failure -> result
            is BackendResult.Success -> {
                val parsed = BackendAuthPayloadParser.parseAuthentication(
                    result.value.bodyJson,
                    device.deviceId
                ) ?: return serializationFailure(
                    result.value.requestId,
                    "پاسخ تأیید و نشست امن معتبر نبود."
                )
                // The session is saved only after the whole response has parsed; a malformed reply
                // returns a failure and leaves the store untouched.
                sessionStore.save(parsed.session)
                BackendResult.Success(parsed, result.value.requestId, result.value.remoteVersion)
            }
        }
    }
}
