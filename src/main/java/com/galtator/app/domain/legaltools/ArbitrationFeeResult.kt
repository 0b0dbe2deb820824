package com.galtator.app.domain.legaltools

import kotlin.ranges.LongRange

/** Result of the core arbitration fee engine. All money fields are in Rials. */
data class ArbitrationFeeResult(
    val arbitratorCount: Int,
    val totalRials: Long?,
    val totalRangeRials: LongRange?,
    val perArbitratorRials: Long?,
    val perArbitratorRangeRials: LongRange?,
    val lines: List<FeeLine>,
    val capApplied: Boolean,
    val advancePerArbitratorRials: Long?,
    val basisFa: String,
    val notesFa: List<String>,
) {
    /**
     * ratePercent is a percent, so a 10,000,000,000 Rial portion at 2.0 gives a feeRials of
     * 200,000,000.
     */
    data class FeeLine(
        val labelFa: String,
        val portionRials: Long,
        val ratePercent: Double,
        val feeRials: Long,
    )
}
