/*
 * Holds the screen state for reviewing an extraction draft and applying the chosen fields through
 * the repository. load fetches a draft and seeds the default selection. The two toggle methods
 * edit the selected and conflict-confirmed id sets, and confirmations are kept within the
 * selection. applySelected sends both sets as one decision and maps the outcome back into state,
 * with every update going through the single StateFlow on a main-thread scope.
 */
package com.galtator.app.ui.viewmodel

import com.galtator.app.data.extraction.ExtractionApplyRepository
import com.galtator.app.domain.extraction.ExtractionApplyDecision
import com.galtator.app.domain.extraction.ExtractionApplyOutcome
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ApprovedExtractionApplyViewModel(
    private val repository: ExtractionApplyRepository,
) {
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later loads and applies
     * still run; Main.immediate runs the launched block at once when already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val _state = MutableStateFlow(ApprovedExtractionApplyUiState())
    /**
     * Counts load calls; each load keeps its own number and drops its result if a newer load has
     * started since.
     */
    private var loadGeneration = 0L

    val state: StateFlow<ApprovedExtractionApplyUiState> = _state

    fun load(extractionJobId: Long) {
        // Incremented before the id check, so even an invalid id makes any in-flight load discard
        // its result.
        val generation = ++loadGeneration
        if (extractionJobId <= 0L) {
            _state.value = ApprovedExtractionApplyUiState(
                extractionJobId = extractionJobId,
                message = "شناسه درخواست استخراج معتبر نیست.",
            )
            return
        }
        scope.launch {
            _state.value = _state.value.copy(
                extractionJobId = extractionJobId,
                isLoading = true,
                message = null,
                result = null,
            )
            // Any exception from the repository becomes a null draft, which is reported with the
            // not-found message below.
            val draft = runCatching { repository.buildDraft(extractionJobId) }.getOrNull()
            // Example: load(5) then load(7) before 5 returns; 1 != 2, so the late draft for 5 is
            // dropped.
            if (generation != loadGeneration) return@launch
            // Fields flagged selectedByDefault seed the selection in draft order; with no draft
            // the set is empty.
            val defaults = draft?.selectableFields
                ?.filter { it.selectedByDefault }
                ?.mapTo(linkedSetOf()) { it.candidateId }
                .orEmpty()
            // Conflict confirmations are cleared because they belonged to the previous selection.
            _state.value = _state.value.copy(
                isLoading = false,
                draft = draft,
                selectedCandidateIds = defaults,
                confirmedConflictCandidateIds = emptySet(),
                message = if (draft == null) "درخواست استخراج یا مقصد آن یافت نشد." else null,
            )
        }
    }

    fun toggleCandidate(candidateId: String) {
        val current = _state.value
        val draft = current.draft ?: return
        // Ids not in the draft are ignored, so the selection only holds draft candidates.
        if (draft.selectableFields.none { it.candidateId == candidateId }) return
        // add returns false when the id is already present, and then it is removed, which turns
        // the call into a toggle.
        val selected = current.selectedCandidateIds.toMutableSet().also { ids ->
            if (!ids.add(candidateId)) ids.remove(candidateId)
        }
        // Intersecting keeps confirmations only for ids that are still selected: with selected {a,
        // b} and confirmed {b}, toggling b leaves both sets without b.
        _state.value = current.copy(
            selectedCandidateIds = selected,
            confirmedConflictCandidateIds = current.confirmedConflictCandidateIds.intersect(selected),
            message = null,
            result = null,
        )
    }

    fun toggleConflictConfirmation(candidateId: String) {
        val current = _state.value
        val draft = current.draft ?: return
        val field = draft.selectableFields.firstOrNull { it.candidateId == candidateId } ?: return
        // Only a selected field that has a conflict can be confirmed, which keeps confirmations a
        // subset of the selection.
        if (!field.hasConflict || candidateId !in current.selectedCandidateIds) return
        val confirmed = current.confirmedConflictCandidateIds.toMutableSet().also { ids ->
            if (!ids.add(candidateId)) ids.remove(candidateId)
        }
        _state.value = current.copy(
            confirmedConflictCandidateIds = confirmed,
            message = null,
            result = null,
        )
    }

    fun applySelected(attorneyTitle: String = "وکیل مسئول") {
        val current = _state.value
        val draft = current.draft ?: return
        // canSubmit is read from the same snapshot that is sent, so the decision matches what was
        // checked.
        if (!current.canSubmit) return
        scope.launch {
            _state.value = current.copy(isApplying = true, message = null, result = null)
            // A thrown exception is turned into a Rejected outcome carrying its message, or a
            // generic one, so the state always leaves isApplying.
            val outcome = runCatching {
                repository.apply(
                    ExtractionApplyDecision(
                        extractionJobId = draft.extractionJobId,
                        selectedCandidateIds = current.selectedCandidateIds,
                        attorneyTitle = attorneyTitle,
                        conflictCandidateIdsConfirmed = current.confirmedConflictCandidateIds,
                    ),
                )
            }.getOrElse { throwable ->
                ExtractionApplyOutcome.Rejected(
                    listOf(throwable.message ?: "اعمال تغییرات با خطای پیش‌بینی‌نشده متوقف شد."),
                )
            }
            // Success clears both sets and shows the applied count. Rejected keeps the selection
            // for another try and puts each reason on its own line.
            _state.value = when (outcome) {
                is ExtractionApplyOutcome.Success -> current.copy(
                    isApplying = false,
                    selectedCandidateIds = emptySet(),
                    confirmedConflictCandidateIds = emptySet(),
                    result = outcome.result,
                    message = "${outcome.result.appliedFieldCount} تغییر با Audit کامل اعمال شد.",
                )
                is ExtractionApplyOutcome.Rejected -> current.copy(
                    isApplying = false,
                    result = null,
                    message = outcome.reasons.joinToString(separator = "\n"),
                )
            }
        }
    }
}
