/*
 * Records which case matched and which number field caused it.
 */
package com.galtator.app.domain.casefile

data class CaseDuplicateMatch(
    val caseId: Long,
    val reason: CaseDuplicateReason
)
