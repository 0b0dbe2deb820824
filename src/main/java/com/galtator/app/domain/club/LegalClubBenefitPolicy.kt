/*
 * Fixed caps and a stacking flag for club benefits, held as compile-time constants.
 */
package com.galtator.app.domain.club

object LegalClubBenefitPolicy {
    const val MAX_SUBSCRIPTION_DISCOUNT_PERCENT: Int = 30
    const val MAX_PREMIUM_ACCESS_DAYS_PER_90_DAYS: Int = 30
    const val MAX_SMS_REWARD_PER_30_DAYS: Int = 50
    const val DISCOUNTS_ARE_STACKABLE: Boolean = false
}
