package com.galtator.app.data.casefile

import com.galtator.app.data.backend.BackendCaseSyncEnqueuer
import com.galtator.app.data.collaboration.CollaborationAuthorizationGateway
import com.galtator.app.domain.casefile.CaseAttachmentDraft
import com.galtator.app.domain.collaboration.GaltaTorPermission
import java.util.Locale

class CaseFileRepository(
    private val dao: CaseFileDao,
    private val accessGateway: CollaborationAuthorizationGateway? = null,
    private val backendSyncEnqueuer: BackendCaseSyncEnqueuer? = null,
) {
    // Records an attachment uploaded through the client portal, checks it, and stores its
    // upload session, review event and case activity. A repeated upload id returns the
    // attachment already stored under the same note.
    suspend fun addApprovedExternalPortalAttachment(
        draft: CaseAttachmentDraft,
        portalUploadId: String,
    ): Long {
        val marker = "CLIENT_PORTAL_UPLOAD:$portalUploadId"
        // The stored note is exactly this marker, so a repeated upload id returns the earlier row
        // before any permission or input check runs.
        dao.findAttachmentByExactNote(marker)?.let { return it.id }
        // With no gateway, no permission check is made.
        accessGateway?.require(
            permission = GaltaTorPermission.ATTACHMENT_UPLOAD,
            caseId = draft.caseId,
            resourceType = "CLIENT_PORTAL_ATTACHMENT",
            resourceId = portalUploadId,
        )

        val caseEntity = dao.findCaseById(draft.caseId)
            ?: throw IllegalArgumentException("پرونده مرتبط پیدا نشد.")
        val linkedClientId =
            draft.clientId ?: throw IllegalArgumentException("موکل مرتبط مشخص نیست.")
        // The case must belong to the same client the draft names.
        require(caseEntity.clientId == linkedClientId) { "این پرونده متعلق به موکل انتخاب‌شده نیست." }
        require(portalUploadId.isNotBlank()) { "شناسه فایل پرتال معتبر نیست." }
        // Trimmed and lowercased first, so " Image/PNG" is accepted as "image/png".
        val normalizedMime = draft.mimeType.trim().lowercase(Locale.ROOT)
        require(
            normalizedMime in listOf(
                "application/pdf",
                "image/jpeg",
                "image/png",
            )
        ) { "نوع فایل برای ورود امن به پرونده مجاز نیست." }
        // A missing size is rejected, and the range below also rejects zero.
        val normalizedSize =
            draft.sizeBytes ?: throw IllegalArgumentException("حجم فایل مشخص نیست.")
        // At most 5 MB (5 * 1024 * 1024 bytes).
        require(normalizedSize in 1L..5_242_880L) { "حجم فایل خارج از سقف ۵ مگابایت پلن است." }
        val normalizedUri = draft.localUri.trim()
        require(
            normalizedUri.startsWith("file://") ||
                normalizedUri.startsWith("content://")
        ) { "مسیر فایل خصوصی معتبر نیست." }
        val normalizedSha = draft
            .checksumSha256
            .trim()
            .lowercase(Locale.ROOT)
        // Checked after trimming and lowercasing, so 64 uppercase hex characters also pass.
        require(Regex("^[a-f0-9]{64}$").matches(normalizedSha)) {
            "اثر انگشت فایل معتبر نیست."
        }
        // Must equal the marker above, or the duplicate lookup would never find this row.
        val clientPortalNote =
            "CLIENT_PORTAL_UPLOAD:$portalUploadId"

        val attachment = CaseAttachmentEntity(
            caseId = draft.caseId,
            clientId = linkedClientId,
            displayName = draft.displayName.trim().ifBlank { "سند موکل" },
            originalFileName = draft.originalFileName.trim().ifBlank { null },
            mimeType = normalizedMime,
            sizeBytes = normalizedSize,
            category = "CLIENT_PORTAL_DOCUMENT",
            localUri = normalizedUri,
            originalLocalUri = draft.originalLocalUri.trim().ifBlank { normalizedUri },
            originalSizeBytes = draft.originalSizeBytes ?: normalizedSize,
            originalChecksumSha256 = draft.originalChecksumSha256.trim().ifBlank { normalizedSha },
            optimizationMode = draft.optimizationMode,
            optimizationSavingsBytes = draft.optimizationSavingsBytes.coerceAtLeast(0L),
            checksumSha256 = normalizedSha,
            checksumStatus = "PORTAL_QUARANTINE",
            syncStatus = "WAITING_FOR_UPLOAD",
            reviewStatus = "PENDING_REVIEW",
            reviewComment = "تأیید محتوایی وکیل انجام شده؛ اسکن امنیتی Backend هنوز الزامی است.",
            scanStatus = "SCAN_PENDING",
            clientVisibleAtImport = true,
            importedFromClientPortal = true,
            note = clientPortalNote,
        )
        val attachmentId = dao.insertAttachment(attachment)
        // The session needs the attachment id, and the attachment is then linked back to the
        // session's id.
        val uploadSessionId = dao.insertUploadSession(
            AttachmentUploadSessionEntity(
                attachmentId = attachmentId,
                status = "WAITING_FOR_UPLOAD",
            )
        )
        dao.attachUploadSession(attachmentId, uploadSessionId)
        dao.insertReviewEvent(
            AttachmentReviewEventEntity(
                attachmentId = attachmentId,
                status = "PENDING_REVIEW",
                changedByDisplay = "سیستم",
                note = "تأیید محتوایی وکیل انجام شده؛ اسکن امنیتی Backend هنوز الزامی است.",
            )
        )
        dao.insertActivity(
            CaseActivityEntity(
                caseId = draft.caseId,
                clientId = linkedClientId,
                attachmentId = attachmentId,
                eventType = "CLIENT_PORTAL_DOCUMENT_IMPORTED",
                title = "سند موکل وارد قرنطینه پرونده شد",
                detail = attachment.displayName,
            )
        )
        // Without an enqueuer, the rows are only stored locally and no upload is queued.
        val savepointSyncEnqueuer = backendSyncEnqueuer
        if (savepointSyncEnqueuer == null) {
            return attachmentId
        }
        savepointSyncEnqueuer.enqueueAttachmentUpload(attachmentId = attachmentId, caseId = attachment.caseId)
        return attachmentId
    }
}
