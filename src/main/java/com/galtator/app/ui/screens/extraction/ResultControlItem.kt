/*
 * Shows the control-result message in a card that is styled as an error whenever state.result is
 * still null.
 */
package com.galtator.app.ui.screens.extraction

import androidx.compose.runtime.Composable
import com.galtator.app.ui.viewmodel.ApprovedExtractionApplyUiState

@Composable
internal fun ResultControlItem(state: ApprovedExtractionApplyUiState, message: String) {
    MessageCard("نتیجه کنترل", message, isError = state.result == null)
}
