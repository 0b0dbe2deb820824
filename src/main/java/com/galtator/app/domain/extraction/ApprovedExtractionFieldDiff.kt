/*
 * Pairs one approved extracted value with the target field it would write to, that field's current
 * value and a readiness verdict; warning defaults to null and selectedByDefault to true.
 */
package com.galtator.app.domain.extraction

data class ApprovedExtractionFieldDiff(
    val candidateId: String,
    val extractionFieldId: Long,
    val sourceFieldKey: String,
    val fieldTitle: String,
    val targetType: ExtractionApplyTargetType,
    val targetEntityId: Long?,
    val targetFieldKey: String,
    val targetFieldTitle: String,
    val currentValue: String?,
    val approvedValue: String,
    val confidence: Double,
    val riskLevel: String,
    val sourcePageNumber: Int?,
    val sourceTextPreview: String,
    val readiness: ExtractionApplyReadiness,
    val warning: String? = null,
    val selectedByDefault: Boolean = true
) {
    /**
     * Computed on each read from readiness, so it stays in step with that field; only
     * CONFLICT_REQUIRES_CONFIRMATION yields true.
     */
    val hasConflict: Boolean
        get() = readiness == ExtractionApplyReadiness.CONFLICT_REQUIRES_CONFIRMATION
}
