package com.galtator.app.data.casefile

import com.galtator.app.data.collaboration.CollaborationAuthorizationGateway
import com.galtator.app.domain.casefile.AttachmentReviewDecision
import com.galtator.app.domain.casefile.AttachmentReviewStatus
import com.galtator.app.domain.casefile.AttachmentVirusScanStatus
import com.galtator.app.domain.casefile.DocumentReviewWorkflowEngine
import com.galtator.app.domain.collaboration.GaltaTorPermission

class CaseFileRepository(
    private val dao: CaseFileDao,
    private val accessGateway: CollaborationAuthorizationGateway? = null,
) {
    suspend fun markAttachmentUploaded(attachmentId: Long, remoteObjectKey: String, virusScanStatus: AttachmentVirusScanStatus) {
        // An unknown attachment is ignored silently, and no activity is recorded.
        val now = System.currentTimeMillis(); val attachment = dao.findAttachmentById(attachmentId) ?: return
        // The permission check runs before any write. When no gateway is supplied, the check is
        // skipped.
        accessGateway?.require(GaltaTorPermission.ATTACHMENT_UPLOAD, attachment.caseId, "ATTACHMENT", attachmentId.toString())
        dao.updateUploadState(attachmentId, "UPLOADED", "REMOTE_SYNCED", virusScanStatus.name, remoteObjectKey, now, now)
        dao.insertActivity(CaseActivityEntity(caseId = attachment.caseId, clientId = attachment.clientId, relatedAttachmentId = attachmentId, eventType = "ATTACHMENT_UPLOADED", title = "پیوست با Backend امن همگام شد", detail = attachment.displayName, createdAtEpochMillis = now))
    }

    suspend fun markAttachmentUploadFailed(attachmentId: Long, reason: String) {
        val now = System.currentTimeMillis(); val attachment = dao.findAttachmentById(attachmentId) ?: return
        accessGateway?.require(GaltaTorPermission.ATTACHMENT_UPLOAD, attachment.caseId, "ATTACHMENT", attachmentId.toString())
        // Failure keeps the earlier remote key and upload time, so only the status columns and the
        // update time change. The scan status is always set to SCAN_FAILED.
        dao.updateUploadState(attachmentId, "UPLOAD_FAILED", "SYNC_FAILED", "SCAN_FAILED", attachment.remoteObjectKey, attachment.uploadedAtEpochMillis, now)
        dao.insertActivity(CaseActivityEntity(caseId = attachment.caseId, clientId = attachment.clientId, relatedAttachmentId = attachmentId, eventType = "ATTACHMENT_UPLOAD_FAILED", title = "آپلود امن پیوست ناموفق بود", detail = reason, createdAtEpochMillis = now))
    }

    /** تصمیم بازبینی را تنها در نبود ایراد مسدودکننده ثبت می‌کند. */
    suspend fun submitAttachmentReview(decision: AttachmentReviewDecision): Boolean {
        // Only blocking issues stop the review, and non-blocking ones are ignored. False here and
        // for a missing attachment look the same to the caller.
        val issues = DocumentReviewWorkflowEngine.validateDecision(decision); if (issues.any { it.blocking }) return false
        val attachment = dao.findAttachmentById(decision.attachmentId) ?: return false
        accessGateway?.require(GaltaTorPermission.ATTACHMENT_REVIEW, attachment.caseId, "ATTACHMENT_REVIEW", decision.attachmentId.toString())
        // The decision's own timestamp fills both the review time and the update time, so
        // replaying a decision gives the same row.
        dao.updateReviewState(decision.attachmentId, decision.status.name, decision.decidedAtEpochMillis, decision.reviewerTitle, decision.decidedAtEpochMillis)
        dao.insertReviewEvent(AttachmentReviewEventEntity(attachmentId = decision.attachmentId, status = decision.status.name, reviewerTitle = decision.reviewerTitle, note = decision.note, occurredAtEpochMillis = decision.decidedAtEpochMillis))
        // The event type includes the status enum name, so renaming a status changes the stored
        // event types.
        dao.insertActivity(CaseActivityEntity(caseId = attachment.caseId, clientId = attachment.clientId, relatedAttachmentId = decision.attachmentId, eventType = "ATTACHMENT_REVIEW_${decision.status.name}", title = when (decision.status) { AttachmentReviewStatus.APPROVED -> "سند تأیید شد"; AttachmentReviewStatus.REJECTED -> "سند رد شد"; AttachmentReviewStatus.NEEDS_CORRECTION -> "سند نیازمند اصلاح است"; else -> "وضعیت بازبینی سند تغییر کرد" }, detail = decision.note, actorTitle = decision.reviewerTitle, createdAtEpochMillis = decision.decidedAtEpochMillis))
        return true
    }
}
