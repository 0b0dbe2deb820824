/*
 * Passes the dashboard's selected filters and its toggle and clear callbacks to TimelineFilters,
 * so the chip row shows only the filters held in the UI state.
 */
package com.galtator.app.ui.screens.timeline

import androidx.compose.runtime.Composable

import com.galtator.app.domain.timeline.CaseTimelineFilter
import com.galtator.app.ui.viewmodel.CaseTimelineDashboardUiState

@Composable
internal fun DashboardFilterChips(
    state: CaseTimelineDashboardUiState,
    onToggleFilter: (CaseTimelineFilter) -> Unit,
    onClearFilters: () -> Unit,
) {
    TimelineFilters(
        selectedFilters = state.selectedFilters,
        onToggleFilter = onToggleFilter,
        onClear = onClearFilters,
    )
}
