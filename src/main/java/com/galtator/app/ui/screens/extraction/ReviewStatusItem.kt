package com.galtator.app.ui.screens.extraction

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.galtator.app.ui.viewmodel.ApprovedExtractionApplyUiState

// Status item shown when no draft is available; falls back to a default message.
internal class ReviewStatusItem(
    private val state: ApprovedExtractionApplyUiState,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        scope.run {
        // A null message is replaced by the fixed default text shown here.
        StatusCard(message = state.message ?: "Draft قابل نمایش نیست.")
        }
    }
}
