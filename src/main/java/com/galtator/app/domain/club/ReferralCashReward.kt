/*
 * Holds one referral cash reward with its rial amount, status string, and creation and
 * availability timestamps.
 */
package com.galtator.app.domain.club

data class ReferralCashReward(
    val id: String,
    val amountRial: Long,
    val status: String,
    val createdAtEpochMillis: Long,
    val availableAtEpochMillis: Long,
    val invitedMobileMasked: String
)
