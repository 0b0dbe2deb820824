/*
 * Wraps the backend's HTTP API. Each public method checks or builds its input locally, sends one
 * JSON request through the injected transport, and turns the reply into a typed BackendResult.
 * Authenticated calls go through executeAuthorized, which loads the stored session and refreshes
 * it under a mutex when it needs renewal. It then adds bearer, workspace and optional idempotency
 * headers, and after a 401 it forces one refresh and repeats the request once. Sign-in and token
 * refresh use executePublic, and a successful OTP verification is what puts a session into the
 * store that later calls read. Every reply passes mapHttpResult, which maps non-2xx statuses to
 * categorized errors; each endpoint then parses the body inside runCatching, so malformed JSON
 * becomes a non-retryable serialization failure rather than a thrown exception.
 */
package com.galtator.app.data.backend

import com.galtator.app.data.backup.BackendBackupRestoreSession
import com.galtator.app.data.backup.BackendBackupUploadSession
import com.galtator.app.data.backup.BackupArchiveResult
import com.galtator.app.data.backup.BackupInventory
import com.galtator.app.data.backup.BackupRestorePoint
import com.galtator.app.data.billing.optNullableInt
import com.galtator.app.data.billing.optNullableLong
import com.galtator.app.data.billing.optNullableString
import com.galtator.app.data.deadline.DeadlineRuleDto
import com.galtator.app.data.deadline.DeadlineRulesSyncRequest
import com.galtator.app.data.deadline.DeadlineRulesSyncResponse
import com.galtator.app.data.deadline.OfficialHolidayDto
import com.galtator.app.data.deadline.OfficialHolidaySnapshotDto
import com.galtator.app.domain.auth.IranMobileNumber
import com.galtator.app.domain.backend.BackendAuthDevice
import com.galtator.app.domain.backend.BackendError
import com.galtator.app.domain.backend.BackendErrorCategory
import com.galtator.app.domain.backend.BackendOtpAuthentication
import com.galtator.app.domain.backend.BackendResult
import com.galtator.app.domain.backend.BackendSession
import com.galtator.app.domain.billing.AppSubscription
import com.galtator.app.domain.billing.AppSubscriptionPolicy
import com.galtator.app.domain.billing.AppSubscriptionStatus
import com.galtator.app.domain.clientportal.ClientPortalDownloadTicket
import com.galtator.app.domain.clientportal.ClientPortalInviteCreated
import com.galtator.app.domain.clientportal.ClientPortalInviteDraft
import com.galtator.app.domain.clientportal.ClientPortalInvitePolicy
import com.galtator.app.domain.clientportal.ClientPortalInviteSummary
import com.galtator.app.domain.club.LegalClubSubscriptionPeriod
import com.galtator.app.domain.club.ReferralCashReward
import com.galtator.app.domain.club.ReferralPayoutAccount
import com.galtator.app.domain.club.ReferralPayoutRequest
import com.galtator.app.domain.club.ReferralSummary
import com.galtator.app.sms.ReminderSmsDeliveryStatusDto
import com.galtator.app.sms.ReminderSmsReceipt
import com.galtator.app.sms.SmsTopUpIntentDto
import com.galtator.app.sms.SmsWalletBalanceDto
import java.io.File
import java.net.URLEncoder
import java.util.UUID
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray
import org.json.JSONObject

/**
 * The store is the only shared mutable state: every authorized call reads it, and refresh,
 * sign-out and OTP verification write or clear it. The clock is injectable, and it drives session
 * expiry checks and the fallback timestamps in the deadline catalog parser. The device provider is
 * invoked anew on each call that needs it, so a changed device name or app version shows up in the
 * next request.
 */
class GaltaTorBackendApi(
    private val configuration: BackendApiConfiguration,
    private val transport: BackendHttpTransport,
    private val sessionStore: BackendSessionStore,
    private val authDeviceProvider: () -> BackendAuthDevice,
    private val now: () -> Long = System::currentTimeMillis
) {
    /**
     * Serializes refreshes. Concurrent callers that all find an expiring token queue on this lock.
     * The first sends the refresh token. Later non-forced callers re-read the store inside the
     * lock, see the renewed session and return it without another network call.
     */
    private val refreshMutex = Mutex()

    /**
     * A refresh failure whose code is in this set clears the stored session even when the HTTP
     * status is not 401. Any other refresh failure, such as a server error or a transport failure,
     * leaves the session stored. executeAuthorized then reports it as a temporary, retryable
     * problem.
     */
    private val terminalRefreshErrorCodes = setOf(
        "INVALID_REFRESH_TOKEN",
        "REFRESH_TOKEN_REUSED",
        "SESSION_REVOKED",
        "AUTH_REQUIRED"
    )

    /**
     * Reads the store as is, with no expiry check and no refresh, so the returned session may hold
     * an expired access token. The SMS methods use it only to pick a workspace ID.
     */
    suspend fun currentSession(): BackendSession? = sessionStore.load()

    /**
     * May make a network call. It returns the stored session unchanged while it is fresh, and a
     * refreshed one when renewal succeeds. It returns null when nothing is stored, when the
     * refresh token has expired (which also clears the store), or when the refresh fails.
     */
    suspend fun restoreSession(): BackendSession? = validSessionOrRefresh()

    /**
     * A purely local check with no network call. It is true only when a session is stored and its
     * refresh token can still be used at the current clock time.
     */
    suspend fun hasRestorableSession(): Boolean = sessionStore.load()?.canRefresh(now()) == true

    /**
     * An unknown status string throws inside runCatching, so it becomes a serialization failure
     * rather than a default status. Missing period timestamps and planId become null, and a
     * missing claimedOrderCount becomes 0.
     */
    suspend fun fetchSubscriptionEntitlement(): BackendResult<AppSubscription> {
        val response = executeAuthorized(
            method = "GET",
            path = "v1/subscriptions/me",
            bodyJson = null
        )
        // A transport or HTTP failure is returned unchanged, with its category and request ID. The
        // cast on the next line cannot fail, because the exhaustive when expressions elsewhere in
        // this class show that Failure and Success are the only cases.
        if (response is BackendResult.Failure) return response
        response as BackendResult.Success
        // The status check throws on purpose here, so it is caught together with JSON syntax
        // errors and turned into the same serialization failure below.
        return runCatching {
            val json = JSONObject(response.value.bodyJson)
            AppSubscription(
                status = when (json.optString("status")) {
                    "ACTIVE" -> AppSubscriptionStatus.ACTIVE
                    "NONE" -> AppSubscriptionStatus.NONE
                    "EXPIRED" -> AppSubscriptionStatus.EXPIRED
                    else -> throw IllegalStateException("Unsupported subscription status")
                },
                planId = json.optNullableString("planId"),
                startsAtEpochMillis = json.optNullableLong("currentPeriodStartEpochMillis"),
                endsAtEpochMillis = json.optNullableLong("currentPeriodEndEpochMillis"),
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

    /**
     * deviceId and platform are always sent. deviceName and appVersion are trimmed and left out
     * when blank, so the server never receives empty strings for them. Like every call through
     * executeAuthorized, a 2xx reply with a blank body is reported as a serialization failure.
     */
    suspend fun syncDevicePresence(): BackendResult<Unit> {
        val device = authDeviceProvider.invoke()
        val body = JSONObject()
            .put("deviceId", device.deviceId)
            .put("platform", device.platform)
            .apply {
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

    /**
     * Both values are checked locally before any request is sent, so an invalid value costs no
     * network round trip. Only two issuers and two grades pass; a blank grade is allowed and means
     * the grade is not sent.
     */
    suspend fun syncLawyerLicenseProfile(
        licenseIssuer: String,
        professionalGrade: String = ""
    ): BackendResult<Unit> {
        // Matching ignores case and surrounding spaces, for example " judiciary_center " becomes
        // "JUDICIARY_CENTER" and passes.
        val normalizedIssuer = licenseIssuer.trim().uppercase()
        if (normalizedIssuer != "BAR_ASSOCIATION" && normalizedIssuer != "JUDICIARY_CENTER") {
            return BackendResult.Failure(
                BackendError(
                    category = BackendErrorCategory.VALIDATION,
                    code = "INVALID_LICENSE_ISSUER",
                    messageFa = "مرجع صدور پروانه معتبر نیست.",
                    retryable = false
                )
            )
        }
        val normalizedGrade = professionalGrade.trim().uppercase()
        // For example "trainee" passes as "TRAINEE", "" passes as no grade, and "SECOND" fails
        // with INVALID_PROFESSIONAL_GRADE.
        val validGrade = normalizedGrade.isBlank() ||
            normalizedGrade == "TRAINEE" ||
            normalizedGrade == "FIRST_GRADE"
        if (!validGrade) {
            return BackendResult.Failure(
                BackendError(
                    category = BackendErrorCategory.VALIDATION,
                    code = "INVALID_PROFESSIONAL_GRADE",
                    messageFa = "پایه وکیل معتبر نیست.",
                    retryable = false
                )
            )
        }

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

        // The first attempt sends the grade whenever one was given, together with the app version
        // when it is known.
        var response = executeAuthorized(
            method = "PUT",
            path = "v1/account/lawyer-license",
            bodyJson = body
        )

        // On failure with a grade set, retry once with only the issuer.
        if (response is BackendResult.Failure && normalizedGrade.isNotBlank()) {
            // Any failure category triggers this second attempt, including transport errors. Its
            // result replaces the first, so a failure returned to the caller comes from the
            // issuer-only request. When no grade was given, the first failure is returned
            // directly.
            val issuerOnlyBody = JSONObject()
                .put("licenseIssuer", normalizedIssuer)
                .apply {
                    device.appVersion?.trim()?.takeIf { it.isNotBlank() }?.let { put("appVersion", it) }
                }
                .toString()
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
     * The payload is forwarded verbatim without validation, and no idempotency key is sent, so
     * repeating the call submits the feedback again.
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
    /**
     * caseId, supportCode, createdAtEpochMillis and privacyVersion are required; if any is
     * missing, getString or getLong throws and the whole receipt becomes a serialization failure.
     * Only status has a default.
     */
    suspend fun submitTechnicalSupportDiagnostics(
        payloadJson: String
    ): BackendResult<TechnicalSupportReceipt> = when (
        val result = executeAuthorized("POST", "v1/support/diagnostics", payloadJson)
    ) {
        is BackendResult.Failure -> result
        is BackendResult.Success -> runCatching {
            val json = JSONObject(result.value.bodyJson)
            TechnicalSupportReceipt(
                caseId = json.getString("caseId"),
                supportCode = json.getString("supportCode"),
                status = json.optString("status", "NEW"),
                createdAtEpochMillis = json.getLong("createdAtEpochMillis"),
                privacyVersion = json.getString("privacyVersion")
            )
        }.fold(
            onSuccess = { BackendResult.Success(it, result.value.requestId, result.value.remoteVersion) },
            onFailure = { serializationFailure(result.value.requestId, "پاسخ گزارش فنی معتبر نبود.") }
        )
    }

    /**
     * Missing scalar fields fall back to local defaults: 0 for counts and amounts, 7, 5 and 7 for
     * the percentages, and 14 for hold days. Every reward entry must be an object with its id,
     * amount, status and both timestamps. A single malformed reward fails the whole summary rather
     * than being skipped.
     */
    suspend fun fetchReferralSummary(): BackendResult<ReferralSummary> = when (
        val result = executeAuthorized("GET", "v1/referrals/me", null)
    ) {
        is BackendResult.Failure -> result
        is BackendResult.Success -> runCatching {
            val json = JSONObject(result.value.bodyJson)
            // A missing payoutAccount is read as an empty object, so the account status falls back
            // to "NONE" and its other fields to null.
            val account = json.optJSONObject("payoutAccount") ?: JSONObject()
            val rewardsJson = json.optJSONArray("rewards") ?: JSONArray()

            ReferralSummary(
                code = json.getString("code"),
                confirmedReferrals = json.optInt("confirmedReferrals", 0),
                pendingAmountRial = json.optLong("pendingAmountRial", 0L),
                availableAmountRial = json.optLong("availableAmountRial", 0L),
                payoutRequestedAmountRial = json.optLong("payoutRequestedAmountRial", 0L),
                paidAmountRial = json.optLong("paidAmountRial", 0L),
                totalEarnedAmountRial = json.optLong("totalEarnedAmountRial", 0L),
                newMemberDiscountPercent = json.optInt("newMemberDiscountPercent", 7),
                inviterCashRewardPercent = json.optInt("inviterCashRewardPercent", 5),
                inviterCashRewardMaxPercent = json.optInt("inviterCashRewardMaxPercent", 7),
                holdDays = json.optInt("holdDays", 14),
                eligibleDurationMonths = json.optJSONArray("eligibleDurationMonths")
                    ?.let { array -> (0 until array.length()).map { array.optInt(it) } }
                    .orEmpty()
                    .filter { it > 0 },
                payoutAccount = ReferralPayoutAccount(
                    status = account.optString("status", "NONE"),
                    ibanMasked = account.optNullableString("ibanMasked"),
                    updatedAtEpochMillis = account.optNullableLong("updatedAtEpochMillis")
                ),
                canRequestPayout = json.optBoolean("canRequestPayout", false),
                rewards = (0 until rewardsJson.length()).map { index ->
                    val reward = rewardsJson.getJSONObject(index)
                    // invitedMobileMasked is the only optional field in a reward and falls back to
                    // a fixed mask string when it is absent.
                    ReferralCashReward(
                        id = reward.getString("id"),
                        amountRial = reward.getLong("amountRial"),
                        status = reward.getString("status"),
                        createdAtEpochMillis = reward.getLong("createdAtEpochMillis"),
                        availableAtEpochMillis = reward.getLong("availableAtEpochMillis"),
                        invitedMobileMasked = reward.optString("invitedMobileMasked", "••••")
                    )
                }
            )
        }.fold(
            onSuccess = { BackendResult.Success(it, result.value.requestId, result.value.remoteVersion) },
            onFailure = { serializationFailure(result.value.requestId, "اطلاعات کد دعوت معتبر نبود.") }
        )
    }

    /**
     * The IBAN is sent exactly as given, with no local trimming or format check, so any validation
     * happens on the server. A reply without a status reads as PENDING_VERIFICATION.
     */
    suspend fun saveReferralPayoutAccount(
        iban: String
    ): BackendResult<ReferralPayoutAccount> = when (
        val result = executeAuthorized(
            "PUT",
            "v1/referrals/payout-account",
            JSONObject().put("iban", iban).toString()
        )
    ) {
        is BackendResult.Failure -> result
        is BackendResult.Success -> runCatching {
            val json = JSONObject(result.value.bodyJson)
            ReferralPayoutAccount(
                status = json.optString("status", "PENDING_VERIFICATION"),
                ibanMasked = json.optNullableString("ibanMasked"),
                updatedAtEpochMillis = json.optNullableLong("updatedAtEpochMillis")
            )
        }.fold(
            onSuccess = { BackendResult.Success(it, result.value.requestId, result.value.remoteVersion) },
            onFailure = { serializationFailure(result.value.requestId, "پاسخ ثبت شبا معتبر نبود.") }
        )
    }

    /**
     * Sends an empty JSON object and no idempotency key. id, amountRial and status must all be
     * present in the reply.
     */
    suspend fun requestReferralPayout(): BackendResult<ReferralPayoutRequest> = when (
        val result = executeAuthorized("POST", "v1/referrals/payouts", "{}")
    ) {
        is BackendResult.Failure -> result
        is BackendResult.Success -> runCatching {
            val json = JSONObject(result.value.bodyJson)
            ReferralPayoutRequest(
                id = json.getString("id"),
                amountRial = json.getLong("amountRial"),
                status = json.getString("status")
            )
        }.fold(
            onSuccess = { BackendResult.Success(it, result.value.requestId, result.value.remoteVersion) },
            onFailure = { serializationFailure(result.value.requestId, "پاسخ درخواست برداشت معتبر نبود.") }
        )
    }

    /**
     * Reuses the entitlement request and its parsing, then derives the period with the current
     * clock time. A failure from that request is passed through unchanged.
     */
    suspend fun fetchActiveLegalClubSubscriptionPeriod(): BackendResult<LegalClubSubscriptionPeriod?> =
        when (val result = fetchSubscriptionEntitlement()) {
            is BackendResult.Failure -> result
            is BackendResult.Success -> BackendResult.Success(
                AppSubscriptionPolicy.toLegalClubPeriod(result.value, now()),
                result.requestId,
                result.remoteVersion
            )
        }

    /**
     * Local policy errors are joined with single spaces into one VALIDATION failure, and no
     * request is sent. The idempotency key contains a fresh UUID, so two calls create two invites.
     * Within one call, the same key is reused if executeAuthorized repeats the request after a
     * 401.
     */
    suspend fun createClientPortalInvite(workspaceId: String, draft: ClientPortalInviteDraft): BackendResult<ClientPortalInviteCreated> {
        val validationErrors = ClientPortalInvitePolicy.validationErrors(draft)
        if (validationErrors.isNotEmpty()) {
            return BackendResult.Failure(
                BackendError(
                    category = BackendErrorCategory.VALIDATION,
                    code = "PORTAL_INVITE_INVALID",
                    messageFa = validationErrors.joinToString(" "),
                    retryable = false,
                ),
            )
        }

        // The workspace ID is URL-encoded for the path but used raw inside the idempotency key.
        return executeAuthorized(
            method = "POST",
            path = "v1/workspaces/${encode(workspaceId)}/client-portal/invites",
            bodyJson = draft.toBackendJson(),
            idempotencyKey = "portal-invite-$workspaceId-${UUID.randomUUID()}",
        ).mapSuccess("پاسخ ساخت لینک موکل معتبر نبود.") { payload ->
            JSONObject(payload.bodyJson).toClientPortalInviteCreated()
        }
    }

    /**
     * A fresh UUID per call makes every resend a separate SMS request on the server side.
     */
    suspend fun resendClientPortalInvite(workspaceId: String, inviteId: String): BackendResult<ClientPortalInviteCreated> =
        executeAuthorized(
            method = "POST",
            path = "v1/workspaces/${encode(workspaceId)}/client-portal/invites/${encode(inviteId)}/resend-sms",
            bodyJson = "{}",
            idempotencyKey = "portal-invite-resend-$inviteId-${UUID.randomUUID()}",
        ).mapSuccess("پاسخ ارسال مجدد لینک موکل معتبر نبود.") { payload ->
            JSONObject(payload.bodyJson).toClientPortalInviteCreated()
        }

    /**
     * A missing items array gives an empty list. An entry that is not an object, or that the
     * summary mapper rejects, fails the whole list.
     */
    suspend fun fetchClientPortalInvites(workspaceId: String): BackendResult<List<ClientPortalInviteSummary>> =
        executeAuthorized(
            method = "GET",
            path = "v1/workspaces/${encode(workspaceId)}/client-portal/invites",
            bodyJson = null,
        ).mapSuccess("فهرست لینک\u200cهای موکل معتبر نبود.") { payload ->
            val array: JSONArray = JSONObject(payload.bodyJson).optJSONArray("items") ?: JSONArray()
            List(array.length()) { index -> array.getJSONObject(index).toClientPortalInviteSummary() }
        }

    /**
     * The key depends only on the invite ID and has no random part, so repeated revokes of the
     * same invite present the same key. The raw payload is returned without parsing.
     */
    suspend fun revokeClientPortalInvite(workspaceId: String, inviteId: String): BackendResult<BackendRawPayload> =
        executeAuthorized(
            method = "POST",
            path = "v1/workspaces/${encode(workspaceId)}/client-portal/invites/${encode(inviteId)}/revoke",
            bodyJson = "{}",
            idempotencyKey = "portal-invite-revoke-$inviteId",
        )

    /**
     * The key combines the upload ID with the decision. Repeating the same decision reuses a key,
     * while approving and rejecting the same upload use two different keys.
     */
    suspend fun reviewClientPortalUpload(
        workspaceId: String,
        uploadId: String,
        approved: Boolean,
        rejectionReason: String? = null,
    ): BackendResult<BackendRawPayload> {
        val body = JSONObject().put("decision", if (approved) "APPROVED" else "REJECTED")
        // A reason is attached only to rejections, after trimming, and only when it is not blank.
        // It is cut to its first 500 characters, so a 700-character reason is sent as 500
        // characters. The reason is ignored when approved is true.
        if (!approved) rejectionReason?.trim()?.takeIf(String::isNotBlank)?.let { reason ->
            body.put("reason", reason.take(500))
        }
        return executeAuthorized(
            method = "POST",
            path = "v1/workspaces/${encode(workspaceId)}/client-portal/uploads/${encode(uploadId)}/review",
            bodyJson = body.toString(),
            idempotencyKey = "portal-upload-review-$uploadId-${if (approved) "approved" else "rejected"}",
        )
    }

    /**
     * Same ticket parsing as the download endpoint; only the path suffix differs.
     */
    suspend fun fetchClientPortalPreviewTicket(workspaceId: String, uploadId: String): BackendResult<ClientPortalDownloadTicket> =
        executeAuthorized(
            method = "GET",
            path = "v1/workspaces/${encode(workspaceId)}/client-portal/uploads/${encode(uploadId)}/preview-url",
            bodyJson = null,
        ).mapSuccess("پاسخ پیش\u200cنمایش سند معتبر نبود.") { payload ->
            JSONObject(payload.bodyJson).toClientPortalDownloadTicket()
        }

    /**
     * Like revoke, the key is fixed per upload, so repeated calls for one upload share it.
     */
    suspend fun markClientPortalUploadFetched(workspaceId: String, uploadId: String): BackendResult<BackendRawPayload> =
        executeAuthorized(
            method = "POST",
            path = "v1/workspaces/${encode(workspaceId)}/client-portal/uploads/${encode(uploadId)}/fetched",
            bodyJson = "{}",
            idempotencyKey = "portal-upload-fetched-$uploadId",
        )

    suspend fun fetchClientPortalDownloadTicket(workspaceId: String, uploadId: String): BackendResult<ClientPortalDownloadTicket> =
        executeAuthorized(
            method = "GET",
            path = "v1/workspaces/${encode(workspaceId)}/client-portal/uploads/${encode(uploadId)}/download-url",
            bodyJson = null,
        ).mapSuccess("پاسخ دریافت سند معتبر نبود.") { payload ->
            JSONObject(payload.bodyJson).toClientPortalDownloadTicket()
        }

    /**
     * Sends a reminder SMS without a reminder key, slot or trigger time.
     */
    suspend fun sendReminderSms(
        workspaceId: String,
        sourceId: String,
        message: String,
    ): BackendResult<ReminderSmsReceipt> =
        sendReminderSms(
            workspaceId = workspaceId,
            sourceId = sourceId,
            reminderKey = null,
            slot = null,
            triggerAtEpochMillis = null,
            message = message,
        )

    // Parses a successful payload; a parse error becomes a serialization failure with the given message.
    private inline fun <T> BackendResult<BackendRawPayload>.mapSuccess(
        invalidMessage: String,
        transform: (BackendRawPayload) -> T,
    ): BackendResult<T> = when (this) {
        is BackendResult.Failure -> this
        is BackendResult.Success -> runCatching { transform(value) }.fold(
            onSuccess = { parsed -> BackendResult.Success(parsed, value.requestId, value.remoteVersion) },
            onFailure = { serializationFailure(value.requestId, invalidMessage) },
        )
    }

    // Hands a successful payload to the given step, which builds the result itself.
    private inline fun <T> BackendResult<BackendRawPayload>.mapSuccess(
        transform: (BackendRawPayload) -> BackendResult<T>,
    ): BackendResult<T> = when (this) {
        is BackendResult.Failure -> this
        is BackendResult.Success -> transform(value)
    }

    /**
     * The three scheduling fields are sent only when all three are non-null. If any one is null,
     * none of them is included. sourceId doubles as the idempotency key, so two sends with the
     * same sourceId share a key even across different workspaces.
     */
    suspend fun sendReminderSms(
        workspaceId: String,
        sourceId: String,
        reminderKey: String?,
        slot: Int?,
        triggerAtEpochMillis: Long?,
        message: String
    ): BackendResult<ReminderSmsReceipt> {
        // A non-blank workspace in the stored session wins over the argument. With session
        // workspace "w1" and argument "w2", the path uses "w1"; with no session or a blank one, it
        // uses "w2".
        val effectiveWorkspaceId =
            currentSession()?.workspaceId?.takeIf { it.isNotBlank() } ?: workspaceId
        val body =
            JSONObject()
                .put("sourceId", sourceId)
                .put("message", message)
        if (reminderKey != null && slot != null && triggerAtEpochMillis != null) {
            body
                .put("reminderKey", reminderKey)
                .put("slot", slot)
                .put("triggerAtEpochMillis", triggerAtEpochMillis)
        }
        return executeAuthorized(
            method = "POST",
            path = "v1/workspaces/${encode(effectiveWorkspaceId)}/sms/reminders",
            bodyJson = body.toString(),
            idempotencyKey = sourceId
        ).mapSuccess { payload ->
            runCatching {
                // sent and repeated default to false, chargedRial to 0, and recipientMasked to an
                // empty string when absent.
                val root = JSONObject(payload.bodyJson)
                ReminderSmsReceipt(
                    sent = root.optBoolean("sent", false),
                    repeated = root.optBoolean("repeated", false),
                    providerMessageId =
                        if (root.isNull("providerMessageId")) {
                            null
                        } else {
                            root.optString("providerMessageId", null)
                        },
                    chargedRial = root.optLong("chargedRial"),
                    recipientMasked = root.optString("recipientMasked", "")
                )
            }.fold(
                onSuccess = { BackendResult.Success(it, payload.requestId, payload.remoteVersion) },
                onFailure = { serializationFailure(payload.requestId, "پاسخ ارسال پیامک یادآوری معتبر نبود.") }
            )
        }
    }

    /**
     * Unlike the other methods, an empty slot list does not produce a BackendResult. require
     * throws IllegalArgumentException to the caller before any request or session read.
     */
    suspend fun syncReminderSmsSchedule(
        workspaceId: String,
        reminderKey: String,
        slots: List<ReminderSmsScheduleSlotPayload>
    ): BackendResult<ReminderSmsScheduleReceipt> {
        require(slots.isNotEmpty()) { "حداقل یک نوبت پیامک باید ثبت شود." }
        val effectiveWorkspaceId =
            currentSession()?.workspaceId?.takeIf { it.isNotBlank() } ?: workspaceId

        // The top-level reminderKey is always sent. The per-slot copy is included only when asked,
        // so the method can build a second, smaller body if the server rejects the first shape.
        fun payload(includeSlotReminderKey: Boolean): String {
            val body = JSONObject().put("reminderKey", reminderKey)
            val encodedSlots =
                JSONArray().apply {
                    slots.forEach { slot ->
                        put(
                            JSONObject()
                                .put("sourceId", slot.sourceId)
                                .apply {
                                    if (includeSlotReminderKey) {
                                        put("reminderKey", slot.reminderKey)
                                    }
                                }
                                .put("slot", slot.slot)
                                .put("triggerAtEpochMillis", slot.triggerAtEpochMillis)
                                .put("message", slot.message)
                        )
                    }
                }
            body.put("slots", encodedSlots)
            return body.toString()
        }

        // Both attempts use the same idempotency key built from the reminder key, even though
        // their bodies differ.
        suspend fun execute(bodyJson: String) =
            executeAuthorized(
                method = "POST",
                path = "v1/workspaces/${encode(effectiveWorkspaceId)}/sms/reminder-schedules",
                bodyJson = bodyJson,
                idempotencyKey = "schedule-$reminderKey"
            )

        // The first attempt includes per-slot reminder keys.
        val firstAttempt = execute(payload(includeSlotReminderKey = true))
        // A validation failure with status 400 or 422 is retried once without per-slot reminder keys.
        val result = when {
            // httpStatus is filled in by mapHttpError, so only HTTP-level rejections qualify. A
            // serialization failure, which has no status, and every other category are returned
            // without the second attempt.
            firstAttempt is BackendResult.Failure &&
                firstAttempt.error.category == BackendErrorCategory.VALIDATION &&
                (firstAttempt.error.httpStatus == 400 || firstAttempt.error.httpStatus == 422) ->
                execute(payload(includeSlotReminderKey = false))

            else -> firstAttempt
        }
        return result.mapSuccess { payload ->
            runCatching {
                val root = JSONObject(payload.bodyJson)
                // The length of the "accepted" array wins. If the array is absent, a non-null
                // acceptedCount is used, and otherwise 0. For example {"accepted":[a,b]} gives 2,
                // {"acceptedCount":5} gives 5, and {"acceptedCount":null} gives 0.
                val accepted = root.optJSONArray("accepted")?.length()
                    ?: if (root.has("acceptedCount") && !root.isNull("acceptedCount")) {
                        root.optInt("acceptedCount", 0)
                    } else {
                        0
                    }
                ReminderSmsScheduleReceipt(
                    reminderKey = root.optString("reminderKey", reminderKey),
                    acceptedCount = accepted
                )
            }.fold(
                onSuccess = {
                    BackendResult.Success(
                        it,
                        payload.requestId,
                        payload.remoteVersion
                    )
                },
                onFailure = {
                    serializationFailure(
                        payload.requestId,
                        "پاسخ زمان\u200cبندی پیامک معتبر نبود."
                    )
                }
            )
        }
    }

    /**
     * The workspace is chosen inline with the same session-first rule as the other SMS calls. The
     * reply must be a non-blank body but is not parsed; any 2xx with content counts as success.
     */
    suspend fun cancelReminderSmsSchedule(
        workspaceId: String,
        reminderKey: String
    ): BackendResult<Unit> =
        executeAuthorized(
            method = "POST",
            path = "v1/workspaces/${encode(
                currentSession()?.workspaceId?.takeIf { it.isNotBlank() } ?: workspaceId
            )}/sms/reminder-schedules/cancel",
            bodyJson = JSONObject().put("reminderKey", reminderKey).toString(),
            idempotencyKey = "cancel-$reminderKey"
        ).mapSuccess { payload ->
            BackendResult.Success(
                Unit,
                payload.requestId,
                payload.remoteVersion
            )
        }

    suspend fun fetchReminderSmsDeliveryStatus(
        workspaceId: String,
        reminderKey: String
    ): BackendResult<List<ReminderSmsDeliveryStatusDto>> {
        // The signed-in session's workspace takes precedence over the given one.
        val workspace = currentSession()?.workspaceId?.takeIf(String::isNotBlank) ?: workspaceId
        // The reminder key is URL-encoded as a single path segment, so characters such as "/"
        // cannot split the path.
        val result = executeAuthorized(
            "GET",
            "v1/workspaces/${encode(workspace)}/sms/reminder-schedules/${encode(reminderKey)}",
            null
        )
        return when (result) {
            is BackendResult.Failure -> result
            is BackendResult.Success -> runCatching {
                val json = JSONObject(result.value.bodyJson)
                // A missing deliveries array gives an empty list. Missing scalar fields read as
                // empty strings or zeros, and status falls back to "UNKNOWN". Only an entry that
                // is not a JSON object fails the parse.
                val deliveries = json.optJSONArray("deliveries") ?: JSONArray()
                buildList {
                    for (index in 0 until deliveries.length()) {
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

    /**
     * The store is cleared before the logout request, so the device is signed out locally even if
     * that request fails; the failure is still returned. The call goes straight to
     * executeWithSession with the old access token, with no refresh or retry. Refreshing could not
     * work anyway once the store is empty. An empty 2xx body counts as success here.
     */
    suspend fun signOut(): BackendResult<Unit> {
        val session = sessionStore.load()
        sessionStore.clear()
        // Without a stored session there is nothing to revoke remotely, so success is returned
        // with no request.
        if (session == null) return BackendResult.Success(Unit)
        // org.json removes a key when put is given null, so a blank refresh token produces an
        // empty JSON object rather than an empty string.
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

    /**
     * The number is normalized to E.164 locally. Input the helper rejects fails with
     * INVALID_MOBILE and sends nothing. The request is public, so it carries no Authorization
     * header and may use the transport's alternate network route. All four challenge fields must
     * be present in the reply.
     */
    suspend fun requestSignInOtp(
        mobile: String
    ): BackendResult<BackendOtpChallenge> {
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

    /**
     * Nothing is stored unless the reply parses into a full authentication. A null from the parser
     * becomes a serialization failure with the store untouched. deviceName and appVersion may be
     * null, in which case org.json leaves those keys out of the device object.
     */
    suspend fun verifySignInOtp(
        challengeId: String,
        code: String
    ): BackendResult<BackendOtpAuthentication> {
        // The device is read once, so the deviceId sent to the server is the same one handed to
        // the parser.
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
                // Saving here makes this session the one every later executeAuthorized call loads
                // and, when needed, refreshes.
                sessionStore.save(parsed.session)
                BackendResult.Success(parsed, result.value.requestId, result.value.remoteVersion)
            }
        }
    }

    /**
     * Only non-blank query values are sent, and keys and values are form-encoded. For example
     * jurisdiction "IR", no catalog version and holiday version "h 2" give
     * "jurisdiction=IR&currentHolidayVersion=h+2". When all values are blank, the path has no "?"
     * at all.
     */
    suspend fun fetchDeadlineCatalog(request: DeadlineRulesSyncRequest): BackendResult<DeadlineRulesSyncResponse> {
        val query = listOf(
            "jurisdiction" to request.jurisdiction,
            "currentCatalogVersion" to request.currentCatalogVersion,
            "currentHolidayVersion" to request.currentHolidayVersion,
        )
            .filter { (_, value) -> !value.isNullOrBlank() }
            .joinToString(separator = "&") { (key, value) -> "${encode(key)}=${encode(value.orEmpty())}" }
        return when (
            val result = executeAuthorized(
                method = "GET",
                path = "v1/workspaces/${encode(request.workspaceId)}/deadline-rules" + if (query.isBlank()) "" else "?$query",
                bodyJson = null,
            )
        ) {
            is BackendResult.Failure -> result
            is BackendResult.Success -> runCatching { parseDeadlineCatalog(JSONObject(result.value.bodyJson)) }
                .fold(
                    onSuccess = { BackendResult.Success(it, result.value.requestId, result.value.remoteVersion) },
                    onFailure = { serializationFailure(result.value.requestId, "پاسخ قواعد موعد قابل پردازش نبود.") },
                )
        }
    }

    /**
     * Each amount accepts a newer field name and falls back to an older one. currentBalanceRial
     * falls back to currentBalance and then 0. reservedBalanceRial falls back to reservedBalance
     * and then 0. lowBalanceThresholdRial falls back to lowBalanceThreshold and then 50,000. For
     * example {"currentBalance":1200} reads as balance 1200, reserved 0 and threshold 50,000.
     */
    suspend fun fetchSmsWallet(workspaceId: String): BackendResult<SmsWalletBalanceDto> {
        return when (
            val result = executeAuthorized("GET", "v1/workspaces/${encode(workspaceId)}/sms-wallet", null)
        ) {
            is BackendResult.Failure -> result
            is BackendResult.Success -> runCatching {
                val json = JSONObject(result.value.bodyJson)
                SmsWalletBalanceDto(
                    currentBalanceRial = json.optLong("currentBalanceRial", json.optLong("currentBalance")),
                    reservedBalanceRial = json.optLong(
                        "reservedBalanceRial",
                        json.optLong("reservedBalance", 0),
                    ),
                    lowBalanceThresholdRial = json.optLong(
                        "lowBalanceThresholdRial",
                        json.optLong("lowBalanceThreshold", 50_000),
                    ),
                )
            }.fold(
                onSuccess = { BackendResult.Success(it, result.value.requestId, result.value.remoteVersion) },
                onFailure = { serializationFailure(result.value.requestId, "پاسخ کیف پول پیامکی قابل پردازش نبود.") },
            )
        }
    }

    suspend fun fetchSmsTopUpIntent(
        workspaceId: String,
        intentId: String,
    ): BackendResult<SmsTopUpIntentDto> {
        return when (
            val result = executeAuthorized(
                "GET",
                "v1/workspaces/${encode(workspaceId)}/sms-wallet/top-up-intents/${encode(intentId)}",
                null,
            )
        ) {
            is BackendResult.Failure -> result
            is BackendResult.Success -> runCatching {
                val json = JSONObject(result.value.bodyJson)
                SmsTopUpIntentDto(
                    intentId = json.getString("intentId"),
                    status = json.optString("status", "CREATED"),
                    paymentUrl = json.optString("paymentUrl").takeIf { it.startsWith("https://") },
                    amountRial = if (json.has("amountRial")) json.optLong("amountRial") else null,
                    creditAmountRial = if (json.has("creditAmountRial")) {
                        json.optLong("creditAmountRial")
                    } else {
                        null
                    },
                    vatPercent = if (json.has("vatPercent")) json.optInt("vatPercent") else null,
                    vatAmountRial = if (json.has("vatAmountRial")) json.optLong("vatAmountRial") else null,
                    paymentAmountRial = if (json.has("paymentAmountRial")) {
                        json.optLong("paymentAmountRial")
                    } else {
                        null
                    },
                    failureCode = json.optString("failureCode").takeIf { it.isNotBlank() },
                )
            }.fold(
                onSuccess = { BackendResult.Success(it, result.value.requestId, result.value.remoteVersion) },
                onFailure = { serializationFailure(result.value.requestId, "پاسخ وضعیت پرداخت قابل پردازش نبود.") },
            )
        }
    }

    /**
     * Unlike the status fetch, the verify reply wraps the intent in an "intent" object; if that
     * object is missing, getJSONObject throws and the result is a serialization failure. No
     * idempotency key is sent with the authority.
     */
    suspend fun verifySmsTopUpIntent(
        workspaceId: String,
        intentId: String,
        authority: String,
    ): BackendResult<SmsTopUpIntentDto> {
        val response = executeAuthorized(
            method = "POST",
            path = "v1/workspaces/${encode(workspaceId)}/sms-wallet/top-up-intents/${encode(intentId)}/verify",
            bodyJson = JSONObject().put("authority", authority).toString(),
        )
        return when (response) {
            is BackendResult.Failure -> response
            is BackendResult.Success -> runCatching {
                val json = JSONObject(response.value.bodyJson).getJSONObject("intent")
                SmsTopUpIntentDto(
                    intentId = json.getString("intentId"),
                    status = json.optString("status", "CREATED"),
                    paymentUrl = json.optString("paymentUrl").takeIf { it.startsWith("https://") },
                    amountRial = if (json.has("amountRial")) json.optLong("amountRial") else null,
                    creditAmountRial = if (json.has("creditAmountRial")) {
                        json.optLong("creditAmountRial")
                    } else {
                        null
                    },
                    vatPercent = if (json.has("vatPercent")) json.optInt("vatPercent") else null,
                    vatAmountRial = if (json.has("vatAmountRial")) json.optLong("vatAmountRial") else null,
                    paymentAmountRial = if (json.has("paymentAmountRial")) {
                        json.optLong("paymentAmountRial")
                    } else {
                        null
                    },
                    failureCode = json.optString("failureCode").takeIf { it.isNotBlank() },
                )
            }.fold(
                onSuccess = { BackendResult.Success(it, response.value.requestId, response.value.remoteVersion) },
                onFailure = { serializationFailure(response.value.requestId, "پاسخ تأیید پرداخت قابل پردازش نبود.") },
            )
        }
    }

    /**
     * The attachment and case IDs are sent as local IDs. The key is fixed per workspace and
     * attachment, so requesting a ticket again for the same attachment presents the same key.
     */
    suspend fun createAttachmentUploadTicket(
        workspaceId: String,
        attachmentId: Long,
        caseId: Long,
        displayName: String,
        mimeType: String?,
        sizeBytes: Long?,
        checksumSha256: String?,
    ): BackendResult<BackendAttachmentUploadTicket> {
        // Unlike a plain null, JSONObject.NULL keeps the keys in the body with an explicit JSON
        // null, so the server sees every field.
        val body = JSONObject()
            .put("attachmentLocalId", attachmentId)
            .put("caseLocalId", caseId)
            .put("displayName", displayName)
            .put("mimeType", mimeType ?: JSONObject.NULL)
            .put("sizeBytes", sizeBytes ?: JSONObject.NULL)
            .put("checksumSha256", checksumSha256 ?: JSONObject.NULL)
            .toString()
        return when (
            val result = executeAuthorized(
                method = "POST",
                path = "v1/workspaces/${encode(workspaceId)}/attachments/upload-sessions",
                bodyJson = body,
                idempotencyKey = "attachment-upload-$workspaceId-$attachmentId",
            )
        ) {
            is BackendResult.Failure -> result
            is BackendResult.Success -> runCatching {
                // Header values are copied with optString into a plain map that is later passed
                // unchanged to uploadToSignedUrl. A missing requiredHeaders object gives an empty
                // map.
                val json = JSONObject(result.value.bodyJson)
                val headers = mutableMapOf<String, String>()
                json.optJSONObject("requiredHeaders")?.let { nested ->
                    val keys = nested.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        headers[key] = nested.optString(key)
                    }
                }
                // backendRequestId comes from the body's own requestId field and is distinct from
                // the transport request ID stored on the result.
                BackendAttachmentUploadTicket(
                    backendRequestId = json.getString("requestId"),
                    signedUploadUrl = json.getString("signedUploadUrl"),
                    remoteObjectKey = json.getString("remoteObjectKey"),
                    expiresAtEpochMillis = json.getLong("expiresAtEpochMillis"),
                    requiredHeaders = headers,
                )
            }.fold(
                onSuccess = { BackendResult.Success(it, result.value.requestId, result.value.remoteVersion) },
                onFailure = { serializationFailure(result.value.requestId, "پاسخ نشست آپلود امن معتبر نبود.") },
            )
        }
    }

    /**
     * The request goes straight to the transport, with no session check and none of the common or
     * Authorization headers. Only the server's required headers, Content-Type and a fresh
     * X-Request-ID are sent. Any 2xx counts as success even with an empty body. The read timeout
     * is 60 seconds.
     */
    suspend fun uploadToSignedUrl(
        signedUrl: String,
        content: ByteArray,
        contentType: String,
        requiredHeaders: Map<String, String>,
    ): BackendResult<BackendRawPayload> {
        // The scheme check runs before any network activity, and a non-HTTPS URL fails with a
        // SECURITY error instead.
        if (!signedUrl.startsWith("https://")) {
            return BackendResult.Failure(
                BackendError(
                    category = BackendErrorCategory.SECURITY,
                    code = "SIGNED_URL_HTTPS_REQUIRED",
                    messageFa = "نشانی آپلود امن معتبر نیست.",
                    retryable = false,
                ),
            )
        }
        val requestId = UUID.randomUUID().toString()
        return mapHttpResult(
            transport.execute(
                BackendHttpRequest(
                    method = "PUT",
                    url = signedUrl,
                    headers = requiredHeaders + mapOf("Content-Type" to contentType, "X-Request-ID" to requestId),
                    bodyBytes = content,
                    readTimeoutMillis = 60_000,
                ),
            ),
            allowEmptySuccess = true,
        )
    }

    /**
     * Same contract as uploadToSignedUrl, but the body streams from a file and the read timeout is
     * 120 seconds. The scheme is checked before the file.
     */
    suspend fun uploadFileToSignedUrl(
        signedUrl: String,
        file: File,
        contentType: String,
        requiredHeaders: Map<String, String>,
    ): BackendResult<BackendRawPayload> {
        if (!signedUrl.startsWith("https://")) {
            return BackendResult.Failure(
                BackendError(
                    category = BackendErrorCategory.SECURITY,
                    code = "SIGNED_URL_HTTPS_REQUIRED",
                    messageFa = "نشانی آپلود امن معتبر نیست.",
                    retryable = false,
                ),
            )
        }
        // isFile is false both for a missing path and for a directory, so both fail locally with
        // UPLOAD_FILE_NOT_FOUND.
        if (!file.isFile) {
            return BackendResult.Failure(
                BackendError(
                    category = BackendErrorCategory.VALIDATION,
                    code = "UPLOAD_FILE_NOT_FOUND",
                    messageFa = "فایل پشتیبان آماده آپلود نیست.",
                    retryable = false,
                ),
            )
        }
        val requestId = UUID.randomUUID().toString()
        return mapHttpResult(
            transport.execute(
                BackendHttpRequest(
                    method = "PUT",
                    url = signedUrl,
                    headers = requiredHeaders + mapOf("Content-Type" to contentType, "X-Request-ID" to requestId),
                    bodyFile = file,
                    readTimeoutMillis = 120_000,
                ),
            ),
            allowEmptySuccess = true,
        )
    }

    /**
     * The key is fixed per workspace and snapshot, so asking twice for the same snapshot presents
     * the same key. The reply must include the signed URL, the object key, the expiry and both
     * wrapping-key fields, or the whole session is a serialization failure.
     */
    suspend fun createBackupUploadSession(workspaceId: String, inventory: BackupInventory): BackendResult<BackendBackupUploadSession> {
        val body = JSONObject()
            .put("snapshotId", inventory.snapshotId)
            .put("createdAtEpochMillis", inventory.createdAtEpochMillis)
            .put("databaseVersion", inventory.databaseVersion)
            .put("databaseRowCount", inventory.databaseRowCount)
            .put("attachmentCount", inventory.attachmentCount)
            .put("estimatedAttachmentBytes", inventory.estimatedAttachmentBytes)
            .put("clientVersion", configuration.clientVersion)
            .put("archiveFormat", "LPBK-1")
            .toString()
        return when (
            val result = executeAuthorized(
                method = "POST",
                path = "v1/workspaces/${encode(workspaceId)}/backups/upload-sessions",
                bodyJson = body,
                idempotencyKey = "backup-session-$workspaceId-${inventory.snapshotId}",
            )
        ) {
            is BackendResult.Failure -> result
            is BackendResult.Success -> runCatching {
                val json = JSONObject(result.value.bodyJson)
                // Header names are copied as the server lists them; the map is empty when
                // requiredHeaders is missing.
                val headers = mutableMapOf<String, String>()
                json.optJSONObject("requiredHeaders")?.let { nested ->
                    val keys = nested.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        headers[key] = nested.getString(key)
                    }
                }
                BackendBackupUploadSession(
                    sessionId = json.getString("sessionId"),
                    signedUploadUrl = json.getString("signedUploadUrl"),
                    remoteObjectKey = json.getString("remoteObjectKey"),
                    expiresAtEpochMillis = json.getLong("expiresAtEpochMillis"),
                    requiredHeaders = headers,
                    wrappingKeyId = json.getString("wrappingKeyId"),
                    wrappingPublicKeyBase64 = json.getString("wrappingPublicKeyBase64"),
                )
            }.fold(
                onSuccess = { BackendResult.Success(it, result.value.requestId, result.value.remoteVersion) },
                onFailure = { serializationFailure(result.value.requestId, "پاسخ نشست پشتیبان امن معتبر نبود.") },
            )
        }
    }

    /**
     * Combines values from two sources: remoteObjectKey, sessionId and wrappingKeyId come from the
     * session returned by createBackupUploadSession, and sizes, checksum and file counts come from
     * the archive. The key is fixed per workspace and snapshot. The raw reply is returned without
     * parsing.
     */
    suspend fun completeBackupUpload(
        workspaceId: String,
        uploadSession: BackendBackupUploadSession,
        archive: BackupArchiveResult,
        wrappedContentKeyBase64: String,
    ): BackendResult<BackendRawPayload> {
        val body = JSONObject()
            .put("snapshotId", archive.snapshotId)
            .put("remoteObjectKey", uploadSession.remoteObjectKey)
            .put("encryptedSizeBytes", archive.encryptedSizeBytes)
            .put("encryptedChecksumSha256", archive.encryptedChecksumSha256)
            .put("wrappedContentKeyBase64", wrappedContentKeyBase64)
            .put("wrappingKeyId", uploadSession.wrappingKeyId)
            .put("includedFiles", archive.includedFiles)
            .put("skippedFiles", archive.skippedFiles)
            .put("warningCount", archive.warningCount)
            .toString()
        return executeAuthorized(
            method = "POST",
            path = "v1/workspaces/${encode(workspaceId)}/backups/upload-sessions/${encode(uploadSession.sessionId)}/complete",
            bodyJson = body,
            idempotencyKey = "backup-complete-$workspaceId-${archive.snapshotId}",
        )
    }

    /**
     * A missing restorePoints array gives an empty list. Each entry needs an id and
     * createdAtEpochMillis; the other fields default to zeros, "AVAILABLE" or an empty client
     * version.
     */
    suspend fun fetchBackupRestorePoints(workspaceId: String): BackendResult<List<BackupRestorePoint>> {
        val path = "v1/workspaces/${encode(workspaceId)}/backups/restore-points"
        return when (val response = executeAuthorized(method = "GET", path = path, bodyJson = null)) {
            is BackendResult.Failure -> response
            is BackendResult.Success -> runCatching {
                val root = JSONObject(response.value.bodyJson)
                val array = root.optJSONArray("restorePoints") ?: JSONArray()
                buildList {
                    for (index in 0 until array.length()) {
                        val item = array.getJSONObject(index)
                        add(
                            BackupRestorePoint(
                                id = item.getString("id"),
                                createdAtEpochMillis = item.getLong("createdAtEpochMillis"),
                                encryptedSizeBytes = item.optLong("encryptedSizeBytes", 0L),
                                databaseRowCount = item.optLong("databaseRowCount", 0L),
                                attachmentCount = item.optInt("attachmentCount", 0),
                                status = item.optString("status", "AVAILABLE"),
                                clientVersion = item.optString("clientVersion"),
                            ),
                        )
                    }
                }
            }.fold(
                onSuccess = { BackendResult.Success(it, response.value.requestId, response.value.remoteVersion) },
                onFailure = {
                    serializationFailure<List<BackupRestorePoint>>(
                        requestId = response.value.requestId,
                        message = "فهرست نسخه‌های قابل بازیابی معتبر نبود.",
                    )
                },
            )
        }
    }

    /**
     * A fresh UUID in the key makes each call open a new restore session. All nine fields of the
     * reply are required, including the content key and archive format, so a partial reply fails
     * as a whole.
     */
    suspend fun requestBackupRestoreSession(
        workspaceId: String,
        restorePointId: String,
    ): BackendResult<BackendBackupRestoreSession> {
        val path = "v1/workspaces/${encode(workspaceId)}/backups/restore-points/${encode(restorePointId)}/restore-sessions"
        val response = executeAuthorized(
            method = "POST",
            path = path,
            bodyJson = "{}",
            idempotencyKey = "backup-restore-$workspaceId-$restorePointId-${UUID.randomUUID()}",
        )
        return when (response) {
            is BackendResult.Failure -> response
            is BackendResult.Success -> runCatching {
                val root = JSONObject(response.value.bodyJson)
                BackendBackupRestoreSession(
                    restoreSessionId = root.getString("restoreSessionId"),
                    restorePointId = root.getString("restorePointId"),
                    snapshotId = root.getString("snapshotId"),
                    signedDownloadUrl = root.getString("signedDownloadUrl"),
                    expiresAtEpochMillis = root.getLong("expiresAtEpochMillis"),
                    encryptedChecksumSha256 = root.getString("encryptedChecksumSha256"),
                    encryptedSizeBytes = root.getLong("encryptedSizeBytes"),
                    contentKeyBase64 = root.getString("contentKeyBase64"),
                    archiveFormat = root.getString("archiveFormat"),
                )
            }.fold(
                onSuccess = { BackendResult.Success(it, response.value.requestId, response.value.remoteVersion) },
                onFailure = {
                    serializationFailure<BackendBackupRestoreSession>(
                        requestId = response.value.requestId,
                        message = "نشست بازیابی امن معتبر نبود.",
                    )
                },
            )
        }
    }

    suspend fun requestOcrExtraction(
        workspaceId: String,
        jobId: Long,
        attachmentRemoteObjectKey: String,
        requestedFieldsCsv: String,
        consentVersion: String,
        redactionProfile: String,
    ): BackendResult<BackendOcrRequestReceipt> {
        // Fields are split on commas, trimmed, and blanks are dropped, for example " parties,
        // ,date," becomes ["parties","date"].
        val body = JSONObject()
            .put("jobLocalId", jobId)
            .put("attachmentObjectKey", attachmentRemoteObjectKey)
            .put(
                "requestedFields",
                JSONArray(
                    requestedFieldsCsv
                        .split(',')
                        .map { it.trim() }
                        .filter { it.isNotBlank() },
                ),
            )
            .put("consentVersion", consentVersion)
            .put("redactionProfile", redactionProfile)
            .toString()
        val path = "v1/workspaces/${encode(workspaceId)}/document-extractions"
        // The key is fixed per workspace and local job ID, so re-requesting the same job presents
        // the same key.
        val response = executeAuthorized(
            method = "POST",
            path = path,
            bodyJson = body,
            idempotencyKey = "ocr-request-$workspaceId-$jobId",
        )
        return when (response) {
            is BackendResult.Failure -> response
            is BackendResult.Success -> runCatching {
                val root = JSONObject(response.value.bodyJson)
                BackendOcrRequestReceipt(
                    backendRequestId = root.getString("requestId"),
                    status = root.optString("status", "QUEUED"),
                )
            }.fold(
                onSuccess = { BackendResult.Success(it, response.value.requestId, response.value.remoteVersion) },
                onFailure = {
                    serializationFailure<BackendOcrRequestReceipt>(response.value.requestId, "پاسخ درخواست OCR معتبر نبود.")
                },
            )
        }
    }

    /**
     * status is required, and each field entry needs fieldKey and extractedValue. A missing
     * requestId in the reply falls back to the ID that was asked for.
     */
    suspend fun fetchOcrResult(
        workspaceId: String,
        backendRequestId: String,
    ): BackendResult<BackendOcrResultPayload> {
        val path = "v1/workspaces/${encode(workspaceId)}/document-extractions/${encode(backendRequestId)}"
        val response = executeAuthorized(method = "GET", path = path, bodyJson = null)
        return when (response) {
            is BackendResult.Failure -> response
            is BackendResult.Success -> runCatching {
                val root = JSONObject(response.value.bodyJson)
                val fieldsArray = root.optJSONArray("fields") ?: JSONArray()
                val fields = buildList {
                    for (index in 0 until fieldsArray.length()) {
                        val item = fieldsArray.getJSONObject(index)
                        // fieldTitle falls back to the key itself, and riskLevel falls back to
                        // "MEDIUM".
                        add(
                            BackendOcrFieldPayload(
                                fieldKey = item.getString("fieldKey"),
                                fieldTitle = item.optString("fieldTitle", item.getString("fieldKey")),
                                extractedValue = item.getString("extractedValue"),
                                normalizedValue = item.optNullableString("normalizedValue"),
                                confidence = item.optDouble("confidence", 0.0).coerceIn(0.0, 1.0),
                                sourcePageNumber = item.optNullableInt("sourcePageNumber"),
                                sourceTextPreview = item.optNullableString("sourceTextPreview"),
                                riskLevel = item.optString("riskLevel", "MEDIUM"),
                            ),
                        )
                    }
                }
                BackendOcrResultPayload(
                    backendRequestId = root.optString("requestId", backendRequestId),
                    status = root.getString("status"),
                    modelVersion = root.optNullableString("modelVersion"),
                    fields = fields,
                    failureReason = root.optNullableString("failureReason"),
                )
            }.fold(
                onSuccess = { BackendResult.Success(it, response.value.requestId, response.value.remoteVersion) },
                onFailure = {
                    serializationFailure<BackendOcrResultPayload>(response.value.requestId, "پاسخ نتیجه OCR معتبر نبود.")
                },
            )
        }
    }

    /**
     * A generic pass-through for stored operations. The caller supplies the method, relative path,
     * body and key, and gets the raw payload with the same session handling as every other
     * authorized call.
     */
    suspend fun executeQueuedOperation(
        method: String,
        endpointPath: String,
        payloadJson: String?,
        idempotencyKey: String?,
    ): BackendResult<BackendRawPayload> = executeAuthorized(
        method = method,
        path = endpointPath,
        bodyJson = payloadJson,
        idempotencyKey = idempotencyKey,
    )

    /**
     * Sends no Authorization or X-Workspace-ID header and never touches the session store. It is
     * the only path that allows the transport's alternate network fallback, and it is used for the
     * OTP calls and token refresh.
     */
    private suspend fun executePublic(
        method: String,
        path: String,
        bodyJson: String?,
    ): BackendResult<BackendRawPayload> {
        val requestId = UUID.randomUUID().toString()
        val request = BackendHttpRequest(
            method = method,
            url = configuration.normalizedBaseUrl + path.trimStart('/'),
            headers = commonHeaders(requestId),
            bodyUtf8 = bodyJson,
            allowAlternateNetworkFallback = true,
        )
        return mapHttpResult(transport.execute(request))
    }

    private suspend fun executeAuthorized(
        method: String,
        path: String,
        bodyJson: String?,
        idempotencyKey: String? = null,
    ): BackendResult<BackendRawPayload> {
        // A session that is still stored after a failed refresh was kept on purpose, so the
        // failure is temporary and sign-in is not requested.
        val session = validSessionOrRefresh() ?: return if (sessionStore.load() != null) {
            // The retryable UNKNOWN error lets queued work try again later without signing the
            // user out.
            BackendResult.Failure(
                BackendError(
                    category = BackendErrorCategory.UNKNOWN,
                    code = "SESSION_REFRESH_FAILED",
                    messageFa = "تمدید نشست امن موقتاً ممکن نشد؛ عملیات دوباره تلاش می\u200cشود.",
                    retryable = true,
                ),
            )
        } else {
            // This branch is reached only when the store is empty: either no one ever signed in,
            // or the refresh logic cleared it. Listeners are told that sign-in is needed.
            BackendResult.Failure(
                BackendError(
                    category = BackendErrorCategory.UNAUTHORIZED,
                    code = "AUTH_REQUIRED",
                    messageFa = "برای ارتباط با Backend ورود امن لازم است.",
                    retryable = false,
                ),
            ).also { BackendSessionSignals.notifyAuthenticationRequired() }
        }
        // The first attempt uses the session as loaded or refreshed before the call.
        val first = executeWithSession(method, path, bodyJson, idempotencyKey, session)
        // Only UNAUTHORIZED triggers the single repeat; successes and every other failure return
        // at once.
        if (first !is BackendResult.Failure || first.error.category != BackendErrorCategory.UNAUTHORIZED) return first
        // force skips the freshness check, because the server has just rejected a token the client
        // considered valid. If the refresh yields no session, the original 401 failure is
        // returned.
        val refreshed = refreshSession(force = true) ?: return first
        // The second attempt is final; another 401 here is returned without further refreshes.
        return executeWithSession(method, path, bodyJson, idempotencyKey, refreshed)
    }

    /**
     * Every request gets a new X-Request-ID. X-Workspace-ID always comes from the session, even
     * when the path names a different workspace. A blank idempotency key is left out rather than
     * sent empty.
     */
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
            idempotencyKey?.takeIf { it.isNotBlank() }?.let { put("Idempotency-Key", it) }
            put("X-Workspace-ID", session.workspaceId)
        }
        return mapHttpResult(
            transport.execute(
                BackendHttpRequest(
                    method = method,
                    url = configuration.normalizedBaseUrl + path.trimStart('/'),
                    headers = headers,
                    bodyUtf8 = bodyJson,
                ),
            ),
            allowEmptySuccess = allowEmptySuccess,
        )
    }

    /**
     * There are three outcomes. A session that does not need refresh is returned without locking.
     * One that needs refresh but whose refresh token is still usable goes through refreshSession.
     * One past both limits is cleared, and listeners are notified.
     */
    private suspend fun validSessionOrRefresh(): BackendSession? {
        val current = sessionStore.load() ?: return null
        if (!current.requiresRefresh(now())) return current
        // Non-forced, so a coroutine that waited on the lock gets the session another coroutine
        // already renewed instead of sending the refresh token again.
        if (current.canRefresh(now())) return refreshSession(force = false)
        sessionStore.clear()
        BackendSessionSignals.notifyAuthenticationRequired()
        return null
    }

    /**
     * Everything runs under refreshMutex, and the store is re-read inside the lock because another
     * coroutine may have changed it while this one waited. The returns inside the lambda leave
     * refreshSession with the lambda's value, and the lock is released on every path.
     */
    private suspend fun refreshSession(force: Boolean): BackendSession? {
        return refreshMutex.withLock {
            val current = sessionStore.load() ?: return null
            // A non-forced caller that finds a freshly renewed session returns it with no network
            // call.
            if (!force && !current.requiresRefresh(now())) return current
            if (!current.canRefresh(now())) {
                sessionStore.clear()
                BackendSessionSignals.notifyAuthenticationRequired()
                return null
            }

            // An older stored session may lack a device ID, so the current device's ID is used and
            // sent with the refresh token.
            val deviceId = current.deviceId ?: authDeviceProvider().deviceId
            val body = JSONObject()
                .put("refreshToken", current.refreshToken)
                .put("deviceId", deviceId)
                .toString()
            // Refresh goes through executePublic, so the expired access token is not sent and a
            // 401 here cannot loop back into another refresh.
            return when (val result = executePublic("POST", "v1/auth/refresh", body)) {
                is BackendResult.Failure -> {
                    // Only a 401 or one of the terminal codes ends the session. For example a 503
                    // returns null but keeps the session, so executeAuthorized reports
                    // SESSION_REFRESH_FAILED as retryable.
                    if (result.error.category == BackendErrorCategory.UNAUTHORIZED || result.error.code in terminalRefreshErrorCodes) {
                        sessionStore.clear()
                        BackendSessionSignals.notifyAuthenticationRequired()
                    }
                    null
                }
                is BackendResult.Success -> {
                    // A reply that does not parse returns null and leaves the old session stored.
                    val updated = BackendAuthPayloadParser.parseSessionResponse(result.value.bodyJson, deviceId) ?: return null
                    // Fields the refresh reply leaves blank, empty or null keep their previous
                    // values. For example a reply with workspaceId "" and no roles keeps the old
                    // workspace and roles while taking the new tokens.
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

    /**
     * Transport failures pass through unchanged. A non-2xx status becomes a categorized error. A
     * blank 2xx body becomes a serialization failure unless the caller allows empty success; for
     * example a 204 with an empty body fails here for any call made through executeAuthorized.
     * remoteVersion comes from the transport result, not from the body.
     */
    private fun mapHttpResult(
        result: BackendResult<BackendHttpResponse>,
        allowEmptySuccess: Boolean = false
    ): BackendResult<BackendRawPayload> = when (result) {
        is BackendResult.Failure -> result
        is BackendResult.Success -> {
            val response = result.value
            when {
                response.statusCode !in 200..299 -> BackendResult.Failure(mapHttpError(response))
                !allowEmptySuccess && response.bodyUtf8.isBlank() -> serializationFailure(
                    response.requestId,
                    "Backend پاسخ خالی و غیرمنتظره برگرداند."
                )
                else -> BackendResult.Success(
                    BackendRawPayload(
                        bodyJson = response.bodyUtf8,
                        httpStatus = response.statusCode,
                        requestId = response.requestId,
                        remoteVersion = result.remoteVersion
                    ),
                    requestId = response.requestId,
                    remoteVersion = result.remoteVersion
                )
            }
        }
    }

    private fun mapHttpError(response: BackendHttpResponse): BackendError {
        // Error bodies that are not JSON are tolerated: the code then falls back to "HTTP_" plus
        // the status, for example "HTTP_503", and the message falls back to the category default.
        val body = runCatching { JSONObject(response.bodyUtf8) }.getOrNull()
        val code = body?.optString("code")?.takeIf(String::isNotBlank) ?: "HTTP_${response.statusCode}"
        // The header name is matched ignoring case and only its first value is read. Only a whole
        // number of seconds parses; an HTTP-date value yields null.
        val retryAfterSeconds = response.headers.entries
            .firstOrNull { it.key.equals("Retry-After", ignoreCase = true) }
            ?.value
            ?.firstOrNull()
            ?.toLongOrNull()
        // For example 422 maps to VALIDATION, 412 to CONFLICT, 503 to SERVER, and a 302 or 418 to
        // UNKNOWN.
        val category = when (response.statusCode) {
            400, 422 -> BackendErrorCategory.VALIDATION
            401 -> BackendErrorCategory.UNAUTHORIZED
            403 -> BackendErrorCategory.FORBIDDEN
            404 -> BackendErrorCategory.NOT_FOUND
            409, 412 -> BackendErrorCategory.CONFLICT
            429 -> BackendErrorCategory.RATE_LIMITED
            in 500..599 -> BackendErrorCategory.SERVER
            else -> BackendErrorCategory.UNKNOWN
        }
        // These defaults apply only when the error body has no non-blank messageFa.
        val defaultMessage = when (category) {
            BackendErrorCategory.VALIDATION -> "داده ارسالی توسط Backend پذیرفته نشد."
            BackendErrorCategory.UNAUTHORIZED -> "نشست کاربری معتبر نیست."
            BackendErrorCategory.FORBIDDEN -> "دسترسی Backend برای این عملیات مجاز نیست."
            BackendErrorCategory.NOT_FOUND -> "منبع در Backend پیدا نشد."
            BackendErrorCategory.CONFLICT -> "نسخه محلی و Backend با یکدیگر تعارض دارند."
            BackendErrorCategory.RATE_LIMITED -> "تعداد درخواست\u200cها زیاد است؛ عملیات دوباره تلاش می\u200cشود."
            BackendErrorCategory.SERVER -> "Backend موقتاً دچار خطا شده است."
            else -> "پاسخ Backend ناموفق بود."
        }
        return BackendError(
            category = category,
            code = code,
            messageFa = body?.optString("messageFa")?.takeIf(String::isNotBlank) ?: defaultMessage,
            retryable = category in setOf(BackendErrorCategory.RATE_LIMITED, BackendErrorCategory.SERVER),
            httpStatus = response.statusCode,
            requestId = response.requestId,
            // Retry-After is given in seconds
            retryAfterMillis = retryAfterSeconds?.times(1000L)
        )
    }

    /**
     * Runs inside the caller's runCatching, so any missing required key throws and becomes a
     * serialization failure. rules and holidaySnapshot are required, while the holidays array
     * inside the snapshot may be absent and then reads as empty.
     */
    private fun parseDeadlineCatalog(json: JSONObject): DeadlineRulesSyncResponse {
        val rulesJson = json.getJSONArray("rules")
        val rules = buildList {
            for (index in 0 until rulesJson.length()) {
                val item = rulesJson.getJSONObject(index)
                // Missing rule fields take conservative defaults: jurisdiction "IR", the
                // forward-shifting calendar policy, requiresManualReview true and isActive true.
                add(
                    DeadlineRuleDto(
                        ruleId = item.getString("ruleId"),
                        subject = item.getString("subject"),
                        title = item.getString("title"),
                        explanation = item.getString("explanation"),
                        defaultCalendarDays = item.optNullableInt("defaultCalendarDays"),
                        suggestedLeadTime = item.getString("suggestedLeadTime"),
                        version = item.getString("version"),
                        jurisdiction = item.optString("jurisdiction", "IR"),
                        calendarPolicy = item.optString(
                            "calendarPolicy",
                            "ShiftForwardOnKnownNonWorkingDay"
                        ),
                        effectiveFromJalali = item.optString("effectiveFromJalali"),
                        effectiveToJalali = item.optString("effectiveToJalali"),
                        updatedAtEpochMillis = item.optNullableLong("updatedAtEpochMillis"),
                        requiresManualReview = item.optBoolean("requiresManualReview", true),
                        isActive = item.optBoolean("isActive", true)
                    )
                )
            }
        }
        val holidaySnapshotJson = json.getJSONObject("holidaySnapshot")
        val holidaysJson = holidaySnapshotJson.optJSONArray("holidays") ?: JSONArray()
        val holidays = buildList {
            for (index in 0 until holidaysJson.length()) {
                val holiday = holidaysJson.getJSONObject(index)
                // A holiday needs a title, month and day; a missing year becomes null, and
                // isNationalHoliday defaults to true.
                add(
                    OfficialHolidayDto(
                        title = holiday.getString("title"),
                        year = holiday.optNullableInt("year"),
                        month = holiday.getInt("month"),
                        day = holiday.getInt("day"),
                        isNationalHoliday = holiday.optBoolean("isNationalHoliday", true),
                        sourceReference = holiday.optString("sourceReference")
                    )
                )
            }
        }
        // When the server gives no fetch or sync time, the current clock time is recorded instead.
        return DeadlineRulesSyncResponse(
            catalogVersion = json.getString("catalogVersion"),
            jurisdiction = json.optString("jurisdiction", "IR"),
            source = json.optString("source", "GaltaTor Backend"),
            fetchedAtEpochMillis = json.optLong("fetchedAtEpochMillis", now()),
            rules = rules,
            holidaySnapshot = OfficialHolidaySnapshotDto(
                version = holidaySnapshotJson.getString("version"),
                sourceTitle = holidaySnapshotJson.getString("sourceTitle"),
                syncedAtEpochMillis = holidaySnapshotJson.optLong(
                    "syncedAtEpochMillis",
                    now()
                ),
                holidays = holidays,
                disclaimer = holidaySnapshotJson.optString("disclaimer")
            ),
            disclaimer = json.optString("disclaimer")
        )
    }

    /**
     * Shared by public and authorized requests; executeWithSession copies this map and adds its
     * auth and workspace headers to the copy.
     */
    private fun commonHeaders(requestId: String) = mapOf(
        "X-Request-ID" to requestId,
        "X-Client-Version" to configuration.clientVersion,
        "X-Client-Platform" to configuration.platform
    )

    /**
     * Form encoding turns a space into "+" and "/" into "%2F", so an ID containing a slash stays
     * within one path segment.
     */
    private fun encode(value: String): String = URLEncoder.encode(value, Charsets.UTF_8.name())

    /**
     * Every parse problem is reported as INVALID_BACKEND_PAYLOAD, non-retryable and without an
     * HTTP status, carrying the request ID so the failing reply can be traced.
     */
    private fun <T> serializationFailure(
        requestId: String?,
        message: String
    ): BackendResult<T> = BackendResult.Failure(
        BackendError(
            category = BackendErrorCategory.SERIALIZATION,
            code = "INVALID_BACKEND_PAYLOAD",
            messageFa = message,
            retryable = false,
            httpStatus = null,
            requestId = requestId
        )
    )
}
