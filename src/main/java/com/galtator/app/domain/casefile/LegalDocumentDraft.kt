/*
 * Holds a legal document's data for a case, with timestamps in epoch milliseconds, defaulting to a
 * manually sourced draft of type OTHER.
 */
package com.galtator.app.domain.casefile

/**
 * Only caseId and title must be given, since every other property has a default, so a draft can be
 * built from those two alone.
 */
data class LegalDocumentDraft(
    val caseId: Long,
    val clientId: Long? = null,
    val attachmentId: Long? = null,
    val documentType: LegalDocumentType = LegalDocumentType.OTHER,
    val title: String,
    val documentNumber: String? = null,
    val issuingAuthority: String? = null,
    val documentDateEpochMillis: Long? = null,
    val draftedAtEpochMillis: Long? = null,
    val servedAtEpochMillis: Long? = null,
    val deadlineAtEpochMillis: Long? = null,
    val deadlineTitle: String? = null,
    val status: LegalDocumentStatus = LegalDocumentStatus.DRAFT,
    val sourceKind: LegalDocumentSource = LegalDocumentSource.MANUAL,
    val sourceSubmissionId: Long? = null,
    val isEvidentiary: Boolean? = null,
    val description: String? = null
)
