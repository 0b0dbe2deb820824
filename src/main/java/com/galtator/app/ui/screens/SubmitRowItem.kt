/*
 * Renders the submit row as a lazy-list item, passing whether submitting is allowed and whether a
 * save is in progress, together with the submit and back callbacks.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtator.app.ui.viewmodel.DocumentUploadUiState

internal class SubmitRowItem(
    private val state: DocumentUploadUiState,
    private val onSubmit: () -> Unit,
    private val onBack: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
                    SubmitRow(state.canSubmit, state.isSaving, onSubmit, onBack)
    }
}
