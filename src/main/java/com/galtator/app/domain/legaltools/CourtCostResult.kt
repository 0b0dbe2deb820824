/*
 * Holds one stage's cost outcome: either a single amountRials or a rangeRials, the cost lines
 * behind a percentage amount, the legal basis text and an optional note.
 */
package com.galtator.app.domain.legaltools

import kotlin.ranges.LongRange

data class CourtCostResult(
    val stage: CourtCostStage,
    val amountRials: Long?,
    val rangeRials: LongRange?,
    val lines: List<CostLine>,
    val basisFa: String,
    val noteFa: String?
) {
    data class CostLine(
        val labelFa: String,
        val portionRials: Long,
        val ratePercent: Double,
        val costRials: Long
    )
}
