/*
 * Holds one approved extracted field with its decision status, confidence, risk and source
 * location, but no apply target or current value.
 */
package com.galtator.app.domain.extraction

data class ApprovedExtractionSourceField(
    val extractionFieldId: Long,
    val fieldKey: String,
    val fieldTitle: String,
    val approvedValue: String,
    val decisionStatus: String,
    val confidence: Double,
    val riskLevel: String,
    val sourcePageNumber: Int?,
    val sourceTextPreview: String,
)
