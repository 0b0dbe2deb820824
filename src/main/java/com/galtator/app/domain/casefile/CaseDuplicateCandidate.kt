/*
 * Pairs a case id with nullable archive and case numbers.
 */
package com.galtator.app.domain.casefile

data class CaseDuplicateCandidate(
    val id: Long,
    val archiveNumber: String?,
    val caseNumber: String?
)
