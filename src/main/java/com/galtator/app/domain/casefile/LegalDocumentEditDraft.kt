package com.galtator.app.domain.casefile

/** Editable fields of one legal document. */
data class LegalDocumentEditDraft(
    val documentId: Long,
    val documentType: LegalDocumentType,
    val title: String,
    val documentNumber: String? = null,
    val issuingAuthority: String? = null,
    val documentDateEpochMillis: Long? = null,
    val draftedAtEpochMillis: Long? = null,
    val servedAtEpochMillis: Long? = null,
    val deadlineAtEpochMillis: Long? = null,
    val deadlineTitle: String? = null,
    val status: LegalDocumentStatus,
    val isEvidentiary: Boolean,
    val description: String? = null,
)
