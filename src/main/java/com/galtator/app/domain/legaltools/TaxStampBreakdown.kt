/*
 * Holds the rial amounts for one membership: stamp, support fund, bar share and total.
 */
package com.galtator.app.domain.legaltools

data class TaxStampBreakdown(
    val membership: BarMembership,
    val stampRials: Long,
    val supportFundRials: Long,
    val barShareRials: Long,
    val totalRials: Long,
)
