/*
 * Holds the state for a screen that manages client portal access: one client member, a legal
 * client, a case and an attachment are selected, and each action sends a draft built from those
 * selections to the repository. Repository streams fill a single state flow, and each select call
 * clears the selections below it before alignSelections refills them with valid defaults. Every
 * action reports its outcome through the message field, which clearMessage resets.
 */
package com.galtator.app.ui.viewmodel

import com.galtator.app.data.clientportal.ClientPortalRepository
import com.galtator.app.domain.clientportal.ClientPortalAccessLinkDraft
import com.galtator.app.domain.clientportal.ClientPortalAttachmentShareDraft
import com.galtator.app.domain.clientportal.ClientPortalDocumentRequestDraft
import com.galtator.app.domain.clientportal.ClientPortalSubmissionReview
import com.galtator.app.domain.clientportal.ClientPortalSubmissionStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest

/**
 * Owns its coroutine scope, so clear must be called when the screen goes away to stop every stream
 * and pending action.
 */
class ClientPortalManagementViewModel(
    private val repository: ClientPortalRepository
) {
    /**
     * With a SupervisorJob, one failed child does not cancel the other streams or actions.
     * Main.immediate keeps state writes on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    internal val _state = MutableStateFlow(ClientPortalManagementUiState())
    val state: StateFlow<ClientPortalManagementUiState> = _state
    /**
     * Only one share stream runs at a time, for the member currently selected.
     */
    private var sharesJob: Job? = null

    init {
        // Members, legal clients, cases, attachments and links feed the selections, so each
        // emission realigns them; requests, submissions and audit do not. A stream that fails
        // shows its message and stops, and its list keeps its last value.
        scope.launch { repository.observeClientMembers().catch { onMembersError(it) }.collectLatest { onMembersLoaded(it) } }
        scope.launch { repository.observeLegalClients().catch { onClientsError(it) }.collectLatest { onClientsLoaded(it) } }
        scope.launch { repository.observeCasesForManagement().catch { onCasesError(it) }.collectLatest { onCasesLoaded(it) } }
        scope.launch { repository.observeShareableAttachments().catch { onAttachmentsError(it) }.collectLatest { onAttachmentsLoaded(it) } }
        scope.launch { repository.observeLinks().catch { onPortalLinksLoadFailed(it) }.collectLatest { applyPortalLinks(it) } }
        scope.launch { repository.observeRequests().catch { onDocumentRequestsLoadFailed(it) }.collectLatest { applyDocumentRequests(it) } }
        scope.launch { repository.observePendingSubmissions().catch { onSubmissionsLoadFailed(it) }.collectLatest { applySubmissions(it) } }
        scope.launch { repository.observeRecentAudit().catch { onAuditLogLoadFailed(it) }.collectLatest { applyAuditLogs(it) } }
    }

    /**
     * Re-selecting the same member returns early, so the share stream is not restarted and the
     * selections below are kept. The member id is written before alignSelections, because that
     * method returns at once when no member is set.
     */
    fun selectClientMember(id: Long) {
        if (_state.value.selectedClientMemberId == id) return
        _state.value = _state.value.copy(selectedClientMemberId = id, selectedLegalClientId = null, selectedCaseId = null, selectedAttachmentId = null, selectedClientShares = emptyList())
        observeShares(id)
        alignSelections()
    }

    /**
     * Clears case and attachment, so alignSelections then picks the first allowed case for this
     * client and that case's first attachment.
     */
    fun selectLegalClient(id: Long) {
        _state.value = _state.value.copy(selectedLegalClientId = id, selectedCaseId = null, selectedAttachmentId = null)
        alignSelections()
    }

    fun selectCase(id: Long) {
        _state.value = _state.value.copy(selectedCaseId = id, selectedAttachmentId = null)
        alignSelections()
    }

    /**
     * Not aligned here; the choice is only checked against the attachment list on the next
     * alignSelections.
     */
    fun selectAttachment(id: Long) {
        _state.value = _state.value.copy(selectedAttachmentId = id)
    }

    fun linkSelectedClient(reason: String = "") {
        // setMessage returns Unit, so each guard both sets the message and returns. The member is
        // checked first, so with nothing selected only the member message shows.
        val memberId = _state.value.selectedClientMemberId ?: return setMessage("عضو موکل را انتخاب کنید.")
        val legalClientId = _state.value.selectedLegalClientId ?: return setMessage("موجودیت موکل را انتخاب کنید.")
        // The result is folded: success sets a fixed message, and failure shows the exception's
        // message or fixed text when it has none.
        scope.launch { repository.linkClientAccess(ClientPortalAccessLinkDraft(memberId, legalClientId, reason)).fold({ setMessage("اتصال امن موکل به پرتال ثبت و Audit شد.") }, { setMessage(it.message ?: "ثبت اتصال پرتال ناموفق بود.") }) }
    }

    fun revokeSelectedClientAccess() {
        // Unlike the other actions, a missing member returns with no message.
        val memberId = _state.value.selectedClientMemberId ?: return
        scope.launch { repository.revokeClientAccess(memberId).fold({ setMessage("اتصال پرتال موکل لغو و Audit شد.") }, { setMessage(it.message ?: "لغو اتصال پرتال ناموفق بود.") }) }
    }

    fun createDocumentRequest(title: String, instructions: String) {
        val memberId = _state.value.selectedClientMemberId ?: return setMessage("عضو موکل را انتخاب کنید.")
        val caseId = _state.value.selectedCaseId ?: return setMessage("پرونده مجاز موکل را انتخاب کنید.")
        scope.launch { repository.createDocumentRequest(ClientPortalDocumentRequestDraft(memberId, caseId, title, instructions)).fold({ setMessage("درخواست سند برای موکل ثبت شد؛ ارسال واقعی اعلان در Backend انجام می‌شود.") }, { setMessage(it.message ?: "ثبت درخواست سند ناموفق بود.") }) }
    }

    fun cancelRequest(requestId: Long) {
        scope.launch { repository.cancelDocumentRequest(requestId).fold({ setMessage("درخواست سند لغو شد.") }, { setMessage(it.message ?: "لغو درخواست سند ناموفق بود.") }) }
    }

    fun shareSelectedAttachment(reason: String = "") {
        val memberId = _state.value.selectedClientMemberId ?: return setMessage("عضو موکل را انتخاب کنید.")
        val caseId = _state.value.selectedCaseId ?: return setMessage("پرونده را انتخاب کنید.")
        val attachmentId = _state.value.selectedAttachmentId ?: return setMessage("سند امن و تأییدشده را انتخاب کنید.")
        scope.launch { repository.shareAttachment(ClientPortalAttachmentShareDraft(memberId, caseId, attachmentId, reason)).fold({ setMessage("سند به‌صورت صریح برای این موکل به اشتراک گذاشته شد.") }, { setMessage(it.message ?: "اشتراک سند ناموفق بود.") }) }
    }

    fun revokeShare(shareId: Long) {
        scope.launch { repository.revokeAttachmentShare(shareId).fold({ setMessage("اشتراک سند فوراً لغو شد.") }, { setMessage(it.message ?: "لغو اشتراک سند ناموفق بود.") }) }
    }

    /**
     * The reviewer title is always the same fixed text. A non-null success value picks the first
     * message and a null one picks the second.
     */
    fun reviewSubmission(submissionId: Long, decision: ClientPortalSubmissionStatus, note: String) {
        scope.launch {
            repository.reviewSubmission(
                ClientPortalSubmissionReview(
                    submissionId = submissionId,
                    decision = decision,
                    reviewerTitle = "وکیل بررسی‌کننده",
                    note = note
                )
            ).fold(
                { setMessage(if (it != null) "سند تأیید شد و فقط وارد قرنطینه پرونده شد؛ اسکن امنیتی همچنان الزامی است." else "تصمیم وکیل ثبت و Audit شد.") },
                { setMessage(it.message ?: "ثبت تصمیم بررسی ناموفق بود.") }
            )
        }
    }

    fun clearMessage() { _state.value = _state.value.copy(message = null) }

    /**
     * A cancelled scope runs no new coroutines, so once cleared this instance cannot be reused.
     */
    fun clear() { scope.cancel() }

    internal fun observeShares(clientMemberId: Long) {
        // The old member's stream is cancelled before the new one starts, so its late emissions
        // cannot overwrite the new member's shares.
        sharesJob?.cancel()
        sharesJob = scope.launch {
            repository.observeSharesForClient(clientMemberId).catch { onSharesLoadFailed(it) }.collectLatest { shares ->
                updateAttachmentShares(clientMemberId, shares)
            }
        }
    }

    // Keeps the legal client, case and attachment selections valid for the selected member and the loaded lists.
    internal fun alignSelections() {
        val current = _state.value
        val memberId = current.selectedClientMemberId ?: return
        // The legal client is chosen in this order: the current selection if it is still in the
        // list, then the member's linked client, then the first client. For example, selected 7
        // not loaded, link to 3 gives 3. With no clients and no link it is null.
        val linkedLegalClient = current.links.firstOrNull { it.clientMemberId == memberId }?.legalClientId
        val legalClientId = current.selectedLegalClientId?.takeIf { id -> current.legalClients.any { it.id == id } }
            ?: linkedLegalClient
            ?: current.legalClients.firstOrNull()?.id
        // Only cases for that client with confidentialityLevel 0 can be chosen, so a stored case
        // id is dropped when its level changes.
        val cases = current.cases.filter { it.clientId == legalClientId && it.confidentialityLevel == 0 }
        val caseId = current.selectedCaseId?.takeIf { id -> cases.any { it.id == id } } ?: cases.firstOrNull()?.id
        // With no case, no attachment qualifies, and the attachment selection becomes null.
        val attachments = current.shareableAttachments.filter { caseId != null && it.caseId == caseId }
        val attachmentId = current.selectedAttachmentId?.takeIf { id -> attachments.any { it.id == id } } ?: attachments.firstOrNull()?.id
        // All three ids are written back in one copy, so a single state emission carries a
        // consistent set of selections.
        _state.value = current.copy(selectedLegalClientId = legalClientId, selectedCaseId = caseId, selectedAttachmentId = attachmentId)
    }

    /**
     * Replaces any earlier message, so when several actions finish close together only the last
     * one's outcome is shown.
     */
    internal fun setMessage(value: String) { _state.value = _state.value.copy(message = value) }
}
