package com.galtator.app.domain.casefile

/** Suggested value for an editable case field, extracted from a document. */
data class ExtractedDocumentFieldSuggestion(
    val fieldKey: String,
    val fieldTitle: String,
    val extractedValue: String,
    val normalizedValue: String,
    val confidence: Double,
    val sourcePageNumber: Int?,
    val sourceTextPreview: String,
    val riskLevel: ExtractionRiskLevel
)
