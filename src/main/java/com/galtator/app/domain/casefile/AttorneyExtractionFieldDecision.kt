package com.galtator.app.domain.casefile

/**
 * Records a human decision for one extracted field.
 *
 * The reviewed value is authored by the attorney or a reviewing professional.
 */
data class AttorneyExtractionFieldDecision(
    val extractionJobId: Long,
    val extractionFieldId: Long,
    val decisionStatus: ExtractedFieldDecisionStatus,
    val reviewedValue: String,
    val reviewerTitle: String,
    val note: String,
    val decidedAtEpochMillis: Long = System.currentTimeMillis(),
)
