/*
 * Keeps the client portal screen state in one StateFlow. Five repository flows, started when the
 * object is created, feed it, and user actions that stage, submit or authorize documents update
 * it. Every collector and action replaces the state with a copy that changes only its own fields,
 * so values set by other sources survive. A flow that throws marks the portal unavailable and
 * shows the error text, or a fixed message when the error has none. Work runs on the main
 * dispatcher under a supervisor job, and clear cancels it all.
 */
package com.galtator.app.ui.viewmodel

import com.galtator.app.data.clientportal.ClientPortalRepository
import com.galtator.app.data.clientportal.StagedClientPortalFile
import com.galtator.app.domain.clientportal.ClientPortalSubmissionDraft
import com.galtator.app.ui.model.ClientPortalUiMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ClientPortalViewModel(
    private val repository: ClientPortalRepository
) {
    /**
     * Because every coroutine runs on the main dispatcher, the read-then-copy writes to
     * _state.value from the collectors and actions run one at a time on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val _state = MutableStateFlow(SecureClientPortalUiState())
    val state: StateFlow<SecureClientPortalUiState> = _state

    init {
        scope.launch {
            repository.observeCurrentPortalCases()
                .catch { error -> markUnavailable(error.message ?: "پرتال موکل برای جلسه جاری در دسترس نیست.") }
                .collectLatest { cases ->
                    // Keep the current selection while it is still listed, otherwise fall back to the first case.
                    val current = _state.value.selectedCaseId
                    // Example: with 7 selected and cases [3, 7], 7 stays selected; with cases [3,
                    // 5], 3 is selected; with an empty list the selection becomes null.
                    val selected = current?.takeIf { candidate -> cases.any { it.caseId == candidate } }
                        ?: cases.firstOrNull()?.caseId
                    // A new case list resets available to true, even if another flow failed
                    // earlier, and ends the loading state.
                    _state.value = _state.value.copy(
                        loading = false,
                        available = true,
                        cases = cases,
                        selectedCaseId = selected
                    )
                }
        }
        scope.launch {
            repository.observeCurrentPortalReminders()
                .catch { error -> markUnavailable(error.message ?: "یادآوری‌های پرتال در دسترس نیست.") }
                .collectLatest { reminders -> _state.value = _state.value.copy(reminders = reminders) }
        }
        scope.launch {
            repository.observeCurrentSharedAttachments()
                .catch { error -> markUnavailable(error.message ?: "اسناد مشترک پرتال در دسترس نیست.") }
                .collectLatest { attachments -> _state.value = _state.value.copy(attachments = attachments) }
        }
        scope.launch {
            repository.observeCurrentOpenRequests()
                .catch { error -> markUnavailable(error.message ?: "درخواست‌های سند در دسترس نیست.") }
                .collectLatest { requests ->
                    _state.value = _state.value.copy(requests = requests.map { with(ClientPortalUiMapper) { it.toUi() } })
                }
        }
        scope.launch {
            repository.observeCurrentSubmissions()
                .catch { error -> markUnavailable(error.message ?: "سوابق ارسال سند در دسترس نیست.") }
                .collectLatest { submissions ->
                    _state.value = _state.value.copy(submissions = submissions.map { with(ClientPortalUiMapper) { it.toUi() } })
                }
        }
    }

    /**
     * The selection changes before the audit runs and is not undone if the audit fails. An id
     * missing from the case list is replaced by the first case on the next case emission.
     */
    fun selectCase(caseId: Long) {
        _state.value = _state.value.copy(selectedCaseId = caseId)
        scope.launch {
            repository.auditCaseViewed(caseId).onFailure { error ->
                setMessage(error.message ?: "ثبت Audit مشاهده پرونده ناموفق بود.")
            }
        }
    }

    fun setStagedFile(file: StagedClientPortalFile) {
        _state.value = _state.value.copy(
            stagedFile = file,
            staging = false,
            message = "سند در قرنطینه خصوصی برنامه آماده ارسال برای بررسی وکیل است."
        )
    }

    /**
     * Sets only the flag. setStagedFile and fileStagingFailed both reset it to false.
     */
    fun setStaging(value: Boolean) {
        _state.value = _state.value.copy(staging = value)
    }

    fun fileStagingFailed(message: String) {
        _state.value = _state.value.copy(stagedFile = null, staging = false, message = message)
    }

    fun clearStagedFileForOptimizationChange() {
        // Does nothing when no file is staged, so no message appears.
        _state.value.stagedFile ?: return
        _state.value = _state.value.copy(
            stagedFile = null,
            staging = false,
            message = "حالت کیفیت تغییر کرد؛ برای اعمال تنظیم جدید، فایل را دوباره انتخاب کنید."
        )
    }

    fun submitStagedDocument(
        requestId: Long,
        ownershipConfirmed: Boolean,
        noKnownMalwareConfirmed: Boolean
    ) {
        // The staged file is read before launching, so the draft uses this snapshot even if
        // staging changes while the submission runs.
        val staged = _state.value.stagedFile
        if (staged == null) {
            setMessage("ابتدا فایل سند را انتخاب کنید.")
            return
        }
        scope.launch {
            val draft = ClientPortalSubmissionDraft(
                requestId = requestId,
                displayName = staged.displayName,
                originalFileName = staged.originalFileName,
                mimeType = staged.mimeType,
                sizeBytes = staged.sizeBytes,
                portalPrivateUri = staged.portalPrivateUri,
                checksumSha256 = staged.checksumSha256,
                originalMimeType = staged.originalMimeType,
                originalSizeBytes = staged.originalSizeBytes,
                originalPrivateUri = staged.originalPrivateUri,
                originalChecksumSha256 = staged.originalChecksumSha256,
                optimizationMode = staged.optimizationMode.name,
                optimizationSavingsBytes = staged.savingsBytes,
                userConfirmedOwnership = ownershipConfirmed,
                userConfirmedNoMalware = noKnownMalwareConfirmed
            )
            // On success the staged file is cleared. On failure it is kept, so the same file can
            // be submitted again.
            repository.submitDocument(draft)
                .onSuccess {
                    _state.value = _state.value.copy(
                        stagedFile = null,
                        message = "سند ارسال شد و تا تأیید وکیل خارج از پرونده باقی می‌ماند."
                    )
                }
                .onFailure { error -> setMessage(error.message ?: "ارسال سند ناموفق بود.") }
        }
    }

    /**
     * The authorization result is not kept in state. Success and failure each only set the
     * message.
     */
    fun authorizeDownload(attachmentId: Long) {
        scope.launch {
            repository.authorizeSharedAttachmentDownload(attachmentId)
                .onSuccess { authorization ->
                    setMessage(
                        "مجوز منبع صادر شد؛ URL امضاشده و دریافت واقعی فایل فقط از Backend Phase 19 انجام می‌شود."
                    )
                }
                .onFailure { error -> setMessage(error.message ?: "دسترسی به سند رد شد.") }
        }
    }

    fun clearMessage() {
        _state.value = _state.value.copy(message = null)
    }

    fun clear() {
        // After cancel the scope cannot start new coroutines, so the flows stop and later actions
        // that launch work do nothing.
        scope.cancel()
    }

    /**
     * Lists already loaded are kept. Only the flags and the message change.
     */
    private fun markUnavailable(message: String) {
        _state.value = _state.value.copy(loading = false, available = false, message = message)
    }

    private fun setMessage(value: String) {
        _state.value = _state.value.copy(message = value)
    }
}
