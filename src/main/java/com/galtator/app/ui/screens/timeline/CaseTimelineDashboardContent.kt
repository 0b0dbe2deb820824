/*
 * Builds the case-timeline dashboard as one lazy column. Fixed items for the back header, state,
 * query field and filter chips come first, then an optional search-results block, then the
 * recent-events block. All content comes from the passed UI state, and every user action goes back
 * out through the callbacks. The composable keeps no state of its own apart from the remembered
 * per-row click handlers.
 */
package com.galtator.app.ui.screens.timeline

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galtator.app.domain.timeline.CaseTimelineFilter
import com.galtator.app.ui.theme.GaltaTorSpacing
import com.galtator.app.ui.viewmodel.CaseTimelineDashboardUiState

@Composable
internal fun CaseTimelineDashboardContent(
    state: CaseTimelineDashboardUiState,
    onBack: () -> Unit,
    onQueryChange: (String) -> Unit,
    onToggleFilter: (CaseTimelineFilter) -> Unit,
    onClearFilters: () -> Unit,
    onOpenCaseTimeline: (Long) -> Unit,
    onOpenReminder: (reminderId: Long) -> Unit,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(horizontal = 18.dp),
        verticalArrangement = Arrangement.spacedBy(GaltaTorSpacing.L),
        contentPadding = PaddingValues(vertical = 34.dp),
    ) {
        item { DashboardBackHeader(onBack = onBack) }
        item { DashboardStateSection(state = state) }
        item { DashboardFilterSection(state = state, onQueryChange = onQueryChange) }
        item { DashboardFilterChips(state = state, onToggleFilter = onToggleFilter, onClearFilters = onClearFilters) }

        // isNotBlank means a query of only whitespace hides the whole search block, its title
        // included.
        if (state.query.isNotBlank()) {
            item(content = CaseTimelinePieces.searchResultsTitle)
            if (state.searchResults.isEmpty()) {
                item(content = CaseTimelinePieces.noSearchResults)
            } else {
                // Rows are keyed by stableId so each row keeps its composition state when the list
                // changes. Search results and events share one LazyColumn, so their stableIds must
                // be unique across both lists, or Compose rejects the duplicate key.
                items(
                    items = state.searchResults,
                    key = { it.stableId },
                    contentType = { null },
                ) { item ->
                    val openTimeline = remember(item, onOpenCaseTimeline) { SearchResultOpenTimelineAction(item, onOpenCaseTimeline) }
                    // Each handler is remembered per item and callback, so a card gets the same
                    // action object across recompositions until its item or the callback changes.
                    val openReminder = remember(item, onOpenReminder) { SearchResultOpenReminderAction(item, onOpenReminder) }
                    SearchResultCard(item = item, onOpenTimeline = openTimeline, onOpenReminder = openReminder)
                }
            }
        }

        item(content = CaseTimelinePieces.recentEventsTitle)

        // The recent-events title is always shown, and an empty event list gets a single
        // placeholder item instead of cards.
        if (state.events.isEmpty()) {
            item(content = CaseTimelinePieces.noFilteredEvents)
        } else {
            items(
                items = state.events,
                key = { it.stableId },
                contentType = { null },
            ) { item ->
                val openTimeline = remember(onOpenCaseTimeline, item) { TimelineEventOpenTimelineAction(onOpenCaseTimeline, item) }
                val openReminder = remember(item, onOpenReminder) { caseTimelineReminderAction(item, onOpenReminder) }
                TimelineEventCard(item = item, onOpenTimeline = openTimeline, onOpenReminder = openReminder)
            }
        }
    }
}
