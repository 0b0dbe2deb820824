package com.galtator.app.data.casefile

/**
 * New rows start with id 0, MEDIUM risk and PENDING decision. Timestamps are taken at construction
 * and copy() keeps them, so an update must pass updatedAtEpochMillis itself.
 */
data class AttachmentExtractionFieldEntity(
    val id: Long = 0,
    val extractionJobId: Long,
    val attachmentId: Long,
    val fieldKey: String,
    val fieldTitle: String,
    val extractedValue: String,
    val normalizedValue: String? = null,
    val confidence: Double,
    val sourcePageNumber: Int? = null,
    val sourceTextPreview: String? = null,
    val riskLevel: String = "MEDIUM",
    val decisionStatus: String = "PENDING",
    val attorneyEditedValue: String? = null,
    val reviewerTitle: String? = null,
    val reviewNote: String? = null,
    val reviewedAtEpochMillis: Long? = null,
    val createdAtEpochMillis: Long = System.currentTimeMillis(),
    val updatedAtEpochMillis: Long = System.currentTimeMillis()
)
