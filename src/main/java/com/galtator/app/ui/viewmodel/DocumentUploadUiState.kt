/*
 * Immutable form state for uploading one legal document, with canSubmit deciding when the file,
 * description and busy flags allow submission.
 */
package com.galtator.app.ui.viewmodel

import com.galtator.app.domain.casefile.LegalDocumentType

data class DocumentUploadUiState(
    val file: UploadFileState? = null,
    val documentType: LegalDocumentType = LegalDocumentType.NOTICE,
    val description: String = "",
    val documentDateJalali: String = "",
    val attachmentNumber: String = "",
    val note: String = "",
    val isStaging: Boolean = false,
    val isSaving: Boolean = false,
    val errorMessage: String? = null,
    val validationIssues: List<String> = emptyList(),
    val savedDocumentId: Long? = null
) {
    /**
     * A whitespace-only description counts as missing, and either busy flag blocks submit even
     * when the other fields are filled.
     */
    val canSubmit: Boolean get() = file != null && description.isNotBlank() && !isStaging && !isSaving
}
