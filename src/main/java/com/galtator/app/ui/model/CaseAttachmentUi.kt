package com.galtator.app.ui.model

/**
 * Represents one case attachment with status labels and a security hint.
 */
data class CaseAttachmentUi(
    val id: Long,
    val displayName: String,
    val typeTitle: String,
    val storageStatusTitle: String,
    val uploadStatusTitle: String,
    val reviewStatusTitle: String,
    val virusScanTitle: String,
    val extractionStatusTitle: String,
    val requiresReview: Boolean,
    val reviewRequiredReason: String,
    val securityHint: String
)
