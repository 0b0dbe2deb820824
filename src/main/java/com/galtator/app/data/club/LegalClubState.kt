/*
 * Snapshot of a points account: balances, active subscription period, granted ids and transaction
 * history.
 */
package com.galtator.app.data.club

import com.galtator.app.domain.club.LegalClubSubscriptionPeriod

/**
 * All defaults describe an empty account with no subscription.
 */
data class LegalClubState(
    val availablePoints: Int = 0,
    val lifetimePoints: Int = 0,
    val expiredPoints: Int = 0,
    val activeSubscriptionPeriod: LegalClubSubscriptionPeriod? = null,
    val awardedAchievementIds: Set<String> = emptySet(),
    val redeemedRewardIds: Set<String> = emptySet(),
    val transactions: List<LegalClubTransaction> = emptyList(),
)
