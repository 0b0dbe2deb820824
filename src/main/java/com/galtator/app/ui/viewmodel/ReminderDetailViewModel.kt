/*
 * Holds the state of one reminder's detail screen, keyed by a reminder id that `load` sets. The
 * reminder and its audit timeline are re-read whenever that id changes. The reminder and the
 * timeline UI are also rebuilt whenever the deadline rule catalog emits. SMS delivery status is
 * fetched on request from the backend, one fetch at a time. Results that arrive after the id has
 * changed are dropped.
 */
package com.galtator.app.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtator.app.data.backend.GaltaTorBackendApi
import com.galtator.app.data.deadline.DeadlineRuleRepository
import com.galtator.app.data.reminder.LegalReminderRepository
import com.galtator.app.di.GaltaTorServiceLocator
import com.galtator.app.domain.backend.BackendResult
import com.galtator.app.notifications.ReminderDeliveryPlan
import com.galtator.app.sms.ReminderSmsDeliveryStatusDto
import com.galtator.app.ui.model.ReminderUiMapper
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ReminderDetailViewModel(
    private val repository: LegalReminderRepository,
    private val backendApi: GaltaTorBackendApi,
    private val deadlineRuleRepository: DeadlineRuleRepository = GaltaTorServiceLocator.deadlineRuleRepository(),
) : ViewModel() {
    /**
     * Starts at 0, meaning nothing is loaded; every derived flow and fetch reads this id.
     */
    private val reminderId = MutableStateFlow(0L)
    private val _smsDelivery = MutableStateFlow<List<ReminderSmsDeliveryStatusDto>>(emptyList())
    val smsDelivery: StateFlow<List<ReminderSmsDeliveryStatusDto>> = _smsDelivery.asStateFlow()

    /**
     * Kept so `load` can cancel a fetch for an old id and `refreshSmsDeliveryStatus` can skip
     * while one runs.
     */
    private var smsDeliveryJob: Job? = null

    private val _smsDeliveryRefreshing = MutableStateFlow(false)
    val smsDeliveryRefreshing: StateFlow<Boolean> = _smsDeliveryRefreshing.asStateFlow()

    /**
     * flatMapLatest drops the old id's source on a switch. Combining with the catalog re-maps the
     * item when rules change, and a missing item gives null.
     */
    val reminder = reminderId.flatMapLatest { id ->
        combine(
            repository.observeReminder(id),
            deadlineRuleRepository.catalogState,
        ) { item, catalog ->
            item?.let { with(ReminderUiMapper) { it.toDetailUi(catalog) } }
        }
    }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    val auditTimeline = reminderId.flatMapLatest { id ->
        repository.observeDeadlineAuditTimeline(id)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * The catalog value is ignored; it is combined only so the timeline is re-mapped each time the
     * catalog emits.
     */
    val auditTimelineUi = combine(
        reminderId.flatMapLatest { id -> repository.observeDeadlineAuditTimeline(id) },
        deadlineRuleRepository.catalogState,
    ) { logs, _ ->
        logs.map { with(ReminderUiMapper) { it.toTimelineUi() } }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * SMS state is cleared only when the id changes; for example, switching from 3 to 7 cancels
     * 3's fetch and empties the list, while reloading 7 keeps it.
     */
    fun load(reminderId: Long) {
        if (this.reminderId.value != reminderId) {
            smsDeliveryJob?.cancel()
            _smsDelivery.value = emptyList()
            _smsDeliveryRefreshing.value = false
        }
        // Set before the refresh call, because that call reads the current id.
        this.reminderId.value = reminderId
        refreshSmsDeliveryStatus()
    }

    fun refreshSmsDeliveryStatus() {
        val id = reminderId.value
        // Ids of 0 or less mean nothing is loaded yet. The active job stops a second fetch from
        // starting while one is running.
        if (id <= 0 || smsDeliveryJob?.isActive == true) return
        smsDeliveryJob = viewModelScope.launch {
            _smsDeliveryRefreshing.value = true
            try {
                // Takes one snapshot; a missing reminder ends the job without a fetch, and the
                // finally block still runs.
                val item = repository.observeReminder(id).first() ?: return@launch
                val key = ReminderDeliveryPlan.reminderKey(item)
                when (val r = backendApi.fetchReminderSmsDeliveryStatus(workspaceId = "default_workspace", reminderKey = key)) {
                    is BackendResult.Success -> {
                        // Checks the id again so a result for a replaced id is discarded; a
                        // failure leaves the last list in place.
                        if (reminderId.value == id) _smsDelivery.value = r.value.sortedBy { it.triggerAtEpochMillis }
                    }
                    is BackendResult.Failure -> Unit
                }
            } finally {
                // After an id switch, `load` has already reset this flag, so only the current id's
                // job clears it.
                if (reminderId.value == id) _smsDeliveryRefreshing.value = false
            }
        }
    }

    fun deleteCurrent() {
        val id = reminderId.value
        // Ids of 0 or less are ignored.
        if (id > 0) {
            viewModelScope.launch { repository.deleteReminder(id) }
        }
    }
}
