/*
 * Summarizes one applied batch and the records it touched; client and reminder IDs may be null,
 * and the source label has a fixed default.
 */
package com.galtator.app.domain.extraction

data class ExtractionApplyResult(
    val applyBatchId: String,
    val appliedFieldCount: Int,
    val createdReminderId: Long?,
    val affectedCaseId: Long,
    val affectedClientId: Long?,
    val affectedAttachmentId: Long,
    val sourceLabel: String = "برگرفته از سند و تأییدشده توسط وکیل",
)
