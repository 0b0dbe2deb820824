/*
 * Exposes deadline rule sync review state to the UI and turns repository results into user
 * messages. Each action launches in viewModelScope, awaits one repository call and writes a
 * message into _message. uiState re-maps the repository sync state through
 * DeadlineRuleReviewUiMapper, and message carries the latest result text until clearMessage resets
 * it.
 */
package com.galtator.app.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtator.app.data.deadline.DeadlineRuleApplyResult
import com.galtator.app.data.deadline.DeadlineRuleRepository
import com.galtator.app.data.deadline.DeadlineRuleUpdatePreviewResult
import com.galtator.app.ui.model.DeadlineRuleReviewUi
import com.galtator.app.ui.model.DeadlineRuleReviewUiMapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class DeadlineRuleSyncReviewViewModel(
    private val repository: DeadlineRuleRepository,
) : ViewModel() {
    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message
    /**
     * The message value is ignored in the lambda, so a new message re-runs the mapping against the
     * current sync state without changing what is mapped.
     */
    val uiState: StateFlow<DeadlineRuleReviewUi> = repository.syncState
        .combine(_message) { state, _ -> DeadlineRuleReviewUiMapper.fromState(state) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = DeadlineRuleReviewUiMapper.fromState(repository.syncState.value),
        )

    fun previewSync(workspaceId: String = "") {
        viewModelScope.launch {
            // Unavailable and Failed surface the repository's reason text, while the other two
            // results use fixed text.
            _message.value = when (val result = repository.previewSync(workspaceId)) {
                is DeadlineRuleUpdatePreviewResult.Unavailable -> result.reason
                is DeadlineRuleUpdatePreviewResult.Failed -> result.reason
                is DeadlineRuleUpdatePreviewResult.NoChanges -> "نسخه فعال تغییری ندارد."
                is DeadlineRuleUpdatePreviewResult.ReviewRequired -> "نسخه جدید دریافت شد و برای اعمال نیازمند بازبینی است."
            }
        }
    }

    fun applyPendingReview() {
        viewModelScope.launch {
            // Only Rejected passes through the repository's reason, and the other results use
            // fixed text.
            _message.value = when (val result = repository.applyPendingReview()) {
                is DeadlineRuleApplyResult.Applied -> "نسخه جدید پس از بازبینی اعمال شد."
                is DeadlineRuleApplyResult.NoPendingReview -> "تغییر آماده اعمال وجود ندارد."
                is DeadlineRuleApplyResult.Rejected -> result.reason
            }
        }
    }

    fun rejectPendingReview() {
        viewModelScope.launch {
            _message.value = when (val result = repository.rejectPendingReview()) {
                is DeadlineRuleApplyResult.Rejected -> result.reason
                is DeadlineRuleApplyResult.NoPendingReview -> "تغییر آماده اعمال وجود ندارد."
                is DeadlineRuleApplyResult.Applied -> "نسخه جدید اعمال شد."
            }
        }
    }

    fun clearMessage() {
        // Setting null also makes uiState re-map the current sync state.
        _message.value = null
    }
}
