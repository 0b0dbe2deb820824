/*
 * Holds one immutable snapshot of a timeline dashboard: search text, chosen filters, event and
 * search-result lists, and six summary counts.
 */
package com.galtator.app.ui.viewmodel

import com.galtator.app.domain.timeline.CaseTimelineFilter
import com.galtator.app.ui.model.CaseTimelineEventUi
import com.galtator.app.ui.model.CaseTimelineSearchResultUi

/**
 * The defaults give an empty state: a blank query, no filters, empty lists and zero counts.
 */
data class CaseTimelineDashboardUiState(
    val query: String = "",
    val selectedFilters: Set<CaseTimelineFilter> = emptySet(),
    val events: List<CaseTimelineEventUi> = emptyList(),
    val searchResults: List<CaseTimelineSearchResultUi> = emptyList(),
    val activeCaseCount: Int = 0,
    val confidentialCaseCount: Int = 0,
    val upcomingDeadlineCount: Int = 0,
    val documentReviewCount: Int = 0,
    val failedSmsCount: Int = 0,
    val unreviewedAiCount: Int = 0
)
