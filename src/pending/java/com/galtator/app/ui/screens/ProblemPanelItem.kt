/*
 * Shows the state's validation issues and error message through ProblemPanel as a lazy-list item.
 * The class is private, so only code in this file can create it.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtator.app.ui.viewmodel.DocumentUploadUiState

private class ProblemPanelItem(
    private val state: DocumentUploadUiState,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
                    ProblemPanel(state.validationIssues, state.errorMessage)
    }
}
