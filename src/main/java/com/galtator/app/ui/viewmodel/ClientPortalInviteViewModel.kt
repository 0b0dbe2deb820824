/*
 * Drives the attorney's client portal invite screen. It holds one ClientPortalInviteUiState in a
 * StateFlow, and each action copies that state to mark work in progress, calls the backend API,
 * then writes back the result or an error message. Sending, resending, revoking and rejecting set
 * busy and end by calling refresh to reload the invite list, while previewing and importing track
 * their own upload-id markers instead. An upload must be previewed in this ViewModel before it can
 * be rejected, and also before it can be approved unless the server already lists it as approved.
 * Approval stores the verified file as a case attachment plus a draft legal document, and only
 * then acknowledges the fetch to the server.
 */
@file:JvmName("ClientPortalInviteViewModelKt")

package com.galtator.app.ui.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtator.app.data.backend.GaltaTorBackendApi
import com.galtator.app.data.casefile.CaseFileRepository
import com.galtator.app.data.casefile.LegalDocumentRepository
import com.galtator.app.data.casefile.LegalDocumentResult
import com.galtator.app.data.clientportal.ClientConsentRepository
import com.galtator.app.domain.backend.BackendResult
import com.galtator.app.domain.casefile.CaseAttachmentDraft
import com.galtator.app.domain.casefile.LegalDocumentDraft
import com.galtator.app.domain.casefile.LegalDocumentSource
import com.galtator.app.domain.casefile.LegalDocumentStatus
import com.galtator.app.domain.casefile.LegalDocumentType
import com.galtator.app.domain.clientportal.ClientPortalDocumentPreview
import com.galtator.app.domain.clientportal.ClientPortalInviteDraft
import com.galtator.app.domain.clientportal.ClientPortalInvitePurpose
import com.galtator.app.domain.clientportal.ClientPortalInviteSummary
import com.galtator.app.domain.clientportal.ClientPortalRequestedDocument
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import com.galtator.app.domain.backend.BackendError
import com.galtator.app.domain.backend.BackendErrorCategory

/**
 * Takes the backend API, the local case, document and consent repositories, and an application
 * context whose cache directory is cleared in onCleared.
 */
class ClientPortalInviteViewModel(
    private val api: GaltaTorBackendApi,
    internal val appContext: Context,
    private val caseFileRepository: CaseFileRepository,
    private val legalDocumentRepository: LegalDocumentRepository,
    private val clientConsentRepository: ClientConsentRepository
) : ViewModel() {
    /**
     * Every update replaces the whole value through copy(), so collectors of state see complete
     * snapshots rather than partial edits.
     */
    private val _state = MutableStateFlow(ClientPortalInviteUiState())
    val state: StateFlow<ClientPortalInviteUiState> = _state.asStateFlow()

    /**
     * Reloads the invite list. It returns silently while busy, so callers that end another action
     * call it only after writing busy = false; clearMessage = false keeps the result message
     * written just before.
     */
    fun refresh(clearMessage: Boolean = true) {
        if (_state.value.busy) return
        viewModelScope.launch {
            _state.value = _state.value.copy(busy = true, message = if (clearMessage) null else _state.value.message)
            val workspaceId = activeWorkspaceId()
            // Success replaces the list and hides the sign-in prompt. Failure keeps the previous
            // list, shows the server message, and raises the prompt only for the session errors
            // matched by requiresSecureClientPortalSignIn.
            when (val result = api.fetchClientPortalInvites(workspaceId)) {
                is BackendResult.Success -> _state.value = _state.value.copy(busy = false, invites = result.value, requiresSecureSignIn = false)
                is BackendResult.Failure -> _state.value = _state.value.copy(
                    busy = false,
                    message = result.error.messageFa,
                    requiresSecureSignIn = requiresSecureClientPortalSignIn(result.error)
                )
            }
        }
    }
    /**
     * Called after the user signs in again: it hides the prompt and the old message, then
     * refetches the list.
     */
    fun onSecureSessionActivated() {
        _state.value = _state.value.copy(message = null, requiresSecureSignIn = false)
        refresh()
    }


    /**
     * Builds and submits an invite. A CONSENT invite may be sent without a local client or case.
     * Every other purpose needs both ids and an active consent for this exact mobile number.
     */
    fun sendInvite(
        clientName: String,
        mobile: String,
        purpose: ClientPortalInvitePurpose,
        requestedDocuments: List<ClientPortalRequestedDocument>,
        localClientId: Long? = null,
        localCaseId: Long? = null
    ) {
        if (_state.value.busy) return
        // Document requests are tied to a concrete local client and case, not merely to a mobile number.
        if (purpose != ClientPortalInvitePurpose.CONSENT && (localClientId == null || localCaseId == null)) {
            // This check runs before busy is set, so a missing id only shows a message and starts
            // no network call.
            _state.value = _state.value.copy(message = "برای درخواست مدارک، انتخاب موکل و پرونده الزامی است.")
            return
        }
        // Trims titles, turns blank instructions into null, and silently drops items whose trimmed
        // title is under three characters. For example, "  ID " becomes "ID" (two characters) and
        // is removed, while " Deed " is kept as "Deed".
        val requests = requestedDocuments
            .map { it.copy(title = it.title.trim(), instructions = it.instructions?.trim()?.takeIf(String::isNotBlank)) }
            .filter { it.title.length >= 3 }
        // The mobile number and client name are passed exactly as entered; only the requested
        // documents are cleaned.
        val draft = ClientPortalInviteDraft(
            mobile = mobile,
            clientDisplayName = clientName,
            purpose = purpose,
            localClientId = localClientId,
            localCaseId = localCaseId,
            requestedDocuments = requests
        )
        viewModelScope.launch {
            _state.value = _state.value.copy(busy = true, message = null)
            val workspaceId = activeWorkspaceId()
            // Document requests need an active communication consent for this exact mobile number.
            if (purpose != ClientPortalInvitePurpose.CONSENT && (localClientId == null || !clientConsentRepository.canSendSms(localClientId, mobile))) {
                // busy must be reset here, because this early return skips the backend call whose
                // result would otherwise clear it.
                _state.value = _state.value.copy(
                    busy = false,
                    message = "برای درخواست مدارک، رضایت ارتباطی باید فعال و مربوط به همین شماره همراه باشد؛ در صورت تغییر شماره، رضایت را به‌روزرسانی کنید."
                )
                return@launch
            }
            when (val result = api.createClientPortalInvite(workspaceId, draft)) {
                is BackendResult.Success -> {
                    // Keeps the new invite's URL, id and SMS outcome so resendLastInvite can
                    // target it. The timestamp is the device clock when the response arrived.
                    _state.value = _state.value.copy(
                        busy = false,
                        lastPortalUrl = result.value.portalUrl,
                        lastInviteId = result.value.inviteId,
                        lastSmsDelivered = result.value.smsDelivered,
                        lastSmsFailureCode = result.value.smsFailureCode,
                        lastSmsAttemptAtEpochMillis = System.currentTimeMillis(),
                        message = null,
                        requiresSecureSignIn = false
                    )
                    // Called after busy is cleared, so refresh's own busy guard lets it run; the
                    // result fields written above stay in place.
                    refresh(clearMessage = false)
                }
                is BackendResult.Failure -> {
                    _state.value = _state.value.copy(busy = false, message = result.error.messageFa, requiresSecureSignIn = requiresSecureClientPortalSignIn(result.error))
                }
            }
        }
    }

    /**
     * Acts only on the invite recorded by the last successful send or resend in this ViewModel;
     * without a lastInviteId it does nothing.
     */
    fun resendLastInvite() {
        if (_state.value.busy) return
        val inviteId = _state.value.lastInviteId ?: return
        viewModelScope.launch {
            _state.value = _state.value.copy(busy = true, message = null)
            val workspaceId = activeWorkspaceId()
            when (val result = api.resendClientPortalInvite(workspaceId, inviteId)) {
                is BackendResult.Success -> {
                    // lastInviteId is replaced with the id the server returns, so a following
                    // resend uses that id.
                    _state.value = _state.value.copy(
                        busy = false,
                        lastPortalUrl = result.value.portalUrl,
                        lastInviteId = result.value.inviteId,
                        lastSmsDelivered = result.value.smsDelivered,
                        lastSmsFailureCode = result.value.smsFailureCode,
                        lastSmsAttemptAtEpochMillis = System.currentTimeMillis(),
                        message = null
                    )
                    refresh(clearMessage = false)
                }
                is BackendResult.Failure -> _state.value = _state.value.copy(busy = false, message = result.error.messageFa)
            }
        }
    }

    fun revoke(inviteId: String) {
        if (_state.value.busy) return
        viewModelScope.launch {
            _state.value = _state.value.copy(busy = true, message = null)
            val workspaceId = activeWorkspaceId()
            when (val result = api.revokeClientPortalInvite(workspaceId, inviteId)) {
                is BackendResult.Success -> {
                    // The confirmation survives the reload because refresh is told not to clear
                    // the message.
                    _state.value = _state.value.copy(busy = false, message = "لینک موکل لغو شد.")
                    refresh(clearMessage = false)
                }
                is BackendResult.Failure -> _state.value = _state.value.copy(busy = false, message = result.error.messageFa)
            }
        }
    }

    /**
     * Downloads one upload for viewing. It refuses while busy or while any preview or import is
     * running. The work is marked with previewingUploadId rather than busy, so refresh and the
     * busy-guarded actions stay available meanwhile.
     */
    fun previewUpload(uploadId: String) {
        if (_state.value.busy || _state.value.previewingUploadId != null || _state.value.importingUploadId != null) return
        viewModelScope.launch {
            _state.value = _state.value.copy(previewingUploadId = uploadId, message = null)
            val workspaceId = activeWorkspaceId()
            // runCatching turns every failure into a message for the user, including a backend
            // error raised through error() and each failed require.
            val prepared = runCatching {
                val grant = when (val ticketResult = api.fetchClientPortalPreviewTicket(workspaceId, uploadId)) {
                    is BackendResult.Success -> ticketResult.value
                    is BackendResult.Failure -> error(ticketResult.error.messageFa)
                }
                // The grant must use https, be between 1 and 5,242,880 bytes (5 MiB, so empty and
                // larger files are refused), and carry a 64-character hex SHA-256.
                require(grant.downloadUrl.startsWith("https://")) { "نشانی پیش‌نمایش امن نیست." }
                require(grant.sizeBytes in 1L..5_242_880L) { "حجم فایل خارج از محدوده امن است." }
                require(Regex("^[A-Fa-f0-9]{64}$").matches(grant.checksumSha256)) { "اثر انگشت فایل معتبر نیست." }
                // previewFile runs on the IO dispatcher. The absolute path of the file it returns
                // is what the preview shows and what closePreview later deletes.
                val target = withContext(Dispatchers.IO) { previewFile(grant, uploadId) }
                ClientPortalDocumentPreview(
                    uploadId = uploadId,
                    displayName = grant.displayName,
                    mimeType = grant.mimeType,
                    localFilePath = target.absolutePath,
                    sizeBytes = grant.sizeBytes
                )
            }
            // On success, uploadId joins previewedUploadIds; that set is what unlocks rejectUpload
            // and approveAndImport for this upload.
            prepared.fold(
                onSuccess = { preview ->
                    _state.value = _state.value.copy(
                        previewingUploadId = null,
                        preview = preview,
                        previewedUploadIds = _state.value.previewedUploadIds + uploadId
                    )
                },
                onFailure = { error ->
                    _state.value = _state.value.copy(previewingUploadId = null, message = error.message ?: "پیش‌نمایش امن سند آماده نشد.")
                }
            )
        }
    }

    /**
     * Deletes the local preview copy, ignoring any delete failure, then drops the preview. The
     * upload stays in previewedUploadIds, so closing the preview does not lock the decision again.
     */
    fun closePreview() {
        _state.value.preview?.localFilePath?.let { runCatching { File(it).delete() } }
        _state.value = _state.value.copy(preview = null)
    }

    /**
     * Rejection is blocked during an import and until the upload has been previewed.
     * previewedUploadIds lives only in this state object, so it starts empty in every new
     * instance.
     */
    fun rejectUpload(uploadId: String, reason: String? = null) {
        if (_state.value.busy || _state.value.importingUploadId != null) return
        if (uploadId !in _state.value.previewedUploadIds) {
            _state.value = _state.value.copy(message = "برای تصمیم آگاهانه، ابتدا پیش‌نمایش امن مدرک را باز کنید.")
            return
        }
        viewModelScope.launch {
            _state.value = _state.value.copy(busy = true, message = null)
            val workspaceId = activeWorkspaceId()
            // A null reason is passed through unchanged to the backend call.
            when (val result = api.reviewClientPortalUpload(workspaceId, uploadId, approved = false, rejectionReason = reason)) {
                is BackendResult.Success -> {
                    _state.value = _state.value.copy(busy = false, message = "مدرک رد شد و در پرونده ثبت نخواهد شد.")
                    refresh(clearMessage = false)
                }
                is BackendResult.Failure -> _state.value = _state.value.copy(busy = false, message = result.error.messageFa)
            }
        }
    }

    /**
     * Approves one upload and files it into the local case. Each check below returns before any
     * work starts. The coroutine then approves, downloads and stores, and acknowledges the fetch
     * last, so that a repeated call can finish an import that stopped partway.
     */
    fun approveAndImport(invite: ClientPortalInviteSummary, uploadId: String) {
        if (_state.value.importingUploadId != null || _state.value.busy) return
        val legalCaseId = invite.localCaseId
        val legalClientId = invite.localClientId
        // The client and case ids come from the invite summary, not from the current screen
        // selection.
        if (legalCaseId == null || legalClientId == null) {
            _state.value = _state.value.copy(message = "این درخواست اتصال معتبر موکل/پرونده ندارد؛ برای امنیت سند قابل ورود نیست.")
            return
        }
        // An upload id that is not in this invite ends the call without any message.
        val uploadSummary = invite.uploads.firstOrNull { it.uploadId == uploadId } ?: return
        // An upload the server already marks as approved, for example when a failed import is
        // retried, may continue without a new preview.
        if (!uploadSummary.attorneyApproved && uploadId !in _state.value.previewedUploadIds) {
            _state.value = _state.value.copy(message = "برای تصمیم آگاهانه، ابتدا پیش‌نمایش امن مدرک را باز کنید.")
            return
        }
        // This check comes after the preview check. For example, a rejected upload that has not
        // been previewed shows the preview message, not this one.
        if (uploadSummary.attorneyRejected) {
            _state.value = _state.value.copy(message = "این مدرک قبلاً رد شده است.")
            return
        }
        viewModelScope.launch {
            _state.value = _state.value.copy(importingUploadId = uploadId, message = null)
            val workspaceId = activeWorkspaceId()
            // Holds the staged files so the failure path can delete them. It stays empty if the
            // attachment already existed or if the failure came before staging.
            var createdFiles = emptyList<File>()
            val result = runCatching {
                // The case must exist on this device and belong to the same client as the invite;
                // otherwise the import stops before any server approval.
                val legalCase = caseFileRepository.findCaseForPortalImport(legalCaseId)
                    ?: error("پرونده مرتبط روی این دستگاه پیدا نشد.")
                require(legalCase.clientId == legalClientId) { "ارتباط موکل و پرونده معتبر نیست؛ ورود سند متوقف شد." }

                // Approve on the server only once; an upload already stored locally is not imported again.
                if (!uploadSummary.attorneyApproved && !uploadSummary.alreadyFetched) {
                    when (val review = api.reviewClientPortalUpload(workspaceId, uploadId, approved = true)) {
                        is BackendResult.Success -> Unit
                        is BackendResult.Failure -> error(review.error.messageFa)
                    }
                }

                // The lookup by upload id lets a repeated import reuse the stored attachment
                // instead of downloading the file again.
                val existingAttachment = caseFileRepository.findAttachmentByPortalUploadId(uploadId)
                val successMessage = if (existingAttachment == null) {
                    val ticket = when (val ticketResult = api.fetchClientPortalDownloadTicket(workspaceId, uploadId)) {
                        is BackendResult.Success -> ticketResult.value
                        is BackendResult.Failure -> error(ticketResult.error.messageFa)
                    }
                    // These are the same https, 5 MiB size and hex-checksum checks as for a
                    // preview, applied here to the download ticket.
                    require(ticket.downloadUrl.startsWith("https://")) { "نشانی دانلود امن نیست." }
                    require(ticket.sizeBytes in 1L..5_242_880L) { "حجم فایل خارج از محدوده امن است." }
                    require(Regex("^[A-Fa-f0-9]{64}$").matches(ticket.checksumSha256)) { "اثر انگشت اعلام‌شده معتبر نیست." }

                    // prepareImport runs on the IO dispatcher. Its result supplies an original
                    // file and an active file, the active MIME type and checksum, whether an
                    // optimized copy was made, and the bytes saved.
                    val prepared = withContext(Dispatchers.IO) {
                        prepareImport(legalCaseId, uploadId, ticket)
                    }
                    // distinct() collapses the list to one entry when the active file and the
                    // original are the same file.
                    createdFiles = listOf(prepared.originalFile, prepared.activeFile).distinct()
                    // Prefers the name in the ticket and falls back to the summary's name when the
                    // ticket's name is blank.
                    val announcedDisplayName = ticket.displayName.ifBlank { uploadSummary.displayName }
                    // Size, URI and checksum describe the active file, while the original fields
                    // hold the original file and the ticket's values. caseFileVersionId ties the
                    // record to the upload id.
                    val draft = CaseAttachmentDraft(
                        caseId = legalCaseId,
                        clientId = legalClientId,
                        displayName = announcedDisplayName,
                        originalFileName = announcedDisplayName,
                        mimeType = prepared.activeMimeType,
                        sizeBytes = prepared.activeFile.length(),
                        sourceKind = "CLIENT_PORTAL_DOCUMENT",
                        localUri = Uri.fromFile(prepared.activeFile).toString(),
                        checksumSha256 = prepared.activeChecksumSha256,
                        originalLocalUri = Uri.fromFile(prepared.originalFile).toString(),
                        originalSizeBytes = ticket.sizeBytes,
                        originalChecksumSha256 = ticket.checksumSha256,
                        optimizationMode = if (prepared.optimized) "SMART_READING" else "ORIGINAL_ONLY",
                        optimizationSavingsBytes = prepared.savingsBytes,
                        importedLocally = true,
                        verifiedByAttorney = true,
                        visibleToClient = false,
                        originalPreserved = true,
                        caseFileVersionId = "CLIENT_PORTAL_UPLOAD:$uploadId"
                    )
                    // The attachment is inserted first so the document can reference its id. If
                    // creating the document then fails, the attachment stays, and the failure path
                    // keeps its files.
                    val insertedAttachmentId = caseFileRepository.addApprovedExternalPortalAttachment(draft, uploadId)
                    val documentResult = legalDocumentRepository.createDocument(
                        LegalDocumentDraft(
                            caseId = legalCaseId,
                            clientId = legalClientId,
                            attachmentId = insertedAttachmentId,
                            documentType = LegalDocumentType.OTHER,
                            title = announcedDisplayName,
                            status = LegalDocumentStatus.DRAFT,
                            sourceKind = LegalDocumentSource.CLIENT_PORTAL,
                            description = "دریافت امن از موکل؛ محتوای سند توسط وکیل تأیید شده و فایل تا تکمیل کنترل امنیتی در قرنطینه است."
                        )
                    )
                    // Any result other than Failure or Invalid counts as success; the two failing
                    // results are thrown so the shared onFailure branch handles them.
                    when (documentResult) {
                        is LegalDocumentResult.Failure -> error(documentResult.message)
                        is LegalDocumentResult.Invalid -> error(documentResult.issues.joinToString(" ") { it.message })
                        else -> Unit
                    }
                    if (prepared.optimized) {
                        "نسخه کم‌حجم آماده شد؛ اصل محفوظ است و سند در پرونده ثبت شد."
                    } else {
                        "سند با حفظ فایل اصلی در پرونده ثبت شد."
                    }
                } else {
                    // Replay branch: the attachment already exists, so a document is created only
                    // if none is linked to it. This completes an earlier run that stopped between
                    // the two inserts.
                    val existingDocument = legalDocumentRepository.findDocumentByAttachment(existingAttachment.id)
                    if (existingDocument == null) {
                        val replayTitle = existingAttachment.displayName.ifBlank { uploadSummary.displayName }
                        val documentResult = legalDocumentRepository.createDocument(
                            LegalDocumentDraft(
                                caseId = legalCaseId,
                                clientId = legalClientId,
                                attachmentId = existingAttachment.id,
                                documentType = LegalDocumentType.OTHER,
                                title = replayTitle,
                                status = LegalDocumentStatus.DRAFT,
                                sourceKind = LegalDocumentSource.CLIENT_PORTAL,
                                description = "دریافت امن از موکل؛ فایل تا تکمیل کنترل امنیتی در قرنطینه است."
                            )
                        )
                        when (documentResult) {
                            is LegalDocumentResult.Failure -> error(documentResult.message)
                            is LegalDocumentResult.Invalid -> error(documentResult.issues.joinToString(" ") { it.message })
                            else -> Unit
                        }
                    }
                    "این مدرک قبلاً در اسناد پرونده ثبت شده است."
                }

                // Acknowledge the fetch only after the local records exist; a retry then finds the
                // existing attachment and only repeats this step.
                when (val fetched = api.markClientPortalUploadFetched(workspaceId, uploadId)) {
                    is BackendResult.Success -> Unit
                    is BackendResult.Failure -> error(fetched.error.messageFa)
                }
                // This value is the result of runCatching and becomes the message shown on
                // success.
                successMessage
            }
            // Success clears importingUploadId, shows the message and reloads the list so the
            // upload's new server state appears.
            result.fold(
                onSuccess = { successMessage ->
                    _state.value = _state.value.copy(
                        importingUploadId = null,
                        message = successMessage
                    )
                    refresh(clearMessage = false)
                },
                onFailure = {
                    // Staged files are removed only when no attachment for this upload was stored.
                    val insertedAttachment = runCatching { caseFileRepository.findAttachmentByPortalUploadId(uploadId) }.getOrNull()
                    if (insertedAttachment == null) {
                        // approveAndImportCleanup receives the staged files on the IO dispatcher;
                        // the list is empty when nothing was staged.
                        withContext(Dispatchers.IO) { approveAndImportCleanup(createdFiles) }
                    }
                    _state.value = _state.value.copy(
                        importingUploadId = null,
                        message = it.message ?: "ورود امن مدرک انجام نشد."
                    )
                }
            )
        }
    }

    /**
     * Deletes the open preview file and then the whole preview cache directory, ignoring any
     * failure, before the base class clears the scope.
     */
    override fun onCleared() {
        closePreview()
        runCatching { File(appContext.cacheDir, "client_portal_preview").deleteRecursively() }
        super.onCleared()
    }

    /**
     * Reads the file through SHA-256 in 32 KiB chunks and returns 64 lowercase hex characters, the
     * same form that downloadVerified computes.
     */
    internal fun sha256File(file: File): String {
        val digest = java.security.MessageDigest.getInstance("SHA-256")
        file.inputStream().use { input ->
            val buffer = ByteArray(32 * 1024)
            while (true) {
                val read = input.read(buffer)
                if (read <= 0) break
                digest.update(buffer, 0, read)
            }
        }
        // "%02x" prints each signed byte as two unsigned hex digits: for example, -1 becomes "ff"
        // and 10 becomes "0a".
        return digest.digest().joinToString(separator = "") { byte -> "%02x".format(byte) }
    }

    /**
     * Streams the URL into target while hashing it, and enforces the 5 MiB cap, the announced size
     * and the announced SHA-256. On any failure it deletes the partial file and rethrows.
     */
    internal fun downloadVerified(url: String, target: File, expectedSize: Long, expectedSha256: String) {
        val connection = (URL(url).openConnection() as HttpURLConnection).apply {
            connectTimeout = 15_000
            readTimeout = 30_000
            // With redirects off, a 3xx response fails the 2xx check below instead of being
            // followed to another location.
            instanceFollowRedirects = false
            requestMethod = "GET"
        }
        try {
            require(connection.responseCode in 200..299) { "دانلود امن مدرک با خطا روبه‌رو شد." }
            val digest = java.security.MessageDigest.getInstance("SHA-256")
            var total = 0L
            connection.inputStream.use { input ->
                FileOutputStream(target).use { output ->
                    val buffer = ByteArray(32 * 1024)
                    while (true) {
                        val read = input.read(buffer)
                        if (read <= 0) break
                        total += read
                        // The cap is checked for each chunk before it is written, so the download
                        // stops at the first chunk that pushes the total past 5,242,880 bytes.
                        require(total <= 5_242_880L) { "حجم واقعی فایل از سقف امن بیشتر شد." }
                        digest.update(buffer, 0, read)
                        output.write(buffer, 0, read)
                    }
                }
            }
            // The size must match exactly. For example, an expected 1,000 bytes against 999
            // received fails even though the checksum was never compared.
            require(total == expectedSize) { "حجم فایل دریافت‌شده با اطلاعات سرور مطابقت ندارد." }
            val actual = digest.digest().joinToString(separator = "") { byte -> "%02x".format(byte) }
            // The comparison ignores case because the announced checksum may use uppercase hex,
            // which the earlier regex allows.
            require(actual.equals(expectedSha256, ignoreCase = true)) { "اثر انگشت فایل معتبر نیست؛ فایل وارد پرونده نشد." }
        } catch (throwable: Throwable) {
            // Any failure, including each require above, removes the partly written file before
            // the error is rethrown.
            target.delete()
            throw throwable
        } finally {
            // The connection is closed on both success and failure.
            connection.disconnect()
        }
    }

    /**
     * Falls back to "default_workspace" when there is no session or its workspace id is blank.
     */
    private suspend fun activeWorkspaceId(): String =
        api.currentSession()?.workspaceId.orEmpty().ifBlank { "default_workspace" }

    fun clearMessage() {
        _state.value = _state.value.copy(message = null)
    }
}

/**
 * True only for an UNAUTHORIZED error with one of these four codes. Other unauthorized codes show
 * their message without raising the sign-in prompt.
 */
fun requiresSecureClientPortalSignIn(error: BackendError): Boolean = error.category == BackendErrorCategory.UNAUTHORIZED && error.code in setOf(
    "AUTH_REQUIRED",
    "INVALID_REFRESH_TOKEN",
    "REFRESH_TOKEN_REUSED",
    "SESSION_REVOKED",
)
