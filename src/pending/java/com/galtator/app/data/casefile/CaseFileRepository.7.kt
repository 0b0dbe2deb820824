package com.galtator.app.data.casefile

import com.galtator.app.data.backend.BackendCaseSyncEnqueuer
import com.galtator.app.data.collaboration.CollaborationAuthorizationGateway
import com.galtator.app.domain.casefile.AttachmentUploadStatus
import com.galtator.app.domain.casefile.CaseAttachmentDraft
import com.galtator.app.domain.collaboration.GaltaTorPermission

class CaseFileRepository(
    private val dao: CaseFileDao,
    private val accessGateway: CollaborationAuthorizationGateway? = null,
    private val backendSyncEnqueuer: BackendCaseSyncEnqueuer? = null,
) {
    // Checks upload permission, builds the secure upload plan, stores the attachment
    // with its upload session, review event and activity record, then queues the upload.
    suspend fun addAttachment(draft: CaseAttachmentDraft): Long {
        // Runs before anything is written, so if this call throws, no rows exist yet. With no
        // gateway supplied, no permission check happens at all.
        accessGateway?.require(
            permission = GaltaTorPermission.ATTACHMENT_UPLOAD,
            caseId = draft.caseId,
            ownerType = "ATTACHMENT",
            ownerId = null,
        )

        val uploadPlan = buildSecureUploadPlan(draft)
        val attachmentId = dao.insertAttachment(
            CaseAttachmentEntity(
                clientId = draft.clientId,
                caseId = draft.caseId,
                displayName = draft.displayName.trim(),
                originalFileName = draft.originalFileName.trim().ifBlank { null },
                mimeType = draft.mimeType.trim().ifBlank { null },
                sizeBytes = draft.sizeBytes,
                attachmentType = draft.attachmentType,
                localUri = draft.localUri.trim().ifBlank { null },
                originalLocalUri = draft.originalLocalUri.trim().ifBlank { null },
                originalSizeBytes = draft.originalSizeBytes,
                originalChecksumSha256 = draft.originalChecksumSha256.trim().ifBlank { null },
                optimizationMode = draft.optimizationMode,
                optimizationSavingsBytes = draft.optimizationSavingsBytes.coerceAtLeast(0L),
                checksumSha256 = draft.checksumSha256.trim().ifBlank { null },
                syncStatus = when (uploadPlan.uploadStatus) {
                    AttachmentUploadStatus.LOCAL_ONLY -> "LOCAL_ONLY"
                    // A waiting upload and one in progress both map to the same sync state. The
                    // `when` covers every status, so a new status will not compile until it is
                    // mapped here.
                    AttachmentUploadStatus.WAITING_FOR_UPLOAD,
                    AttachmentUploadStatus.UPLOAD_IN_PROGRESS,
                    -> "SYNC_PENDING"
                    AttachmentUploadStatus.UPLOADED -> "REMOTE_SYNCED"
                    AttachmentUploadStatus.UPLOAD_FAILED -> "SYNC_FAILED"
                    AttachmentUploadStatus.QUARANTINED -> "QUARANTINED"
                },
                uploadStatus = uploadPlan.uploadStatus.name,
                reviewStatus = uploadPlan.reviewStatus.name,
                reviewReason = uploadPlan.reviewReason,
                malwareScanStatus = uploadPlan.virusScanStatus.name,
                accepted = uploadPlan.accepted,
                requiresReview = uploadPlan.requiresReview || draft.requiresReview,
                note = draft.note.trim().ifBlank { null },
            ),
        )
        // Only WAITING_FOR_UPLOAD gets an upload session; UPLOAD_IN_PROGRESS gets neither a
        // session nor a queued upload here.
        if (uploadPlan.uploadStatus == AttachmentUploadStatus.WAITING_FOR_UPLOAD) {
            val sessionId = dao.insertUploadSession(
                AttachmentUploadSessionEntity(
                    attachmentId = attachmentId,
                    status = AttachmentUploadStatus.WAITING_FOR_UPLOAD.name,
                ),
            )
            // The session needs the attachment id and the attachment then points back to the
            // session, so the two inserts must run in this order.
            dao.attachUploadSession(attachmentId, sessionId)
        }
        // Quarantined files get a review event even when the plan does not ask for review. A
        // review flag set only on the draft adds no event and does not change the activity title.
        if (uploadPlan.requiresReview || uploadPlan.uploadStatus == AttachmentUploadStatus.QUARANTINED) {
            dao.insertReviewEvent(
                AttachmentReviewEventEntity(
                    attachmentId = attachmentId,
                    reviewStatus = uploadPlan.reviewStatus.name,
                    reviewerName = "سیستم",
                    reviewReason = uploadPlan.reviewReason,
                ),
            )
        }
        dao.insertActivity(
            CaseActivityEntity(
                caseId = draft.caseId,
                clientId = draft.clientId,
                attachmentId = attachmentId,
                eventType = if (uploadPlan.uploadStatus == AttachmentUploadStatus.QUARANTINED) {
                    "ATTACHMENT_QUARANTINED"
                } else {
                    "ATTACHMENT_ADDED"
                },
                title = if (uploadPlan.requiresReview) "پیوست جدید نیازمند بازبینی است" else "پیوست جدید اضافه شد",
                description = draft.displayName,
            ),
        )
        // Queued last, once the session and activity rows exist. Skipped when no enqueuer is
        // supplied.
        if (uploadPlan.uploadStatus == AttachmentUploadStatus.WAITING_FOR_UPLOAD) {
            backendSyncEnqueuer?.enqueueAttachmentUpload(attachmentId, draft.caseId)
        }
        return attachmentId
    }

}
