/*
 * Turns repository flows into two UI states, a workspace dashboard and a single-case detail view.
 * Workspace snapshots are mirrored into a state flow, then combined with the workspace query and
 * filtered, searched and mapped into the dashboard state. Separately, loadCase starts one
 * observation of a case, and its snapshots combine with a case query to produce the detail state.
 * The public setters only replace query values; all recomputation happens in the collectors
 * started in init.
 */
package com.galtator.app.ui.viewmodel

import com.galtator.app.data.timeline.CaseTimelineRepository
import com.galtator.app.domain.timeline.CaseTimelineCaseSnapshot
import com.galtator.app.domain.timeline.CaseTimelineFilter
import com.galtator.app.domain.timeline.CaseTimelineIntelligence
import com.galtator.app.domain.timeline.CaseTimelineQuery
import com.galtator.app.domain.timeline.CaseTimelineWorkspaceSnapshot
import com.galtator.app.ui.model.CaseTimelineUiMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

class CaseTimelineViewModel(
    private val repository: CaseTimelineRepository
) {
    /**
     * SupervisorJob keeps one failing collector from cancelling the others in this scope, and
     * Main.immediate updates state on the main thread without re-dispatching when already there.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Holds the latest workspace snapshot and starts as a default snapshot until the repository
     * first emits.
     */
    private val workspace = MutableStateFlow(CaseTimelineWorkspaceSnapshot())
    private val query = MutableStateFlow(CaseTimelineQuery())

    private val _dashboard = MutableStateFlow(CaseTimelineDashboardUiState())
    val dashboard: StateFlow<CaseTimelineDashboardUiState> = _dashboard

    /**
     * Null while no case is loaded or while a newly requested case has not emitted yet, which
     * makes the detail state fall back to its default.
     */
    private val selectedCase = MutableStateFlow<CaseTimelineCaseSnapshot?>(null)
    private val caseQuery = MutableStateFlow(CaseTimelineQuery())

    private val _detail = MutableStateFlow(CaseTimelineDetailUiState())
    val detail: StateFlow<CaseTimelineDetailUiState> = _detail

    /**
     * Keeps the current case collector so loadCase can cancel it before observing another case.
     */
    private var caseObservationJob: Job? = null

    init {
        scope.launch {
            // Mirrors each emitted snapshot into workspace so that combine below can pair it with
            // query changes.
            repository.observeWorkspace().collectLatest { snapshot ->
                workspace.value = snapshot
            }
        }

        scope.launch {
            // Recomputes whenever either the snapshot or the query changes, and collectLatest
            // drops an unfinished collection when a newer state arrives.
            combine(workspace, query) { snapshot, currentQuery ->
                val filteredEvents = CaseTimelineIntelligence.filterEvents(snapshot.events, currentQuery)
                // Ids of cases with at least one event passing the query, used to narrow search
                // hits when filters are active.
                val eligibleCaseIds = filteredEvents.map { it.caseId }.toSet()
                val visibleEvents = filteredEvents.map { with(CaseTimelineUiMapper) { it.toUi() } }
                // With active filters, search hits are limited to cases that still have matching events
                val searchResults = CaseTimelineIntelligence.search(snapshot.searchIndex, currentQuery.text)
                    .filter { item ->
                        currentQuery.filters.isEmpty() || item.caseId in eligibleCaseIds
                    }
                    .map { with(CaseTimelineUiMapper) { it.toUi() } }

                CaseTimelineDashboardUiState(
                    query = currentQuery.text,
                    selectedFilters = currentQuery.filters,
                    events = visibleEvents,
                    searchResults = searchResults,
                    activeCaseCount = snapshot.activeCaseCount,
                    confidentialCaseCount = snapshot.confidentialCaseCount,
                    upcomingDeadlineCount = snapshot.upcomingDeadlineCount,
                    documentReviewCount = snapshot.documentReviewCount,
                    failedSmsCount = snapshot.failedSmsCount,
                    unreviewedAiCount = snapshot.unreviewedAiCount
                )
            }.collectLatest { dashboardState ->
                _dashboard.value = dashboardState
            }
        }

        scope.launch {
            // Both flows start with a value, so combine emits right away, and a null case yields
            // the default detail state.
            combine(selectedCase, caseQuery) { snapshot, currentQuery ->
                snapshot?.let {
                    // Forces the query's caseId to the loaded case, so events are filtered for
                    // that case even if caseQuery holds another id.
                    val scopedQuery = currentQuery.copy(caseId = it.caseId)
                    CaseTimelineDetailUiState(
                        caseId = it.caseId,
                        caseTitle = it.caseTitle,
                        clientName = it.clientName,
                        archiveNumber = it.archiveNumber,
                        confidentialityTitle = when (it.confidentialityLevel) {
                            // Levels 0, 1 and 2 map to fixed labels, and any other level is shown
                            // as a generic label containing its number.
                            0 -> "عادی"
                            1 -> "محرمانه"
                            2 -> "بسیار محرمانه"
                            else -> "سطح ${it.confidentialityLevel}"
                        },
                        query = currentQuery.text,
                        selectedFilters = currentQuery.filters,
                        events = CaseTimelineIntelligence.filterEvents(it.events, scopedQuery)
                            .map { with(CaseTimelineUiMapper) { it.toUi() } }
                    )
                } ?: CaseTimelineDetailUiState()
            }.collectLatest { detailState ->
                _detail.value = detailState
            }
        }
    }

    fun setWorkspaceQuery(value: String) {
        query.value = query.value.copy(text = value)
    }

    fun toggleWorkspaceFilter(filter: CaseTimelineFilter) {
        // Toggling the same filter twice restores the original filter set.
        query.value = query.value.copy(filters = toggle(query.value.filters, filter))
    }

    fun clearWorkspaceFilters() {
        query.value = query.value.copy(filters = emptySet())
    }

    fun loadCase(caseId: Long) {
        // Already observing this case; nothing to restart
        if (selectedCase.value?.caseId == caseId && caseObservationJob?.isActive == true) return

        // Clears the previous case so the detail view does not show stale data while the new case
        // loads, and resets the case query, dropping earlier text and filters.
        selectedCase.value = null
        caseQuery.value = CaseTimelineQuery(caseId = caseId)
        // Cancelling before launching keeps a single case collector writing selectedCase.
        caseObservationJob?.cancel()
        caseObservationJob = scope.launch {
            repository.observeCase(caseId).collectLatest { snapshot ->
                selectedCase.value = snapshot
            }
        }
    }

    fun setCaseQuery(value: String) {
        caseQuery.value = caseQuery.value.copy(text = value)
    }

    fun toggleCaseFilter(filter: CaseTimelineFilter) {
        caseQuery.value = caseQuery.value.copy(filters = toggle(caseQuery.value.filters, filter))
    }

    fun clearCaseFilters() {
        caseQuery.value = caseQuery.value.copy(filters = emptySet())
    }

    /**
     * Returns a new set, for example {A} toggled with B gives {A, B}, and that toggled with A
     * gives {B}.
     */
    private fun toggle(current: Set<CaseTimelineFilter>, filter: CaseTimelineFilter): Set<CaseTimelineFilter> =
        if (filter in current) current - filter else current + filter
}
