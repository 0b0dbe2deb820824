/*
 * Applies an attorney's review decision to a client portal submission. On approval, the
 * submission's file data is copied into a new case attachment held in portal quarantine, with an
 * upload session, a pending review event and a case activity linked to it. The submission row and
 * its parent request are then updated for every decision. An audit entry is written only when an
 * attachment was created, and the new attachment id, or null, is returned.
 */
package com.galtator.app.data.clientportal

import com.galtator.app.data.casefile.AttachmentReviewEventEntity
import com.galtator.app.data.casefile.AttachmentUploadSessionEntity
import com.galtator.app.data.casefile.CaseActivityEntity
import com.galtator.app.data.casefile.CaseAttachmentEntity
import com.galtator.app.data.casefile.LegalCaseEntity
import com.galtator.app.data.collaboration.WorkspaceMemberEntity
import com.galtator.app.domain.clientportal.ClientPortalAuditAction
import com.galtator.app.domain.clientportal.ClientPortalAuditDecision
import com.galtator.app.domain.clientportal.ClientPortalRequestStatus
import com.galtator.app.domain.clientportal.ClientPortalSubmissionReview
import com.galtator.app.domain.clientportal.ClientPortalSubmissionStatus

internal suspend fun approveSubmissionReview(
    review: ClientPortalSubmissionReview,
    repository: ClientPortalRepository,
    current: ClientPortalSubmissionEntity,
    legalCase: com.galtator.app.data.casefile.LegalCaseEntity,
    actor: WorkspaceMemberEntity
): Long? {
    // One timestamp is read once so that the review time, the update time and the request
    // completion time all carry the same value.
    val now = System.currentTimeMillis()
    // This stays null for every decision except APPROVED; it is stored as approvedAttachmentId and
    // decides whether the audit entry at the end is written.
    var approvedId: Long? = null
    if (review.decision == ClientPortalSubmissionStatus.APPROVED) {
        // Approved documents enter the case quarantine, pending a security scan.
        val attId = repository.caseFileDao.insertAttachment(
            CaseAttachmentEntity(
                caseId = current.caseId,
                clientId = legalCase.clientId,
                displayName = current.displayName,
                originalFileName = current.originalFileName,
                mimeType = current.mimeType,
                sizeBytes = current.sizeBytes,
                attachmentType = "CLIENT_PORTAL_DOCUMENT",
                localUri = current.portalPrivateUri,
                originalLocalUri = current.originalPrivateUri,
                originalSizeBytes = current.originalSizeBytes,
                originalChecksumSha256 = current.originalChecksumSha256,
                optimizationMode = current.optimizationMode,
                optimizationSavingsBytes = current.optimizationSavingsBytes,
                checksumSha256 = current.checksumSha256,
                storageStatus = "PORTAL_QUARANTINE",
                uploadStatus = "WAITING_FOR_UPLOAD",
                reviewStatus = "PENDING_REVIEW",
                reviewRequiredReason = "تأیید محتوای وکیل انجام شده؛ اسکن امنیتی و انتقال Backend هنوز الزامی است.",
                virusScanStatus = "SCAN_PENDING",
                note = "ارسال‌شده توسط موکل؛ پس از تأیید وکیل وارد قرنطینه پرونده شد."
            )
        ).also { attId ->
            approvedId = attId
            // The session can only be created after the attachment insert returns its id, and the
            // next call then stores the session id on the attachment, so the two rows refer to
            // each other.
            val sessionId = repository.caseFileDao.insertUploadSession(
                AttachmentUploadSessionEntity(attachmentId = attId, uploadStatus = "WAITING_FOR_UPLOAD")
            )
            repository.caseFileDao.attachUploadSession(attId, sessionId)
            // The review event records the attachment as still pending, using the same trimmed
            // reviewer title as the submission update below.
            repository.caseFileDao.insertReviewEvent(
                AttachmentReviewEventEntity(
                    attachmentId = attId,
                    reviewStatus = "PENDING_REVIEW",
                    reviewerTitle = review.reviewerTitle.trim(),
                    note = "تأیید محتوایی پرتال انجام شد؛ تا اسکن امنیتی سند قابل اشتراک یا دریافت نیست."
                )
            )
            // The case activity ties the new attachment to the case and client, using the
            // submission's display name as its description.
            repository.caseFileDao.insertActivity(
                CaseActivityEntity(
                    caseId = current.caseId,
                    clientId = legalCase.clientId,
                    attachmentId = attId,
                    activityType = "CLIENT_PORTAL_SUBMISSION_APPROVED",
                    title = "سند موکل پس از تأیید وکیل وارد قرنطینه پرونده شد",
                    description = current.displayName,
                    actorTitle = review.reviewerTitle.trim()
                )
            )
        }
    }
    // The submission is updated for every decision, not only approval. A note that is empty or
    // only whitespace is stored as null, so a note of "  " becomes null.
    repository.portalDao.updateSubmission(
        current.copy(
            status = review.decision.name,
            attorneyReviewNote = review.note.trim().ifBlank { null },
            reviewedByTitle = review.reviewerTitle.trim(),
            reviewedAtEpochMillis = now,
            approvedAttachmentId = approvedId,
            updatedAtEpochMillis = now
        )
    )
    // Kotlin requires this when expression to be exhaustive, so these four branches cover every
    // submission status. Approved and rejected submissions complete the request, NEEDS_CORRECTION
    // sets it back to OPEN, and PENDING_ATTORNEY_REVIEW leaves it SUBMITTED.
    val requestStatus = when (review.decision) {
        ClientPortalSubmissionStatus.APPROVED, ClientPortalSubmissionStatus.REJECTED ->
            ClientPortalRequestStatus.COMPLETED

        ClientPortalSubmissionStatus.NEEDS_CORRECTION -> ClientPortalRequestStatus.OPEN
        ClientPortalSubmissionStatus.PENDING_ATTORNEY_REVIEW ->
            ClientPortalRequestStatus.SUBMITTED
    }
    // A completion time is passed only when the request becomes COMPLETED; for every other status
    // null is passed instead.
    repository.portalDao.updateRequestStatus(
        current.requestId,
        requestStatus.name,
        if (requestStatus == ClientPortalRequestStatus.COMPLETED) now else null
    )
    // The audit entry is recorded only on the approval path, because only there is approvedId set.
    if (approvedId != null) repository.recordAudit(
        actor,
        current.clientMemberId,
        ClientPortalAuditAction.SUBMISSION_ADDED_TO_CASE,
        ClientPortalAuditDecision.ALLOWED,
        "سند پس از تأیید وکیل فقط به قرنطینه پرونده وارد شد و هنوز قابل اشتراک نیست.",
        current.caseId,
        approvedId,
        current.id
    )
    // A caller can tell from a non-null result that a quarantined attachment was created.
    return approvedId
}
