/*
 * Renders the case timeline detail screen as one scrolling lazy list built entirely from a
 * CaseTimelineDetailUiState: a back-navigation header, a summary header, a query field, filter
 * chips, a section title, and then either a no-match placeholder or one card per event. It keeps
 * no state of its own, so query edits, filter taps and reminder taps leave only through the
 * callbacks, and the screen changes only when it is given a new state.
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
import com.galtator.app.ui.viewmodel.CaseTimelineDetailUiState

@Composable
internal fun CaseTimelineDetailScreenContent(
    state: CaseTimelineDetailUiState,
    onBack: () -> Unit,
    onQueryChange: (String) -> Unit,
    onToggleFilter: (CaseTimelineFilter) -> Unit,
    onClearFilters: () -> Unit,
    onOpenReminder: (Long) -> Unit
) {

    // The 18dp side padding is on the list itself, while the 34dp top and bottom space is content
    // padding, so it scrolls with the items.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 18.dp),
        verticalArrangement = Arrangement.spacedBy(GaltaTorSpacing.l),
        contentPadding = PaddingValues(top = 34.dp, bottom = 34.dp)
    ) {

        item {

            CaseTimelineDetailHeaderItem(
                state = state,
                onBack = onBack
            )
        }

        item {

            CaseTimelineDetailHeader(
                uiState = state
            )
        }

        item {

            CaseTimelineQuery(
                uiState = state,
                onQueryChange = onQueryChange
            )
        }

        item {

            CaseTimelineFilters(
                uiState = state,
                onToggleFilter = onToggleFilter,
                onClearFilters = onClearFilters
            )
        }

        // The section title is always shown, even when no events match, so the placeholder below
        // still sits under a heading.
        item(content = CaseTimelinePieces.caseEventsTitle)

        // An empty event list yields a single placeholder item instead of cards, so the header,
        // query and filter controls stay on screen when filters match nothing.
        if (state.events.isEmpty()) {

            item(content = CaseTimelinePieces.noMatchingCaseEvents)

        } else {

            // Keying by stableId keeps each card's identity as the filtered list shrinks or
            // reorders, and each stableId must be unique or the lazy list throws.
            items(
                items = state.events,
                key = { ui ->
                    ui.stableId
                }
            ) { ui ->
                TimelineEventCard(
                    item = ui,
                    actionContentDescription = null,
                    onOpenReminder = remember(ui, onOpenReminder) {
                        // The reminder action is rebuilt only when the event or the callback
                        // changes, so the card gets the same lambda across recompositions.
                        caseTimelineReminderAction(
                            event = ui,
                            onOpenReminder = onOpenReminder
                        )
                    }
                )
            }
        }
    }
}
