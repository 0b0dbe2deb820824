/*
 * Renders a lazy-list item holding the primary apply button. Its label is chosen from the applying
 * flag and the selected-change count, while whether it is enabled comes only from canSubmit, so
 * the label and the enabled state are driven by separate fields.
 */
package com.galtator.app.ui.screens.extraction

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.galtator.app.ui.components.GaltaTorPrimaryButton
import com.galtator.app.ui.viewmodel.ApprovedExtractionApplyUiState

// Apply button whose label reflects the applying state and the number of selected changes.
internal class ReviewApplyButtonItem(
    private val state: ApprovedExtractionApplyUiState,
    private val onApply: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        scope.run {
        GaltaTorPrimaryButton(
            text = when {
                // The cases are checked in order, so the applying label wins even when nothing is
                // selected; for example, isApplying true with selectedCount 3 still shows the
                // applying text.
                state.isApplying -> "در حال اعمال و ثبت Audit…"
                state.selectedCount == 0 -> "حداقل یک تغییر را انتخاب کنید"
                else -> "اعمال ${state.selectedCount} تغییر تأییدشده"
            },
            onClick = onApply,
            enabled = state.canSubmit,
        )
        }
    }
}
