/*
 * Holds an immutable snapshot of one case's timeline: case details, search text, chosen filters
 * and listed events.
 */
package com.galtator.app.ui.viewmodel

import com.galtator.app.domain.timeline.CaseTimelineFilter
import com.galtator.app.ui.model.CaseTimelineEventUi

/**
 * Only confidentialityTitle starts non-blank, and caseId starts at 0.
 */
data class CaseTimelineDetailUiState(
    val caseId: Long = 0,
    val caseTitle: String = "",
    val clientName: String = "",
    val archiveNumber: String = "",
    val confidentialityTitle: String = "عادی",
    val query: String = "",
    val selectedFilters: Set<CaseTimelineFilter> = emptySet(),
    val events: List<CaseTimelineEventUi> = emptyList()
)
