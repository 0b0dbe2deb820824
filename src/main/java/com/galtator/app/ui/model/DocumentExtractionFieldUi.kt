/*
 * Carries the display strings for one extracted document field, keyed by its numeric id.
 */
package com.galtator.app.ui.model

data class DocumentExtractionFieldUi(
    val id: Long,
    val title: String,
    val extractedValue: String,
    val normalizedValue: String,
    val confidenceTitle: String,
    val sourcePreview: String,
    val riskTitle: String,
    val decisionTitle: String,
)
