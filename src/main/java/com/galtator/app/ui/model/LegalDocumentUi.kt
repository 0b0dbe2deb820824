/*
 * Holds one legal document's data as the UI shows it, pairing each raw enum with a ready-made
 * title string and each date with a preformatted label.
 */
package com.galtator.app.ui.model

import com.galtator.app.domain.casefile.LegalDocumentSource
import com.galtator.app.domain.casefile.LegalDocumentStatus
import com.galtator.app.domain.casefile.LegalDocumentType

/**
 * As a data class, equality and copy cover every field, and nothing here keeps the nullable ids in
 * step with their separate has-flags.
 */
data class LegalDocumentUi(
    val id: Long,
    val caseId: Long,
    val clientId: Long?,
    val attachmentId: Long?,
    val type: LegalDocumentType,
    val typeTitle: String,
    val title: String,
    val documentNumber: String,
    val issuingAuthority: String,
    val documentDateLabel: String,
    val draftedAtLabel: String,
    val servedAtLabel: String,
    val deadlineLabel: String,
    val deadlineTitle: String,
    val deadlineRemainingDays: Long?,
    val hasDeadline: Boolean,
    val reminderId: Long?,
    val hasReminder: Boolean,
    val status: LegalDocumentStatus,
    val statusTitle: String,
    val source: LegalDocumentSource,
    val sourceTitle: String,
    val isEvidentiary: Boolean,
    val description: String,
    val hasAttachment: Boolean,
    val suggestsReminder: Boolean
)
