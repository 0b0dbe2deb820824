/*
 * Either a successful apply carrying its result, or a rejection carrying a list of reasons.
 */
package com.galtator.app.domain.extraction

sealed interface ExtractionApplyOutcome {
    data class Success(val result: ExtractionApplyResult) : ExtractionApplyOutcome
    data class Rejected(val reasons: List<String>) : ExtractionApplyOutcome
}
