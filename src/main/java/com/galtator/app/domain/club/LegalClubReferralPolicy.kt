/*
 * Fixed referral terms: discount and cash reward percentages, a hold period, tier ranges and the
 * activation conditions as Persian display text.
 */
package com.galtator.app.domain.club

object LegalClubReferralPolicy {
    const val NEW_MEMBER_FIRST_PURCHASE_DISCOUNT_PERCENT: Int = 7
    const val REFERRAL_DISCOUNTS_ARE_STACKABLE: Boolean = false

    const val INVITER_CASH_REWARD_PERCENT: Int = 7
    const val CASH_REWARD_HOLD_DAYS: Int = 14
    const val BACKEND_VERIFICATION_REQUIRED: Boolean = true
    /**
     * Pairs by index with INVITER_CASH_REWARD_TIER_PERCENTAGES; a value of 10 falls in 6..20 at
     * index 1, giving 6 percent.
     */
    val INVITER_CASH_REWARD_TIERS: List<IntRange> = listOf(
        1..5,
        6..20,
        21..Int.MAX_VALUE
    )

    val INVITER_CASH_REWARD_TIER_PERCENTAGES: List<Int> = listOf(5, 6, 7)

    val activationConditions: List<String> = listOf(
        "تأیید شماره همراه کاربر جدید",
        "انجام نخستین خرید موفق کاربر جدید",
        "خرید نخستِ اشتراک ۶ماهه یا یک‌ساله",
        "عدم خودمعرفی و عدم استفاده دوباره از شماره دعوت‌شده",
        "آزادشدن پاداش نقدی پس از ۱۴ روز در نبود بازگشت وجه، ابطال یا تقلب"
    )
}
