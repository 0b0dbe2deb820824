/*
 * Carries one referral code's state as a value: confirmed count, rial amounts by payout stage,
 * reward percentages, hold days, eligible durations, payout account and rewards.
 */
package com.galtator.app.domain.club

/**
 * Only code is required; the other fields default to zero amounts, payout not allowed and no
 * rewards.
 */
data class ReferralSummary(
    val code: String,
    val confirmedReferrals: Int = 0,
    val pendingAmountRial: Long = 0,
    val availableAmountRial: Long = 0,
    val payoutRequestedAmountRial: Long = 0,
    val paidAmountRial: Long = 0,
    val totalEarnedAmountRial: Long = 0,
    val newMemberDiscountPercent: Int = 7,
    val inviterCashRewardPercent: Int = 5,
    val inviterCashRewardMaxPercent: Int = 7,
    val holdDays: Int = 14,
    val eligibleDurationMonths: List<Int> = listOf(6, 12),
    val payoutAccount: ReferralPayoutAccount = ReferralPayoutAccount(),
    val canRequestPayout: Boolean = false,
    val rewards: List<ReferralCashReward> = emptyList()
)
