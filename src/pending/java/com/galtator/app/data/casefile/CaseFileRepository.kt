package com.galtator.app.data.casefile

import com.galtator.app.data.backend.BackendCaseSyncEnqueuer
import com.galtator.app.data.collaboration.CollaborationAuthorizationGateway
import com.galtator.app.data.reminder.LegalReminderDao
import com.galtator.app.domain.collaboration.GaltaTorPermission
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * Every collaborator except the dao defaults to null, so the repository can be built from the dao
 * alone.
 */
class CaseFileRepository(
    private val dao: CaseFileDao,
    private val accessGateway: CollaborationAuthorizationGateway? = null,
    private val backendSyncEnqueuer: BackendCaseSyncEnqueuer? = null,
    private val reminderDao: LegalReminderDao? = null,
) {

    fun observeClients(): Flow<List<LegalClientEntity>> =
        securedFlow(
            permission = GaltaTorPermission.CASE_VIEW,
            resourceType = "CLIENT_LIST",
            upstream = dao::observeClients,
        )

    fun observeCases(): Flow<List<LegalCaseEntity>> =
        securedFlow(
            permission = GaltaTorPermission.CASE_VIEW,
            resourceType = "CASE_LIST",
            upstream = dao::observeCases,
        )

    fun observeCase(caseId: Long): Flow<LegalCaseEntity?> =
        securedFlow(
            permission = GaltaTorPermission.CASE_VIEW,
            caseId = caseId,
            resourceType = "CASE",
            resourceId = caseId.toString(),
        ) {
            dao.observeCase(caseId)
        }

    /**
     * No caseId is given here, so the check is not scoped to a case; the client id is only the
     * resourceId.
     */
    fun observeCasesForClient(clientId: Long): Flow<List<LegalCaseEntity>> =
        securedFlow(
            permission = GaltaTorPermission.CASE_VIEW,
            resourceType = "CLIENT_CASE_LIST",
            resourceId = clientId.toString(),
        ) { dao.observeCasesForClient(clientId) }

    fun observeAttachmentsForCase(caseId: Long): Flow<List<CaseAttachmentEntity>> =
        securedFlow(
            permission = GaltaTorPermission.ATTACHMENT_VIEW,
            caseId = caseId,
            resourceType = "ATTACHMENT_LIST",
            resourceId = caseId.toString(),
        ) {
            dao.observeAttachmentsForCase(caseId)
        }

    fun observeAttachmentsPendingReview(): Flow<List<CaseAttachmentEntity>> =
        securedFlow(
            permission = GaltaTorPermission.ATTACHMENT_REVIEW,
            resourceType = "ATTACHMENT_REVIEW_QUEUE",
            upstream = dao::observeAttachmentsPendingReview,
        )

    fun observeAllActiveAttachments(): Flow<List<CaseAttachmentEntity>> =
        securedFlow(
            permission = GaltaTorPermission.ATTACHMENT_VIEW,
            resourceType = "ATTACHMENT_LIST_ALL",
            upstream = dao::observeAllActiveAttachments,
        )

    // The attachment is looked up first so the permission check is scoped to its case.
    fun observeReviewEventsForAttachment(attachmentId: Long): Flow<List<AttachmentReviewEventEntity>> = flow {
        // The lookup and the check sit inside flow, so both run again on every collection rather
        // than once when this method is called.
        val attachment = dao.findAttachmentById(attachmentId)
        // With no gateway supplied, the safe call skips the check and the events are emitted
        // without any permission test. If the attachment row is missing, caseId is passed as null
        // instead of ending the flow.
        accessGateway?.require(
            permission = GaltaTorPermission.AUDIT_VIEW,
            caseId = attachment?.caseId,
            resourceType = "ATTACHMENT_REVIEW_AUDIT",
            resourceId = attachmentId.toString(),
        )
        // This is reached only after require returns; if it throws, no list is emitted.
        emitAll(dao.observeReviewEventsForAttachment(attachmentId))
    }

    fun observeExtractionJobsForAttachment(attachmentId: Long): Flow<List<AttachmentExtractionJobEntity>> = flow {
        val attachment = dao.findAttachmentById(attachmentId)
        // As with review events, a null gateway skips this check and a missing attachment passes a
        // null caseId.
        accessGateway?.require(
            permission = GaltaTorPermission.AI_REVIEW,
            caseId = attachment?.caseId,
            resourceType = "EXTRACTION_JOB_LIST",
            resourceId = attachmentId.toString(),
        )
        emitAll(dao.observeExtractionJobsForAttachment(attachmentId))
    }

    fun observeExtractionJobsPendingReview(): Flow<List<AttachmentExtractionJobEntity>> =
        securedFlow(
            permission = GaltaTorPermission.AI_REVIEW,
            resourceType = "EXTRACTION_REVIEW_QUEUE",
            upstream = dao::observeExtractionJobsPendingReview,
        )

    fun observeExtractionJobsForAttorneyWorkflow(): Flow<List<AttachmentExtractionJobEntity>> =
        securedFlow(
            permission = GaltaTorPermission.AI_REVIEW,
            resourceType = "EXTRACTION_ATTORNEY_WORKFLOW",
            upstream = dao::observeExtractionJobsForAttorneyWorkflow,
        )

    /** All extracted fields tied to a single job. */
    fun observeExtractionFieldsForJob(jobId: Long): Flow<List<AttachmentExtractionFieldEntity>> = flow {
        // The job is loaded only for its caseId; a missing job passes null as the case scope.
        val job = dao.findExtractionJobById(jobId)
        accessGateway?.require(
            permission = GaltaTorPermission.AI_REVIEW,
            caseId = job?.caseId,
            resourceType = "EXTRACTION_FIELDS",
            resourceId = jobId.toString(),
        )
        emitAll(dao.observeExtractionFieldsForJob(jobId))
    }

}
