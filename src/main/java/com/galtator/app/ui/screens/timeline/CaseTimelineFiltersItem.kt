/*
 * Passes the case timeline screen's selected filters, along with the toggle and clear callbacks,
 * to the shared TimelineFilters row.
 */
package com.galtator.app.ui.screens.timeline

import androidx.compose.runtime.Composable

import com.galtator.app.domain.timeline.CaseTimelineFilter
import com.galtator.app.ui.viewmodel.CaseTimelineDetailUiState

@Composable
internal fun CaseTimelineFilters(
    uiState: CaseTimelineDetailUiState,
    onToggleFilter: (CaseTimelineFilter) -> Unit,
    onClearFilters: () -> Unit
) {
    // Only selectedFilters is read from the state; toggling and clearing go back through the
    // caller's callbacks.
    TimelineFilters(uiState.selectedFilters, onToggleFilter, onClearFilters)
}
