/*
 * Renders the detail screen's header inside a lazy list item and passes the back action straight
 * through.
 */
package com.galtator.app.ui.screens.timeline

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.galtator.app.ui.viewmodel.CaseTimelineDetailUiState

@Composable
internal fun LazyItemScope.CaseTimelineDetailHeaderItem(
    state: CaseTimelineDetailUiState,
    onBack: () -> Unit,
) {
    // A blank or whitespace-only case title falls back to a fixed placeholder subtitle.
    TimelineHeader(
        title = "سوابق پرونده",
        subtitle = state.caseTitle.ifBlank { "در حال بارگذاری پرونده" },
        onBack = onBack,
    )
}
