/*
 * Captures the IDs and current values of the case, client and attachment, plus optional reminder
 * values, each as a string-to-string map.
 */
package com.galtator.app.domain.extraction

data class ExtractionApplyTargetSnapshot(
    val caseId: Long,
    val clientId: Long?,
    val attachmentId: Long,
    val sourceDocumentName: String,
    val caseValues: Map<String, String>,
    val clientValues: Map<String, String>,
    val attachmentValues: Map<String, String>,
    val reminderValues: Map<String, String> = emptyMap(),
)
