/*
 * Saves a reminder draft through the reminder repository and publishes the save progress as a
 * state flow. It also passes the deadline rule catalog and its sync state through unchanged. Both
 * repositories come from the service locator at construction. saveReminder launches persist in
 * viewModelScope, and persist sets the saving flag, then replaces the state with either the new
 * reminder id or an error message.
 */
package com.galtator.app.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.galtator.app.data.deadline.DeadlineRuleRepository
import com.galtator.app.data.deadline.DeadlineRuleSyncState
import com.galtator.app.data.reminder.LegalReminderRepository
import com.galtator.app.di.GaltaTorServiceLocator
import com.galtator.app.domain.reminder.DeadlineRuleCatalog
import com.galtator.app.ui.model.LegalReminderDraft
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LegalReminderViewModel(application: Application) : AndroidViewModel(application) {
    private val repository: LegalReminderRepository =
        GaltaTorServiceLocator.reminderRepository(application)
    private val deadlineRuleRepository: DeadlineRuleRepository =
        GaltaTorServiceLocator.deadlineRuleRepository()
    val deadlineCatalog: StateFlow<DeadlineRuleCatalog> = deadlineRuleRepository.catalogState
    val deadlineSyncState: StateFlow<DeadlineRuleSyncState> = deadlineRuleRepository.syncState

    private val _state = MutableStateFlow(LegalReminderSaveState())
    val state: StateFlow<LegalReminderSaveState> = _state.asStateFlow()

    fun saveReminder(draft: LegalReminderDraft, onSaved: () -> Unit) {
        // Drops the request whenever the current state already shows a save in flight.
        if (_state.value.isSaving) return
        viewModelScope.launch {
            persist(draft, onSaved)
        }
    }

    private suspend fun persist(draft: LegalReminderDraft, onSaved: () -> Unit) {
        // Each transition builds a fresh state, so an earlier saved id or error never carries
        // over.
        _state.value = LegalReminderSaveState(isSaving = true)
        runCatching { repository.createReminder(draft) }
            .onSuccess { reminderId ->
                _state.value = LegalReminderSaveState(savedReminderId = reminderId)
                // onSaved runs only after the success state holding the new id is published.
                onSaved()
            }
            .onFailure { error ->
                _state.value = LegalReminderSaveState(
                    errorMessage = error.message ?: "ثبت یادآوری انجام نشد."
                )
            }
    }

    fun clearError() {
        // copy keeps isSaving and savedReminderId and removes only the message.
        _state.value = _state.value.copy(errorMessage = null)
    }
}
