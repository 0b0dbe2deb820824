/*
 * Decides whether earning or redeeming is allowed: the period must be non-null, use a term in the
 * supported set, and be active at the given time.
 */
package com.galtator.app.domain.club

object LegalClubSubscriptionPolicy {
    val supportedTerms: Set<LegalClubSubscriptionTerm> = setOf(
        LegalClubSubscriptionTerm.THREE_MONTHS,
        LegalClubSubscriptionTerm.SIX_MONTHS,
        LegalClubSubscriptionTerm.TWELVE_MONTHS
    )

    fun canEarnOrRedeem(period: LegalClubSubscriptionPeriod?, nowEpochMillis: Long): Boolean {
        return period != null && period.term in supportedTerms && period.isActiveAt(nowEpochMillis)
    }
}
