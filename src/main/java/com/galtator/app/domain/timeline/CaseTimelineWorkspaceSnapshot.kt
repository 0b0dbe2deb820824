/*
 * Bundles timeline events, the search index and workspace counters into one immutable value.
 */
package com.galtator.app.domain.timeline

/**
 * Every default is empty or zero, so CaseTimelineWorkspaceSnapshot() with no arguments is a valid
 * empty workspace.
 */
data class CaseTimelineWorkspaceSnapshot(
    val events: List<CaseTimelineEvent> = emptyList(),
    val searchIndex: List<CaseTimelineSearchResult> = emptyList(),
    val activeCaseCount: Int = 0,
    val confidentialCaseCount: Int = 0,
    val upcomingDeadlineCount: Int = 0,
    val documentReviewCount: Int = 0,
    val failedSmsCount: Int = 0,
    val unreviewedAiCount: Int = 0
)
