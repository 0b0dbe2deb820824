/*
 * Holds one extracted OCR field: its raw value, optional normalized value, confidence, source
 * page, text preview and risk level.
 */
package com.galtator.app.data.backend

data class BackendOcrFieldPayload(
    val fieldKey: String,
    val fieldTitle: String,
    val extractedValue: String,
    val normalizedValue: String?,
    val confidence: Double,
    val sourcePageNumber: Int?,
    val sourceTextPreview: String?,
    val riskLevel: String
)
