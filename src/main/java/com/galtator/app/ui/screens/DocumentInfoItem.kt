/*
 * Shows the document's details form as one lazy-list item: the class keeps the upload state and
 * five change callbacks, and invoke passes all of them unchanged to DocumentInfoSection.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtator.app.domain.casefile.LegalDocumentType
import com.galtator.app.ui.viewmodel.DocumentUploadUiState

/**
 * invoke reads only the state given to this constructor, so the form shows newer values only after
 * a new instance is built with the updated state.
 */
internal class DocumentInfoItem(
    private val state: DocumentUploadUiState,
    private val onDocumentTypeChange: (LegalDocumentType) -> Unit,
    private val onDescriptionChange: (String) -> Unit,
    private val onDocumentDateChange: (String) -> Unit,
    private val onAttachmentNumberChange: (String) -> Unit,
    private val onNoteChange: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
                    DocumentInfoSection(
                        state = state,
                        onDocumentTypeChange = onDocumentTypeChange,
                        onDescriptionChange = onDescriptionChange,
                        onDocumentDateChange = onDocumentDateChange,
                        onAttachmentNumberChange = onAttachmentNumberChange,
                        onNoteChange = onNoteChange,
                    )
    }
}
