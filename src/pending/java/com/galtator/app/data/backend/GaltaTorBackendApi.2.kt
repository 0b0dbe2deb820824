package com.galtator.app.data.backend

import com.galtator.app.domain.backend.BackendResult
import com.galtator.app.domain.billing.AppSubscriptionPolicy
import com.galtator.app.domain.club.LegalClubSubscriptionPeriod
import com.galtator.app.domain.club.ReferralCashReward
import com.galtator.app.domain.club.ReferralPayoutAccount
import com.galtator.app.domain.club.ReferralPayoutRequest
import com.galtator.app.domain.club.ReferralSummary
import org.json.JSONArray
import org.json.JSONObject

// This file shows part 2 of 10 of the GaltaTorBackendApi class. This part holds the calls for
// technical support diagnostics, the referral summary, the referral payout account and payout
// request, and the active legal club subscription period.
// Used here, declared in other parts:
//   suspend fun fetchSubscriptionEntitlement(): BackendResult<AppSubscription>
//   private suspend fun executeAuthorized(method: String, path: String, body: String?, headers: String? = null): BackendResult<BackendRawPayload>
//   private fun <T> serializationFailure(requestId: String, message: String): BackendResult<T>
class GaltaTorBackendApi internal constructor(
    private val now: () -> Long
) {
    /**
     * A transport or auth failure from executeAuthorized is returned unchanged, without parsing.
     */
    suspend fun submitTechnicalSupportDiagnostics(
        payloadJson: String
    ): BackendResult<TechnicalSupportReceipt> = when (
        val result = executeAuthorized("POST", "v1/support/diagnostics", payloadJson)
    ) {
        is BackendResult.Failure -> result
        is BackendResult.Success -> runCatching {
            // getString and getLong throw on absent fields, and runCatching turns that into a
            // serialization failure that keeps the request id. Only status has a default.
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

    suspend fun fetchReferralSummary(): BackendResult<ReferralSummary> = when (
        val result = executeAuthorized("GET", "v1/referrals/me", null)
    ) {
        is BackendResult.Failure -> result
        is BackendResult.Success -> runCatching {
            val json = JSONObject(result.value.bodyJson)
            // A missing payoutAccount becomes an empty object, so the account status falls back to
            // "NONE" instead of failing the summary.
            val account = json.optJSONObject("payoutAccount") ?: JSONObject()
            // A missing rewards array yields an empty list, not a failure.
            val rewardsJson = json.optJSONArray("rewards") ?: JSONArray()

            // Only code is required here. Missing amounts default to 0, and the percent and
            // holdDays fields fall back to 7, 5, 7 and 14.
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
                    // Every reward field except invitedMobileMasked is required, so one malformed
                    // or non-object entry fails the whole summary rather than being skipped.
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
     * The IBAN is wrapped with JSONObject, so quoting and escaping of the value are handled by the
     * library.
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
            // Without a status in the response, the saved account is reported as
            // PENDING_VERIFICATION.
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
     * Sends an empty JSON object as the body. The id, amount and status are all required in the
     * reply.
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
     * The period is derived from the entitlement using the injected clock, so tests can fix the
     * time. The request id and remote version of the entitlement call are carried over, and a null
     * period is a successful result.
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

}
