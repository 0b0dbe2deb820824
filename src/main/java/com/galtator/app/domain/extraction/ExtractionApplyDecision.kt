/*
 * Holds the candidate IDs chosen for one extraction job; confirmed conflicts default to none, and
 * the timestamp defaults to creation time.
 */
package com.galtator.app.domain.extraction

data class ExtractionApplyDecision(
    val extractionJobId: Long,
    val selectedCandidateIds: Set<String>,
    val attorneyTitle: String,
    val conflictCandidateIdsConfirmed: Set<String> = emptySet(),
    val decidedAtEpochMillis: Long = System.currentTimeMillis(),
)
