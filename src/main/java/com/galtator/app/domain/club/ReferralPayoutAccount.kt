/*
 * Payout account state that defaults to status NONE with no masked IBAN and no update time.
 */
package com.galtator.app.domain.club

data class ReferralPayoutAccount(
    val status: String = "NONE",
    val ibanMasked: String? = null,
    val updatedAtEpochMillis: Long? = null
)
