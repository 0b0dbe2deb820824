/*
 * Exposes reminder lists to the UI as StateFlows, each mapping repository entities to UI items
 * with the current deadline rule catalog. A shared timestamp flow drives the current, history and
 * upcoming lists, and each new value restarts its repository query with a cutoff from
 * ReminderArchivePolicy. The displayed list narrows current reminders by kind and a
 * case-insensitive text query. Every list starts empty and stops collecting five seconds after its
 * last subscriber leaves.
 */
package com.galtator.app.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtator.app.data.deadline.DeadlineRuleRepository
import com.galtator.app.data.reminder.LegalReminderRepository
import com.galtator.app.di.GaltaTorServiceLocator
import com.galtator.app.domain.reminder.ReminderArchivePolicy
import com.galtator.app.ui.model.LegalReminderKind
import com.galtator.app.ui.model.ReminderHistoryItemUi
import com.galtator.app.ui.model.ReminderListFilter
import com.galtator.app.ui.model.ReminderListItemUi
import com.galtator.app.ui.model.ReminderUiMapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ReminderListViewModel(
    private val repository: LegalReminderRepository,
    private val deadlineRuleRepository: DeadlineRuleRepository = GaltaTorServiceLocator.deadlineRuleRepository(),
) : ViewModel() {
    val filter = MutableStateFlow(ReminderListFilter())

    /**
     * Set at construction; refreshTemporalViews replaces it so items can cross the archive cutoff
     * even when no data changes.
     */
    private val temporalRefresh = MutableStateFlow(System.currentTimeMillis())

    /**
     * Unlike the lists below, this one ignores the timestamp, so it is not re-queried when
     * refreshTemporalViews runs.
     */
    val allReminders = combine(
        repository.observeFiltered(),
        deadlineRuleRepository.catalogState,
    ) { entities, catalog ->
        entities.map { reminder -> with(ReminderUiMapper) { reminder.toListItemUi(catalog) } }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * flatMapLatest cancels the query for the previous timestamp, so only the newest cutoff feeds
     * the list.
     */
    val currentReminders = temporalRefresh
        .flatMapLatest { now -> repository.observeCurrentReminders(ReminderArchivePolicy.archiveBeforeEpochMillis(now)) }
        .combine(deadlineRuleRepository.catalogState) { entities, catalog ->
            entities.map { reminder -> with(ReminderUiMapper) { reminder.toListItemUi(catalog) } }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    val historyReminders = temporalRefresh
        .flatMapLatest { now -> repository.observeReminderHistory(ReminderArchivePolicy.archiveBeforeEpochMillis(now)) }
        .combine(deadlineRuleRepository.catalogState) { entities, catalog ->
            entities.map { reminder -> with(ReminderUiMapper) { reminder.toHistoryItemUi(catalog) } }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    val upcomingReminders = temporalRefresh
        .flatMapLatest { now -> repository.observeUpcomingReminders(ReminderArchivePolicy.archiveBeforeEpochMillis(now), 4) }
        .combine(deadlineRuleRepository.catalogState) { entities, catalog ->
            entities.map { reminder -> with(ReminderUiMapper) { reminder.toListItemUi(catalog) } }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * An item passes when kind is null or matches its kindTitle, and the query is blank or found
     * in any of five fields; for example, query "smith" matches clientName "Smith".
     */
    val reminders = combine(currentReminders, filter) { items, current ->
        items.filter { item ->
            (current.kind == null || item.kindTitle == current.kind?.title) &&
                (current.query.isBlank() || listOf(item.title, item.clientName, item.archiveNumber, item.branchName, item.caseContextTitle).any { it.contains(current.query, ignoreCase = true) })
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * copy keeps the query unchanged while replacing only the kind.
     */
    fun setKind(kind: LegalReminderKind?) { filter.value = filter.value.copy(kind = kind) }
    fun setQuery(query: String) { filter.value = filter.value.copy(query = query) }
    fun refreshTemporalViews() { temporalRefresh.value = System.currentTimeMillis() }
    fun deleteReminder(id: Long) {
        // No list is edited directly here; the visible lists can only reflect the removal through
        // the repository flows they observe.
        viewModelScope.launch {
            repository.deleteReminder(id)
        }
    }
}
