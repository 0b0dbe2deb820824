/*
 * Exposes the case-file repository to the UI as read-only StateFlows of UI models, and forwards
 * user actions to it as coroutines. At construction, four collectors start that keep the client,
 * case, all-attachment and pending-review lists current. Calling loadCase replaces the collectors
 * for attachments and activity with ones for the given case. Create, update and add actions catch
 * their failures and route them to one of two message flows, which the UI clears after showing
 * them. Other writes only launch the repository call, and the delete calls report their outcome
 * through a callback.
 */
package com.galtator.app.ui.viewmodel

import com.galtator.app.data.billing.SubscriptionCreateBlockedException
import com.galtator.app.data.casefile.CaseFileRepository
import com.galtator.app.domain.casefile.AttachmentReviewDecision
import com.galtator.app.domain.casefile.AttachmentReviewStatus
import com.galtator.app.domain.casefile.CaseAttachmentDraft
import com.galtator.app.domain.casefile.LegalCaseDraft
import com.galtator.app.domain.casefile.LegalClientDraft
import com.galtator.app.ui.model.CaseActivityUi
import com.galtator.app.ui.model.CaseAttachmentUi
import com.galtator.app.ui.model.CaseFileUiMapper
import com.galtator.app.ui.model.LegalCaseUi
import com.galtator.app.ui.model.LegalClientUi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CaseFileViewModel(
    private val repository: CaseFileRepository
) {
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the other collectors and
     * actions. Main.immediate runs callbacks and flow writes on the main thread, without a
     * re-dispatch when the caller is already there.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private val _clients = MutableStateFlow<List<LegalClientUi>>(emptyList())
    val clients: StateFlow<List<LegalClientUi>> = _clients

    private val _cases = MutableStateFlow<List<LegalCaseUi>>(emptyList())
    val cases: StateFlow<List<LegalCaseUi>> = _cases

    private val _attachments = MutableStateFlow<List<CaseAttachmentUi>>(emptyList())
    val attachments: StateFlow<List<CaseAttachmentUi>> = _attachments

    /**
     * Holds every active attachment across all cases, unlike _attachments, which holds only those
     * of the case last passed to loadCase.
     */
    private val _allAttachments = MutableStateFlow<List<CaseAttachmentUi>>(emptyList())
    val allAttachments: StateFlow<List<CaseAttachmentUi>> = _allAttachments

    private val _attachmentsPendingReview = MutableStateFlow<List<CaseAttachmentUi>>(emptyList())
    val attachmentsPendingReview: StateFlow<List<CaseAttachmentUi>> = _attachmentsPendingReview

    private val _activity = MutableStateFlow<List<CaseActivityUi>>(emptyList())
    val activity: StateFlow<List<CaseActivityUi>> = _activity

    /**
     * These hold the per-case collectors so that the next loadCase can cancel them. They stay null
     * until the first loadCase.
     */
    private var caseAttachmentsJob: Job? = null
    private var caseActivityJob: Job? = null

    private val _createBlockedMessage = MutableStateFlow<String?>(null)
    val createBlockedMessage: StateFlow<String?> = _createBlockedMessage

    private val _operationErrorMessage = MutableStateFlow<String?>(null)
    val operationErrorMessage: StateFlow<String?> = _operationErrorMessage

    /**
     * Each collector maps every emitted row list through CaseFileUiMapper and replaces the whole
     * list. collectLatest drops mapping of an older emission if a newer one arrives first.
     */
    init {
        scope.launch {
            repository.observeClients().collectLatest { rows ->
                _clients.value = rows.map { with(CaseFileUiMapper) { it.toUi() } }
            }
        }

        scope.launch {
            repository.observeCases().collectLatest { rows ->
                _cases.value = rows.map { with(CaseFileUiMapper) { it.toUi() } }
            }
        }

        scope.launch {
            repository.observeAllActiveAttachments().collectLatest { rows ->
                _allAttachments.value = rows.map { with(CaseFileUiMapper) { it.toUi() } }
            }
        }

        scope.launch {
            repository.observeAttachmentsPendingReview().collectLatest { rows ->
                _attachmentsPendingReview.value = rows.map { with(CaseFileUiMapper) { it.toUi() } }
            }
        }
    }

    /**
     * Cancelling before relaunching matters: without it, collectors for an earlier case would keep
     * writing into the same two flows, and the lists would switch between cases. The old lists
     * stay visible until the new case's first emission.
     */
    fun loadCase(caseId: Long) {
        caseAttachmentsJob?.cancel()
        caseActivityJob?.cancel()
        caseAttachmentsJob = scope.launch {
            repository.observeAttachmentsForCase(caseId).collectLatest { rows ->
                _attachments.value = rows.map { with(CaseFileUiMapper) { it.toUi() } }
            }
        }

        caseActivityJob = scope.launch {
            repository.observeActivityForCase(caseId).collectLatest { rows ->
                _activity.value = rows.map { with(CaseFileUiMapper) { it.toUi() } }
            }
        }
    }

    /**
     * onSuccess runs only when the repository call returns without throwing. Any thrown error goes
     * to handleCreateFailure instead, so the UI learns of it through the message flows and not
     * through the callback.
     */
    fun createClient(draft: LegalClientDraft, onSuccess: () -> Unit = {}) {
        scope.launch {
            runCatching { repository.createClient(draft) }
                .onSuccess { onSuccess() }
                .onFailure { handleCreateFailure(it) }
        }
    }

    /**
     * Update failures use the same routing as creates, so a subscription block or any other error
     * here also fills createBlockedMessage or operationErrorMessage.
     */
    fun updateClient(clientId: Long, draft: LegalClientDraft, onSuccess: () -> Unit = {}) {
        scope.launch {
            runCatching { repository.updateClient(clientId, draft) }
                .onSuccess { onSuccess() }
                .onFailure { handleCreateFailure(it) }
        }
    }

    /**
     * Unlike create and update, this gives no callback and does not route any failure to the
     * message flows.
     */
    fun setClientArchived(clientId: Long, archived: Boolean) {
        scope.launch {
            repository.setClientArchived(clientId, archived)
        }
    }

    /**
     * onResult gets the repository's deleted flag and its dependency count. For example, a client
     * that is still linked yields deleted false and the count the repository reports.
     */
    fun deleteClientPermanently(clientId: Long, onResult: (Boolean, Int) -> Unit) {
        scope.launch {
            val result = repository.deleteClientPermanentlyIfUnlinked(clientId)
            onResult(result.deleted, result.dependencyCount)
        }
    }

    fun deleteCasePermanently(caseId: Long, onResult: (Boolean, Int) -> Unit) {
        scope.launch {
            val result = repository.deleteCasePermanentlyIfEmpty(caseId)
            onResult(result.deleted, result.dependencyCount)
        }
    }

    fun createCase(draft: LegalCaseDraft, onSuccess: () -> Unit = {}) {
        scope.launch {
            runCatching { repository.createCase(draft) }
                .onSuccess { onSuccess() }
                .onFailure { handleCreateFailure(it) }
        }
    }

    fun updateCase(caseId: Long, draft: LegalCaseDraft, onSuccess: () -> Unit = {}) {
        scope.launch {
            runCatching { repository.updateCase(caseId, draft) }
                .onSuccess { onSuccess() }
                .onFailure { handleCreateFailure(it) }
        }
    }

    fun setCaseImportant(caseId: Long, important: Boolean) {
        scope.launch {
            repository.setCaseImportant(caseId, important)
        }
    }

    fun updateCaseStatusNote(caseId: Long, statusNote: String) {
        scope.launch {
            repository.updateCaseStatusNote(caseId, statusNote)
        }
    }

    /**
     * Failures reach the UI through the message flows; onAdded gets the new attachment's id, or
     * null when it was not added.
     */
    fun addAttachment(draft: CaseAttachmentDraft, onAdded: (Long?) -> Unit = {}) {
        scope.launch {
            // onAdded is always called, with the new id on success or null after a failure. By
            // then the failure has already been routed to a message flow.
            onAdded(runCatching { repository.addAttachment(draft) }.onFailure { handleCreateFailure(it) }.getOrNull())
        }
    }

    /**
     * StateFlow does not re-emit a value equal to its current one. Clearing to null after display
     * lets an identical later message show again.
     */
    fun clearCreateBlockedMessage() {
        _createBlockedMessage.value = null
    }

    fun clearOperationErrorMessage() {
        _operationErrorMessage.value = null
    }

    /**
     * A subscription block sets createBlockedMessage to the exception's message, which may itself
     * be null. Every other error sets operationErrorMessage, with a fixed Persian fallback when
     * the error has no message.
     */
    private fun handleCreateFailure(error: Throwable) {
        if (error is SubscriptionCreateBlockedException) {
            _createBlockedMessage.value = error.message
        } else {
            _operationErrorMessage.value = error.message ?: "افزودن مورد جدید انجام نشد."
        }
    }

    /**
     * The four arguments go positionally into AttachmentReviewDecision in the order received. Like
     * the other plain writes, this returns nothing to the caller.
     */
    fun submitAttachmentReview(
        attachmentId: Long,
        status: AttachmentReviewStatus,
        reviewerTitle: String,
        note: String
    ) {
        scope.launch {
            repository.submitAttachmentReview(
                AttachmentReviewDecision(
                    attachmentId,
                    status,
                    reviewerTitle,
                    note
                )
            )
        }
    }

    /**
     * The field keys are fixed here, so every request asks the repository for the same set of
     * fields, whatever the attachment. The final argument is always passed as true.
     */
    fun requestDocumentExtraction(attachmentId: Long) {
        scope.launch {
            repository.requestDocumentExtraction(
                attachmentId,
                listOf(
                    "client_name",
                    "opponent_name",
                    "case_number",
                    "branch_name",
                    "notice_date_jalali",
                    "action_date_jalali",
                    "deadline_subject",
                    "hearing_date_jalali",
                    "hearing_time"
                ),
                true
            )
        }
    }
}
