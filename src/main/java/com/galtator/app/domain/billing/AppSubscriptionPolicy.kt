/*
 * Applies subscription rules to an AppSubscription at a current time supplied by the caller.
 * isActive is the shared gate: renewal warnings and LegalClub period conversion return null when
 * it fails, and canCreateNewContent also requires a prior sync. remainingDays feeds
 * renewalWarningLevel, whose thresholds come from the warning enum, which is built on the
 * constants here.
 */
package com.galtator.app.domain.billing

import com.galtator.app.domain.club.LegalClubSubscriptionPeriod
import com.galtator.app.domain.club.LegalClubSubscriptionTerm

/**
 * Subscription rules: plan titles, activity, remaining days, renewal warnings and the
 * mapping to a LegalClub subscription period.
 *
 * - [AppSubscriptionStatus.ACTIVE] and before end date => active.
 */
object AppSubscriptionPolicy {
    private const val DAY_MILLIS = 24L * 60L * 60L * 1000L
    private const val TRIAL_PLAN_ID = "trial_30d"
    const val RENEWAL_WARNING_DAYS = 5
    const val URGENT_RENEWAL_WARNING_DAYS = 1
    const val CHECKOUT_URL: String = "https://store.example/checkout/"

    val planTitlesFa: Map<String, String> = mapOf(
        TRIAL_PLAN_ID to "دوره آزمایشی ۳۰روزه",
        "semiannual" to "اشتراک شش\u200cماهه",
        "annual" to "اشتراک یک\u200cساله",
    )

    /**
     * A null or unknown plan id falls back to a generic subscription title instead of failing.
     */
    fun planTitleFa(planId: String?): String =
        planId?.let { planTitlesFa[it] } ?: "اشتراک دادنما"

    /**
     * Any non-blank id other than the trial counts as paid, even an id that is missing from the
     * title map.
     */
    fun isPaidPlan(planId: String?): Boolean = !planId.isNullOrBlank() && planId != TRIAL_PLAN_ID

    fun remainingDays(subscription: AppSubscription, nowEpochMillis: Long): Int {
        val endsAtEpochMillis = subscription.endsAtEpochMillis ?: return 0
        val remainingMillis = endsAtEpochMillis - nowEpochMillis
        if (remainingMillis <= 0L) return 0
        // Partial days round up: 36 hours left gives (36h + 24h - 1ms) / 24h = 2.
        return ((remainingMillis + DAY_MILLIS - 1L) / DAY_MILLIS).toInt()
    }

    /**
     * A missing end date becomes 0, so that subscription is inactive for any non-negative now.
     */
    fun isActive(subscription: AppSubscription, nowEpochMillis: Long): Boolean =
        subscription.status == AppSubscriptionStatus.ACTIVE &&
            (subscription.endsAtEpochMillis ?: 0L) > nowEpochMillis

    fun canCreateNewContent(
        subscription: AppSubscription,
        everSynced: Boolean,
        nowEpochMillis: Long,
    ): Boolean = everSynced && isActive(subscription, nowEpochMillis)

    fun needsRenewalWarning(subscription: AppSubscription, nowEpochMillis: Long): Boolean =
        renewalWarningLevel(subscription, nowEpochMillis) != null

    fun renewalWarningLevel(
        subscription: AppSubscription,
        nowEpochMillis: Long,
    ): SubscriptionExpiryWarningLevel? {
        if (!isActive(subscription, nowEpochMillis)) return null
        val remainingDays = remainingDays(subscription, nowEpochMillis)
        return when {
            // ONE_DAY is tested first because its threshold is lower. isActive guarantees at least
            // one remaining day, so 1 day gives ONE_DAY, 2 to 5 days give FIVE_DAYS, and 6 or more
            // give null.
            remainingDays <= SubscriptionExpiryWarningLevel.ONE_DAY.thresholdDays ->
                SubscriptionExpiryWarningLevel.ONE_DAY
            remainingDays <= SubscriptionExpiryWarningLevel.FIVE_DAYS.thresholdDays ->
                SubscriptionExpiryWarningLevel.FIVE_DAYS
            else -> null
        }
    }

    /**
     * Converts the active subscription period into a LegalClub subscription period, or null
     * when the subscription is inactive, its dates are missing or no club term fits.
     */
    fun toLegalClubPeriod(
        subscription: AppSubscription,
        nowEpochMillis: Long,
    ): LegalClubSubscriptionPeriod? {
        if (!isActive(subscription, nowEpochMillis)) return null
        val startsAt = subscription.startsAtEpochMillis ?: return null
        val endsAt = subscription.endsAtEpochMillis ?: return null
        // The period length must be positive, because the duration decides the term for plans
        // other than annual and semiannual.
        if (endsAt <= startsAt) return null
        val term = clubTermFor(subscription.planId, endsAt - startsAt) ?: return null
        return LegalClubSubscriptionPeriod(
            id = "site-subscription-$startsAt",
            term = term,
            startsAtEpochMillis = startsAt,
            endsAtEpochMillis = endsAt,
        )
    }

    // Known plans map directly; otherwise the term is derived from the period length in days.
    private fun clubTermFor(planId: String?, durationMillis: Long): LegalClubSubscriptionTerm? = when {
        planId == "annual" -> LegalClubSubscriptionTerm.TWELVE_MONTHS
        planId == "semiannual" -> LegalClubSubscriptionTerm.SIX_MONTHS
        else -> when (durationMillis / DAY_MILLIS) {
            in 300L..Long.MAX_VALUE -> LegalClubSubscriptionTerm.TWELVE_MONTHS
            in 150L..299L -> LegalClubSubscriptionTerm.SIX_MONTHS
            in 75L..149L -> LegalClubSubscriptionTerm.THREE_MONTHS
            else -> null
        }
    }
}
