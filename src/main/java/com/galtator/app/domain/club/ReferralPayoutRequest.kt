/*
 * Holds one payout request's id, its rial amount and its status string.
 */
package com.galtator.app.domain.club

data class ReferralPayoutRequest(
    val id: String,
    val amountRial: Long,
    val status: String
)
