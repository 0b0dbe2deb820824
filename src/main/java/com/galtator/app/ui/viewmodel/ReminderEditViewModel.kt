/*
 * Backs editing of one stored legal reminder. The id passed to load drives a live repository
 * observation that is mapped into ReminderEditUiState, and saves and deletes act on that same id
 * in viewModelScope. Save progress is kept in its own flow, so a pending or failed save leaves the
 * loaded draft untouched. Call load with a positive id first; until then updateReminder and
 * deleteCurrent do nothing.
 */
package com.galtator.app.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galtator.app.data.deadline.DeadlineRuleRepository
import com.galtator.app.data.deadline.DeadlineRuleSyncState
import com.galtator.app.data.reminder.LegalReminderMapper
import com.galtator.app.data.reminder.LegalReminderRepository
import com.galtator.app.di.GaltaTorServiceLocator
import com.galtator.app.domain.reminder.DeadlineRuleCatalog
import com.galtator.app.sms.SmsWalletRepository
import com.galtator.app.ui.model.LegalReminderDraft

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class ReminderEditViewModel(
    private val repository: LegalReminderRepository,
    smsWalletRepository: SmsWalletRepository,
    private val deadlineRuleRepository: DeadlineRuleRepository = GaltaTorServiceLocator.deadlineRuleRepository(),
) : ViewModel() {
    /**
     * A value of 0 means no reminder has been chosen yet; only load changes it.
     */
    private val reminderId = MutableStateFlow(0L)
    private val savingState = MutableStateFlow(ReminderEditSavingState())

    val deadlineCatalog: StateFlow<DeadlineRuleCatalog> = deadlineRuleRepository.catalogState
    val deadlineSyncState: StateFlow<DeadlineRuleSyncState> = deadlineRuleRepository.syncState

    /**
     * flatMapLatest drops the previous observation whenever the id changes. A null entity counts
     * as loading only while the id is still 0; with a real id it gives isLoading false and no
     * draft, for example after deleteCurrent. The upstream keeps running for 5 seconds after the
     * last collector leaves.
     */
    val state = reminderId
        .flatMapLatest(repository::observeReminder)
        .map { entity ->
            if (entity == null) {
                ReminderEditUiState(isLoading = reminderId.value == 0L)
            } else {
                ReminderEditUiState(
                    isLoading = false,
                    reminderId = entity.id,
                    draft = with(LegalReminderMapper) { entity.toDraft() },
                    updatedAtEpochMillis = entity.updatedAtEpochMillis,
                )
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), ReminderEditUiState())

    val saveState: StateFlow<ReminderEditSavingState> = savingState

    fun load(id: Long) {
        // Non-positive ids are ignored, so a bad argument cannot reset a reminder that is already
        // loaded.
        if (id > 0L && reminderId.value != id) reminderId.value = id
    }

    fun updateReminder(draft: LegalReminderDraft, onSaved: () -> Unit) {
        val id = reminderId.value
        // Refuses to save before a reminder is loaded, or while another save is still marked in
        // progress.
        if (id <= 0L || savingState.value.isSaving) return
        viewModelScope.launch {
            savingState.value = ReminderEditSavingState(isSaving = true)
            // Any exception from the repository becomes the error message, with the fixed text as
            // a fallback when it has none; onSaved runs only after success is recorded.
            runCatching { repository.updateReminder(id, draft) }
                .onSuccess {
                    savingState.value = ReminderEditSavingState(saved = true)
                    onSaved()
                }
                .onFailure { error ->
                    savingState.value = ReminderEditSavingState(
                        errorMessage = error.message ?: "ذخیره تغییرات یادآوری انجام نشد.",
                    )
                }
        }
    }

    fun deleteCurrent() {
        val id = reminderId.value
        if (id > 0) {
            viewModelScope.launch { repository.deleteReminder(id) }
        }
    }

    fun clearError() {
        // Only the message is cleared; isSaving and saved keep their current values.
        savingState.value = savingState.value.copy(errorMessage = null)
    }
}
