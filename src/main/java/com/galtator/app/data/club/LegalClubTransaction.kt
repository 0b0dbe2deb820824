/*
 * One points-history entry, optionally linked to a subscription period and an expiry time.
 */
package com.galtator.app.data.club

data class LegalClubTransaction(
    val id: String,
    val title: String,
    val points: Int,
    val timestamp: Long,
    val type: LegalClubTransactionType,
    val subscriptionPeriodId: String? = null,
    val expiresAtEpochMillis: Long? = null,
)
