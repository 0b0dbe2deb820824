package com.galtator.app.ui.viewmodel

import android.content.Context
import android.net.Uri
import com.galtator.app.data.casefile.LegalDocumentRepository
import com.galtator.app.data.casefile.LegalDocumentResult
import com.galtator.app.data.clientportal.ClientPortalFileIntake
import com.galtator.app.data.clientportal.StagedClientPortalFile
import com.galtator.app.domain.casefile.CaseAttachmentDraft
import com.galtator.app.domain.casefile.LegalDocumentDraft
import com.galtator.app.domain.casefile.LegalDocumentSource
import com.galtator.app.domain.casefile.LegalDocumentStatus
import com.galtator.app.domain.casefile.LegalDocumentType
import com.galtator.app.domain.media.ImageOptimizationMode
import com.galtator.app.domain.reminder.JalaliDateConverter
import java.time.ZoneId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * **ثبت سند پرونده و بارگذاری فایل با فشرده‌سازی هوشمند**
 *
 * کاربر فایل را انتخاب می‌کند (کوارانتین + فشرده‌سازی هوشمند با [ClientPortalFileIntake])،
 * اطلاعات سند را تکمیل و از طریق [LegalDocumentRepository] ثبت می‌کند.
 *
 * - هنگام جایگزینی یا حذف فایل، فایل موقت قبلی از کوارانتین پاک می‌شود.
 * - متادیتای فایل پیوست (نام، اندازه، میزان فشرده‌سازی) در توضیحات سند نگهداری می‌شود.
 */
class DocumentUploadViewModel(
    private val repository: LegalDocumentRepository,
    /** Adds the staged file as the case's attachment and answers its id, or null when it was not added. */
    private val addAttachment: (CaseAttachmentDraft, (Long?) -> Unit) -> Unit,
    private val zoneId: ZoneId = ZoneId.of("Asia/Tehran"),
) {
    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val _state = MutableStateFlow(DocumentUploadUiState())
    val state: StateFlow<DocumentUploadUiState> = _state

    /**
     * Stays 0 until bind is called, and that value is sent in drafts.
     */
    private var caseId: Long = 0L
    private var clientId: Long? = null

    /** The attachment that an earlier submit of this staged file added, reused when it is submitted again. */
    private var addedAttachment: Pair<StagedClientPortalFile, Long>? = null

    /** Each upload starts from an empty form. */
    fun bind(caseId: Long, clientId: Long?) {
        this.caseId = caseId
        this.clientId = clientId
        _state.value = DocumentUploadUiState()
    }

    /** فایل انتخاب‌شده از گالری/مدیا را با فشرده‌سازی هوشمند می‌خواند. */
    fun onFileSelected(context: Context, uri: Uri) {
        _state.value = _state.value.copy(isStaging = true, errorMessage = null)
        scope.launch {
            // Captured before staging, so the old file is dropped only after the new one stages; a
            // failed selection keeps it.
            val previous = _state.value.file?.staged
            val staged = runCatching {
                ClientPortalFileIntake.stage(
                    context,
                    uri,
                    ImageOptimizationMode.SMART_READING,
                    QUARANTINE_FOLDER,
                )
            }.getOrElse { error ->
                _state.value = _state.value.copy(
                    isStaging = false,
                    errorMessage = error.message ?: "خواندن فایل انتخاب‌شده ممکن نشد.",
                )
                // On failure the previous file stays in state and in quarantine.
                return@launch
            }
            // اگر فایل قبلی وجود داشت، آن را پاک کن
            if (previous != null) {
                discardQuietly(context, previous)
            }
            _state.value = _state.value.copy(
                file = staged.toUiState(),
                isStaging = false,
            )
        }
    }

    fun onRemoveFile(context: Context) {
        val staged = _state.value.file?.staged ?: return
        scope.launch {
            discardQuietly(context, staged)
        }
        // The state is cleared at once, while the quarantine copy is deleted in the background.
        _state.value = _state.value.copy(file = null)
    }

    fun onDocumentTypeChange(type: LegalDocumentType) {
        _state.value = _state.value.copy(documentType = type)
    }

    fun onDescriptionChange(value: String) {
        _state.value = _state.value.copy(description = value)
    }

    fun onDocumentDateChange(value: String) {
        _state.value = _state.value.copy(documentDateJalali = value)
    }

    fun onAttachmentNumberChange(value: String) {
        _state.value = _state.value.copy(attachmentNumber = value)
    }

    fun onNoteChange(value: String) {
        _state.value = _state.value.copy(note = value)
    }

    fun onErrorShown() {
        _state.value = _state.value.copy(errorMessage = null, validationIssues = emptyList())
    }

    /** ثبت سند از طریق Repository. */
    fun onSubmit(onSaved: (Long) -> Unit) {
        val current = _state.value
        // Submitting silently does nothing without a staged file or when canSubmit is false.
        val file = current.file?.staged ?: return
        if (!current.canSubmit) return

        // Earlier errors and issues are cleared so that only this attempt's result shows.
        _state.value = current.copy(isSaving = true, errorMessage = null, validationIssues = emptyList())
        // The staged file becomes the case's attachment first, once, and the document points at it.
        val added = addedAttachment?.takeIf { it.first == file }?.second
        val attach: (CaseAttachmentDraft, (Long?) -> Unit) -> Unit = if (added != null) { _, done -> done(added) } else addAttachment
        attach(file.toAttachmentDraft(current.description.trim())) { attachmentId ->
            if (attachmentId == null) {
                _state.value = _state.value.copy(isSaving = false)
                return@attach
            }
            addedAttachment = file to attachmentId
            scope.launch {
                // A blank attachment number is sent as null, not as an empty string.
                val draft = LegalDocumentDraft(
                    caseId = caseId,
                    clientId = clientId,
                    attachmentId = attachmentId,
                    documentType = current.documentType,
                    title = current.description.trim(),
                    documentNumber = current.attachmentNumber.trim().ifEmpty { null },
                    documentDateEpochMillis = current.documentDateJalali.toEpochMillisOrNull(),
                    status = LegalDocumentStatus.ACTIVE,
                    sourceKind = LegalDocumentSource.DEVICE_FILE,
                    description = buildDescription(current, file),
                )
                when (val result = repository.createDocument(draft)) {
                    is LegalDocumentResult.Success -> {
                        // The saved file now belongs to the attachment, so it leaves the form.
                        _state.value = DocumentUploadUiState(savedDocumentId = result.documentId)
                        // The saved id is in state before the callback runs.
                        onSaved(result.documentId)
                    }
                    is LegalDocumentResult.Invalid -> _state.value = _state.value.copy(
                        isSaving = false,
                        validationIssues = result.issues.map { it.message },
                    )
                    is LegalDocumentResult.Failure -> _state.value = _state.value.copy(
                        isSaving = false,
                        errorMessage = result.message,
                    )
                }
            }
        }
    }

    /**
     * Each part becomes its own line. The first line is the trimmed description even when it is
     * empty.
     */
    private fun buildDescription(state: DocumentUploadUiState, file: StagedClientPortalFile): String {
        val parts = mutableListOf(state.description.trim())
        if (state.note.isNotBlank()) parts += "یادداشت: ${state.note.trim()}"
        parts += "فایل: ${file.originalFileName} (${formatBytes(file.sizeBytes)})"
        if (file.optimized) {
            parts += "فشرده‌سازی هوشمند: ${file.savingsPercent}٪ کاهش حجم"
        }
        return parts.joinToString(separator = "\n")
    }

    /**
     * The lawyer picks the file from their own device; the screen asks no separate confirmation of
     * ownership or safety.
     */
    private fun StagedClientPortalFile.toAttachmentDraft(title: String) = CaseAttachmentDraft(
        caseId = caseId, clientId = clientId, displayName = title, originalFileName = originalFileName,
        mimeType = mimeType, sizeBytes = sizeBytes, localUri = portalPrivateUri, checksumSha256 = checksumSha256,
        originalLocalUri = originalPrivateUri, originalSizeBytes = originalSizeBytes, originalChecksumSha256 = originalChecksumSha256,
        optimizationMode = optimizationMode.name, optimizationSavingsBytes = savingsBytes,
        userConfirmedOwnership = true, userConfirmedNoMalware = true,
    )

    /**
     * An empty or unparseable Jalali date yields null instead of failing the submission. Otherwise
     * it is midnight of that day in zoneId.
     */
    private fun String.toEpochMillisOrNull(): Long? = runCatching {
        val date = JalaliDateConverter.parse(this)
        JalaliDateConverter.toGregorianDate(date)
            .atStartOfDay(zoneId)
            .toInstant()
            .toEpochMilli()
    }.getOrNull()

    /** فایل موقت را از کوارانتین پاک می‌کند و خطاها را نادیده می‌گیرد. */
    private suspend fun discardQuietly(context: Context, staged: StagedClientPortalFile) {
        // Cleanup failures are swallowed so that discarding never surfaces an error to the user.
        runCatching {
            ClientPortalFileIntake.discard(context, staged, QUARANTINE_FOLDER)
        }
    }

    /**
     * withinJudiciaryLimit is true when sizeBytes is at most 512,000 (500 × 1024); a 512,001-byte file
     * is outside the limit.
     */
    private fun StagedClientPortalFile.toUiState(): UploadFileState = UploadFileState(
        staged = this,
        displayName = originalFileName,
        sizeLabel = formatBytes(sizeBytes),
        originalSizeLabel = formatBytes(originalSizeBytes),
        savingsPercent = savingsPercent,
        optimized = optimized,
        withinJudiciaryLimit = sizeBytes <= JUDICIARY_LIMIT_BYTES,
    )

    companion object {
        private const val JUDICIARY_LIMIT_BYTES = 500L * 1024L // حداکثر حجم درگاه دادگستری (۵۰۰ KB)
        private const val QUARANTINE_FOLDER = "case_document_quarantine"

        // Integer KB truncates: 1,536 becomes "۱ KB", 1,023 becomes "۱۰۲۳ B" and 1,572,864 becomes
        // "۱.۵ MB". Only ASCII digits become Persian digits. Separators from the default locale
        // stay as formatted.
        fun formatBytes(bytes: Long): String = when {
            bytes >= 1024L * 1024L -> "%.1f MB".format(bytes / (1024.0 * 1024.0))
            bytes >= 1024L -> "${bytes / 1024L} KB"
            else -> "$bytes B"
        }.map { ch -> if (ch in '0'..'9') '۰' + (ch - '0') else ch }
            .joinToString(separator = "")
    }
}
