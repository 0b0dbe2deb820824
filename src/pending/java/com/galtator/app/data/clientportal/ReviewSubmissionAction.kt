/*
 * Records an attorney's decision on a client-portal submission that is pending review. run first
 * checks the submission, the review permission, the pending status and the review's validity, and
 * approvals also pass the optional create check. Inside one Room transaction, an approval adds a
 * document, a case attachment and a timeline entry, and every decision updates the submission and
 * writes an audit event. After commit, an approved attachment is queued for backend upload. The
 * result is the new attachment id, or null when the submission is rejected.
 */
package com.galtator.app.data.clientportal

import androidx.room.withTransaction

import com.galtator.app.data.collaboration.WorkspaceMemberEntity
import com.galtator.app.domain.clientportal.ClientPortalSubmissionReview
import com.galtator.app.domain.clientportal.ClientPortalSubmissionStatus
import com.galtator.app.domain.clientportal.SecureClientPortalPolicy
import com.galtator.app.domain.collaboration.GaltaTorPermission

private class ReviewSubmissionAction(
    private val submission: ClientPortalSubmissionEntity?,
    private val repository: ClientPortalRepository,
    private val actor: WorkspaceMemberEntity,
    private val review: ClientPortalSubmissionReview
) {
    suspend fun run(): Long? {
        // A null submission fails before the permission check or any write.
        val submission = requireNotNull(submission) { "سند ارسالی پیدا نشد." }
        repository.requirePortalPermission(
            member = actor,
            permission = GaltaTorPermission.PORTAL_DOCUMENT_REVIEW,
            caseId = submission.caseId,
            entityType = "CLIENT_PORTAL_SUBMISSION",
            entityId = submission.id.toString()
        )
        // Only submissions still awaiting attorney review pass, so reviewing the same submission a
        // second time fails here.
        require(submission.status == "PENDING_ATTORNEY_REVIEW") { "این ارسال قبلاً بررسی شده است." }
        val reviewIssues = SecureClientPortalPolicy.validateReview(review)
        // All validation issues are joined into one message with spaces between them, so issues
        // "A" and "B" give "A B".
        require(reviewIssues.isEmpty()) { reviewIssues.joinToString(" ") { it.message } }

        if (review.decision == ClientPortalSubmissionStatus.APPROVED) {
            // When createAccess is null, the safe call skips this check.
            repository.createAccess?.requireCanCreate()
        }

        // The case is loaded before the transaction because its workspaceId is written to the
        // attachment, timeline and audit rows.
        val case = requireNotNull(repository.portalDao.findCase(submission.caseId)) { "پرونده پیدا نشد." }
        // All writes in this block commit together or not at all, and the block's last expression
        // becomes its result.
        val approvedAttachmentId = repository.database.withTransaction {
            // This one timestamp is shared by every row written in this review.
            val now = System.currentTimeMillis()
            // Any decision other than APPROVED is stored as REJECTED.
            val submissionStatus = if (review.decision == ClientPortalSubmissionStatus.APPROVED) {
                ClientPortalSubmissionStatus.APPROVED
            } else {
                ClientPortalSubmissionStatus.REJECTED
            }
            val approvedAttachmentId = if (review.decision == ClientPortalSubmissionStatus.APPROVED) {
                // On approval, the uploaded file becomes a new document row, and its generated id
                // is used in the keys below.
                val documentId = repository.caseApiDao.insertDocument(
                    DocumentEntity(
                        displayName = submission.displayName,
                        filePath = submission.uploadedFilePath,
                        sizeBytes = submission.sizeBytes,
                        importedAtEpochMillis = now
                    )
                )
                // Submission 12 and document 40 give "client-portal-submission:12:document:40",
                // which the attachment and the timeline entry share.
                val sourceKey = "client-portal-submission:${submission.id}:document:$documentId"
                // Links the document to the case with transferOwnership set and import batch 0,
                // and its id becomes the method's result.
                val attachmentId = repository.caseApiDao.insertAttachment(
                    CaseDocumentAttachmentEntity(
                        caseId = submission.caseId,
                        documentId = documentId,
                        transferOwnership = true,
                        roleLabel = "ارائه شده از پرتال موکل",
                        workspaceId = case.workspaceId,
                        importBatchId = 0L,
                        importSourceKey = sourceKey,
                        attachedAtEpochMillis = now
                    )
                )
                // Adds an approval entry to the case timeline, with a reference such as
                // "client_portal_submission:12;document=40".
                repository.caseApiDao.insertTimeline(
                    CaseTimelineEntryEntity(
                        caseId = submission.caseId,
                        eventType = CaseTimelineEventType.PORTAL_DOCUMENT_APPROVED,
                        sourceType = CaseTimelineSourceType.DOCUMENT,
                        sourceDescription = "سند ارائه شده از پرتال موکل تأیید شد.",
                        eventDateEpochMillis = now,
                        sourceReference = "client_portal_submission:${submission.id};document=$documentId",
                        importBatchId = 0L,
                        importSourceKey = sourceKey,
                        createdAtEpochMillis = now,
                        actorUserId = null,
                        workspaceId = case.workspaceId
                    )
                )
                attachmentId
            } else {
                null
            }
            // Passes the expected pending status together with the new status, note, reviewer and
            // time; a rejection stores a null attachment id.
            repository.portalDao.updateSubmissionReview(
                id = submission.id,
                expectedStatus = ClientPortalSubmissionStatus.PENDING_ATTORNEY_REVIEW,
                status = submissionStatus,
                note = review.reviewNote,
                approvedAttachmentId = approvedAttachmentId,
                reviewedByMemberId = actor.id,
                reviewedAt = now
            )
            // The audit row records the file name, decision and note in its description, and the
            // submission id, status and attachment id in its payload.
            repository.auditDao.insertEvent(
                WorkspaceAuditEventEntity(
                    workspaceId = case.workspaceId,
                    caseId = submission.caseId,
                    actorMemberId = actor.id,
                    eventType = "CLIENT_PORTAL_SUBMISSION_REVIEWED",
                    entityType = "CLIENT_PORTAL_SUBMISSION",
                    entityId = submission.id.toString(),
                    description = repository.auditBody(
                        fileName = submission.displayName,
                        decision = review.decision.name,
                        note = review.reviewNote
                    ),
                    source = WorkspaceAuditSource.CLIENT_PORTAL,
                    occurredAtEpochMillis = now,
                    payloadJson = ClientPortalAuditPayloadV1.submission(
                        submissionId = submission.id,
                        status = submissionStatus,
                        attachmentId = approvedAttachmentId
                    )
                )
            )
            approvedAttachmentId
        }
        // The upload is queued only after commit, only for approvals, and only when
        // backendSyncEnqueuer is present.
        if (approvedAttachmentId != null) repository.backendSyncEnqueuer?.enqueueAttachmentUpload(approvedAttachmentId, submission.caseId)
        return approvedAttachmentId
    }
}
