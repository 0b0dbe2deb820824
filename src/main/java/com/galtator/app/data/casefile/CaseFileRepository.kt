/*
 * Wraps CaseFileDao so that each read and write of clients, cases, attachments and AI extraction
 * jobs goes through a permission check from the optional CollaborationAuthorizationGateway first.
 * Observe methods return cold flows: the check runs when a flow is collected, and for attachment-
 * or job-keyed reads the row is looked up first to find its case. Write methods validate drafts
 * with domain policies, store the entity, and then append a CaseActivityEntity row as the case's
 * audit trail. Attachments pass through addAttachment or the portal import, then
 * markAttachmentUploaded or markAttachmentUploadFailed, then submitAttachmentReview. Extraction
 * jobs pass through requestDocumentExtraction, then markExtractionProcessing, then
 * completeExtractionJob or failExtractionJob, and then one submitExtractionFieldReview call per
 * field.
 */
package com.galtator.app.data.casefile

import com.galtator.app.data.backend.BackendCaseSyncEnqueuer
import com.galtator.app.data.collaboration.CollaborationAuthorizationGateway
import com.galtator.app.data.reminder.LegalReminderDao
import com.galtator.app.domain.collaboration.GaltaTorPermission
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import com.galtator.app.domain.casefile.ClientDuplicateCandidate
import com.galtator.app.domain.casefile.DuplicateClientException
import com.galtator.app.domain.casefile.DuplicateRecordPolicy
import com.galtator.app.domain.casefile.LegalClientDraft
import com.galtator.app.domain.casefile.CaseDuplicateCandidate
import com.galtator.app.domain.casefile.DuplicateCaseException
import com.galtator.app.domain.casefile.LegalCaseDraft
import com.galtator.app.domain.casefile.CaseAttachmentDraft
import com.galtator.app.domain.casefile.SecureAttachmentInput
import com.galtator.app.domain.casefile.SecureAttachmentUploadPlan
import com.galtator.app.domain.casefile.SecureAttachmentUploadPolicy
import java.util.Locale
import com.galtator.app.domain.casefile.AttachmentUploadStatus
import com.galtator.app.domain.casefile.AttachmentReviewDecision
import com.galtator.app.domain.casefile.AttachmentReviewStatus
import com.galtator.app.domain.casefile.AttachmentVirusScanStatus
import com.galtator.app.domain.casefile.DocumentReviewWorkflowEngine
import com.galtator.app.domain.casefile.AiDocumentExtractionGate
import com.galtator.app.domain.casefile.DocumentExtractionEligibilityInput
import com.galtator.app.domain.casefile.DocumentExtractionEligibilityPlan
import com.galtator.app.domain.casefile.ExtractedDocumentFieldSuggestion
import com.galtator.app.domain.casefile.AttorneyExtractionFieldDecision
import com.galtator.app.domain.casefile.AttorneyExtractionReviewGate
import com.galtator.app.domain.casefile.DocumentExtractionReviewStatus
import com.galtator.app.domain.casefile.DocumentExtractionStatus
import com.galtator.app.domain.casefile.ExtractedFieldDecisionStatus

/**
 * Each collaborator may be null. A null accessGateway skips every permission check, a null
 * backendSyncEnqueuer keeps uploads and OCR requests local only, and a null reminderDao counts
 * linked reminders as zero in the delete guards.
 */
class CaseFileRepository(
    private val dao: CaseFileDao,
    private val accessGateway: CollaborationAuthorizationGateway? = null,
    private val backendSyncEnqueuer: BackendCaseSyncEnqueuer? = null,
    private val reminderDao: LegalReminderDao? = null,
) {

    /**
     * securedFlow builds a cold flow, so CASE_VIEW is checked at collection time and not when this
     * method is called. Anything thrown by the gateway reaches the collector.
     */
    fun observeClients(): Flow<List<LegalClientEntity>> =
        securedFlow(
            required = GaltaTorPermission.CASE_VIEW,
            resourceType = "CLIENT_LIST",
            upstream = dao::observeClients,
        )

    /**
     * No caseId is passed, so the gateway checks CASE_VIEW for the whole case list and not for one
     * case.
     */
    fun observeCases(): Flow<List<LegalCaseEntity>> =
        securedFlow(
            required = GaltaTorPermission.CASE_VIEW,
            resourceType = "CASE_LIST",
            upstream = dao::observeCases,
        )

    /**
     * Passing caseId lets the gateway scope CASE_VIEW to this single case. The nullable element
     * type lets the DAO flow report a case that does not exist.
     */
    fun observeCase(caseId: Long): Flow<LegalCaseEntity?> =
        securedFlow(
            required = GaltaTorPermission.CASE_VIEW,
            caseId = caseId,
            resourceType = "CASE",
            resourceId = caseId.toString(),
        ) {
            dao.observeCase(caseId)
        }

    /**
     * Only the client id is given as resourceId. caseId stays null because the result can span
     * several cases.
     */
    fun observeCasesForClient(clientId: Long): Flow<List<LegalCaseEntity>> =
        securedFlow(
            required = GaltaTorPermission.CASE_VIEW,
            resourceType = "CLIENT_CASE_LIST",
            resourceId = clientId.toString(),
        ) { dao.observeCasesForClient(clientId) }

    /**
     * Uses ATTACHMENT_VIEW, not CASE_VIEW, and scopes it to the case whose attachments are listed.
     */
    fun observeAttachmentsForCase(caseId: Long): Flow<List<CaseAttachmentEntity>> =
        securedFlow(
            required = GaltaTorPermission.ATTACHMENT_VIEW,
            caseId = caseId,
            resourceType = "ATTACHMENT_LIST",
            resourceId = caseId.toString(),
        ) {
            dao.observeAttachmentsForCase(caseId)
        }

    /**
     * The review queue needs ATTACHMENT_REVIEW, a different permission from the plain attachment
     * listings.
     */
    fun observeAttachmentsPendingReview(): Flow<List<CaseAttachmentEntity>> =
        securedFlow(
            required = GaltaTorPermission.ATTACHMENT_REVIEW,
            resourceType = "ATTACHMENT_REVIEW_QUEUE",
            upstream = dao::observeAttachmentsPendingReview,
        )

    /**
     * Same ATTACHMENT_VIEW permission as the per-case list, but without a case scope, because the
     * list covers every case.
     */
    fun observeAllActiveAttachments(): Flow<List<CaseAttachmentEntity>> =
        securedFlow(
            required = GaltaTorPermission.ATTACHMENT_VIEW,
            resourceType = "ATTACHMENT_LIST_ALL",
            upstream = dao::observeAllActiveAttachments,
        )

    // The attachment is looked up first so the permission check is scoped to its case.
    fun observeReviewEventsForAttachment(attachmentId: Long): Flow<List<AttachmentReviewEventEntity>> = flow {
        // When no attachment matches, caseId becomes null. The check then runs without a case
        // scope, and the DAO flow is still collected.
        val attachment = dao.findAttachmentById(attachmentId)
        // This runs inside the flow builder, so the lookup and the AUDIT_VIEW check repeat for
        // every collector.
        accessGateway?.require(
            permission = GaltaTorPermission.AUDIT_VIEW,
            caseId = attachment?.caseId,
            resourceType = "ATTACHMENT_REVIEW_AUDIT",
            resourceId = attachmentId.toString(),
        )
        // The audit rows are read only after require returns. A failure from the gateway means no
        // events are emitted.
        emitAll(dao.observeReviewEventsForAttachment(attachmentId))
    }

    /**
     * Same shape as the review-event read, but it requires AI_REVIEW instead of AUDIT_VIEW.
     */
    fun observeExtractionJobsForAttachment(attachmentId: Long): Flow<List<AttachmentExtractionJobEntity>> = flow {
        // The attachment is looked up only to get its caseId for the permission check.
        val attachment = dao.findAttachmentById(attachmentId)
        accessGateway?.require(
            permission = GaltaTorPermission.AI_REVIEW,
            caseId = attachment?.caseId,
            resourceType = "EXTRACTION_JOB_LIST",
            resourceId = attachmentId.toString(),
        )
        emitAll(dao.observeExtractionJobsForAttachment(attachmentId))
    }

    /**
     * Unscoped AI_REVIEW check over the DAO's queue of jobs awaiting review.
     */
    fun observeExtractionJobsPendingReview(): Flow<List<AttachmentExtractionJobEntity>> =
        securedFlow(
            required = GaltaTorPermission.AI_REVIEW,
            resourceType = "EXTRACTION_REVIEW_QUEUE",
            upstream = dao::observeExtractionJobsPendingReview,
        )

    /**
     * Same permission as the pending-review queue, applied to the DAO's separate attorney-workflow
     * query.
     */
    fun observeExtractionJobsForAttorneyWorkflow(): Flow<List<AttachmentExtractionJobEntity>> =
        securedFlow(
            required = GaltaTorPermission.AI_REVIEW,
            resourceType = "EXTRACTION_ATTORNEY_WORKFLOW",
            upstream = dao::observeExtractionJobsForAttorneyWorkflow,
        )

    /** All extracted fields tied to a single job. */
    fun observeExtractionFieldsForJob(jobId: Long): Flow<List<AttachmentExtractionFieldEntity>> = flow {
        // Fields are keyed by job, so the job row supplies the caseId for the check. A missing job
        // leaves it null.
        val job = dao.findExtractionJobById(jobId)
        accessGateway?.require(
            permission = GaltaTorPermission.AI_REVIEW,
            caseId = job?.caseId,
            resourceType = "EXTRACTION_FIELDS",
            resourceId = jobId.toString(),
        )
        emitAll(dao.observeExtractionFieldsForJob(jobId))
    }

    /**
     * The fields list needs AI_REVIEW, but reading a job's review history needs AUDIT_VIEW.
     */
    fun observeExtractionReviewEvents(jobId: Long): Flow<List<AttachmentExtractionReviewEventEntity>> = flow {
        val job = dao.findExtractionJobById(jobId)
        accessGateway?.require(
            permission = GaltaTorPermission.AUDIT_VIEW,
            caseId = job?.caseId,
            resourceType = "EXTRACTION_REVIEW_AUDIT",
            resourceId = jobId.toString()
        )
        emitAll(dao.observeExtractionReviewEvents(jobId))
    }

    /**
     * Reading the activity trail for a case needs AUDIT_VIEW scoped to that case, not CASE_VIEW.
     */
    fun observeActivityForCase(caseId: Long): Flow<List<CaseActivityEntity>> = securedFlow(
        required = GaltaTorPermission.AUDIT_VIEW,
        caseId = caseId,
        resourceType = "CASE_ACTIVITY",
        resourceId = caseId.toString()
    ) {
        dao.observeActivityForCase(caseId)
    }

    /**
     * Returns the id of the new row. The draft values go to the duplicate policy untrimmed; any
     * normalization there happens inside the policy.
     */
    suspend fun createClient(draft: LegalClientDraft): Long {
        // CASE_CREATE is checked with no case or resource id, because the client does not exist
        // yet.
        accessGateway?.require(GaltaTorPermission.CASE_CREATE, resourceType = "CLIENT", resourceId = null)
        // Candidates are the active clients the DAO returns for duplicate checks, reduced to id,
        // name and mobile.
        val duplicate = DuplicateRecordPolicy.findClientDuplicate(
            displayName = draft.displayName,
            mobile = draft.mobile,
            candidates = dao.findActiveClientsForDuplicateCheck().map { client ->
                ClientDuplicateCandidate(
                    id = client.id,
                    displayName = client.displayName,
                    mobile = client.mobile
                )
            }
        )
        // Throwing here happens before any write, so a duplicate leaves the database unchanged.
        duplicate?.let { throw DuplicateClientException(it.reason) }
        // displayName is the only text field kept non-null. The optional fields below become null
        // when blank, for example a mobile of "  " is stored as null.
        val displayName = draft.displayName.trim()
        // The stored entity gets its defaults from LegalClientEntity for any field not set here,
        // such as id and timestamps.
        return dao.insertClient(
            LegalClientEntity(
                displayName = displayName,
                personType = draft.personType,
                firstName = draft.firstName.trim().ifBlank { null },
                lastName = draft.lastName.trim().ifBlank { null },
                organizationName = draft.organizationName.trim().ifBlank { null },
                mobile = draft.mobile.trim().ifBlank { null },
                nationalId = draft.nationalId.trim().ifBlank { null },
                email = draft.email.trim().ifBlank { null },
                address = draft.address.trim().ifBlank { null },
                note = draft.note.trim().ifBlank { null }
            )
        )
    }

    /**
     * The update has no return value. A missing client and a successful update look the same to
     * the caller.
     */
    suspend fun updateClient(clientId: Long, draft: LegalClientDraft) {
        // The permission is checked before the lookup, so a denied caller never reaches the DAO.
        accessGateway?.require(GaltaTorPermission.CASE_EDIT, resourceType = "CLIENT", resourceId = clientId.toString())
        // An unknown clientId ends the call quietly, with no exception and no write.
        val existing = dao.findClientById(clientId) ?: return
        // The client being edited is excluded from its own duplicate check.
        val duplicate = DuplicateRecordPolicy.findClientDuplicate(
            displayName = draft.displayName,
            mobile = draft.mobile,
            candidates = dao.findActiveClientsForDuplicateCheck().map { client ->
                ClientDuplicateCandidate(
                    id = client.id,
                    displayName = client.displayName,
                    mobile = client.mobile
                )
            },
            excludeClientId = clientId
        )
        // A duplicate throws before updateClient, so the stored row stays as it was.
        duplicate?.let { throw DuplicateClientException(it.reason) }
        // copy keeps every stored field that is not listed here, such as id and the archive state,
        // and updates only the draft fields and updatedAt.
        dao.updateClient(
            existing.copy(
                displayName = draft.displayName.trim(),
                personType = draft.personType,
                firstName = draft.firstName.trim().ifBlank { null },
                lastName = draft.lastName.trim().ifBlank { null },
                organizationName = draft.organizationName.trim().ifBlank { null },
                mobile = draft.mobile.trim().ifBlank { null },
                nationalId = draft.nationalId.trim().ifBlank { null },
                email = draft.email.trim().ifBlank { null },
                address = draft.address.trim().ifBlank { null },
                note = draft.note.trim().ifBlank { null },
                updatedAtEpochMillis = System.currentTimeMillis()
            )
        )
    }

    /**
     * The same method archives and unarchives. No activity row is written for either direction.
     */
    suspend fun setClientArchived(clientId: Long, archived: Boolean) {
        accessGateway?.require(GaltaTorPermission.CASE_ARCHIVE, resourceType = "CLIENT", resourceId = clientId.toString())
        dao.setClientArchived(id = clientId, archived = archived)
    }

    /**
     * Permanently delete a client only when there is no linked active
     * or archived work left.
     */
    suspend fun deleteClientPermanentlyIfUnlinked(clientId: Long): ClientPermanentDeleteResult {
        // The delete uses the CASE_ARCHIVE permission. There is no separate delete permission in
        // this method.
        accessGateway?.require(GaltaTorPermission.CASE_ARCHIVE, resourceType = "CLIENT", resourceId = clientId.toString())
        // A client that is already gone is reported as deleted with zero dependencies, so callers
        // can treat a repeated call as done.
        dao.findClientById(clientId) ?: return ClientPermanentDeleteResult(deleted = true, dependencyCount = 0)
        // Sums every kind of linked row, whether active or archived. For example, 2 cases, 1
        // attachment and no other links give 3, and the delete is refused.
        val linked = dao.countCasesLinkedToClient(clientId) +
            dao.countAttachmentsLinkedToClient(clientId) +
            dao.countDocumentsLinkedToClient(clientId) +
            dao.countActivitiesLinkedToClient(clientId) +
            dao.countExtractionJobsLinkedToClient(clientId) +
            (reminderDao?.countLinkedToClient(clientId) ?: 0)
        // When links remain, nothing is changed, and the total is returned so the caller can show
        // why.
        if (linked > 0) {
            return ClientPermanentDeleteResult(
                deleted = false,
                dependencyCount = linked
            )
        }
        // The DAO removes only soft-deleted rows, so the unlinked client is soft-deleted first.
        dao.softDeleteClient(clientId)
        // A count of 0 rows means the DAO removed nothing, which is reported as deleted = false
        // with no dependencies.
        val deleted = dao.deleteClientPermanently(clientId)
        return ClientPermanentDeleteResult(deleted = deleted > 0, dependencyCount = 0)
    }

    /**
     * Permanently delete the case row only when no active linked work
     * remains.
     */
    suspend fun deleteCasePermanentlyIfEmpty(caseId: Long): CasePermanentDeleteResult {
        // Positional arguments follow the gateway's order: permission, caseId, resourceType,
        // resourceId.
        accessGateway?.require(GaltaTorPermission.CASE_ARCHIVE, caseId, "CASE", caseId.toString())
        // A missing case is reported as already deleted, the same as for clients.
        dao.findCaseById(caseId) ?: return CasePermanentDeleteResult(deleted = true, dependencyCount = 0)
        // Unlike the client delete, only active documents and attachments plus reminders count.
        // Archived work does not block deleting a case.
        val linked = dao.countActiveDocumentsLinkedToCase(caseId) +
            dao.countActiveAttachmentsLinkedToCase(caseId) +
            (reminderDao?.countLinkedToCase(caseId) ?: 0)
        // Any blocking link returns early with the count and writes nothing.
        if (linked > 0) {
            return CasePermanentDeleteResult(
                deleted = false,
                dependencyCount = linked
            )
        }
        // Soft delete comes first and the hard delete follows in the same try block, so an
        // exception in either is caught below.
        return try {
            dao.softDeleteCase(caseId)
            val deleted = dao.deleteCasePermanently(caseId)
            // deleted reflects the number of rows the permanent delete removed.
            CasePermanentDeleteResult(deleted = deleted > 0, dependencyCount = 0)
        } catch (_: Throwable) {
            // A failed delete is reported as a blocked result instead of being thrown.
            CasePermanentDeleteResult(
                deleted = false,
                dependencyCount = 1
            )
        }
    }


    /**
     * Returns the new case id. It writes two rows in order: the case, then its CASE_CREATED
     * activity.
     */
    suspend fun createCase(draft: LegalCaseDraft): Long {
        accessGateway?.require(GaltaTorPermission.CASE_CREATE, resourceType = "CASE", resourceId = null)
        // Duplicates are matched on archiveNumber and caseNumber only. Any match throws before the
        // insert.
        DuplicateRecordPolicy.findCaseDuplicate(
            archiveNumber = draft.archiveNumber,
            caseNumber = draft.caseNumber,
            candidates = dao.findActiveCasesForDuplicateCheck().map { existing ->
                CaseDuplicateCandidate(
                    id = existing.id,
                    archiveNumber = existing.archiveNumber,
                    caseNumber = existing.caseNumber,
                )
            },
        )?.let { duplicate ->
            throw DuplicateCaseException(duplicate.reason)
        }

        // lastStatusUpdatedAt is set only when the trimmed status note is non-blank. A blank note
        // leaves both the note and its time null.
        val id = dao.insertCase(
            LegalCaseEntity(
                clientId = draft.clientId,
                title = draft.title.trim(),
                caseNumber = draft.caseNumber.trim().ifBlank { null },
                archiveNumber = draft.archiveNumber.trim().ifBlank { null },
                opponentName = draft.opponentName.trim().ifBlank { null },
                courtComplex = draft.courtComplex.trim().ifBlank { null },
                branchName = draft.branchName.trim().ifBlank { null },
                caseType = draft.caseType.trim().ifBlank { null },
                status = draft.status,
                confidentialityLevel = draft.confidentialityLevel,
                isImportant = draft.isImportant,
                lastStatusNote = draft.lastStatusNote.trim().ifBlank { null },
                lastStatusUpdatedAtEpochMillis = draft.lastStatusNote.trim().ifBlank { null }
                    ?.let { System.currentTimeMillis() },
                note = draft.note.trim().ifBlank { null },
            ),
        )
        // The activity needs the id returned by insertCase, so it can only be written after the
        // case row exists.
        dao.insertActivity(
            CaseActivityEntity(
                caseId = id,
                clientId = draft.clientId,
                activityType = "CASE_CREATED",
                title = "پرونده ایجاد شد",
                description = draft.title,
            ),
        )
        // The id returned is the one that insertCase produced.
        return id
    }

    /**
     * Like updateClient, an unknown caseId returns without error or write. Unlike it, the
     * permission is scoped to the case.
     */
    suspend fun updateCase(caseId: Long, draft: LegalCaseDraft) {
        accessGateway?.require(
            permission = GaltaTorPermission.CASE_EDIT,
            caseId = caseId,
            resourceType = "CASE",
            resourceId = caseId.toString(),
        )
        // The current row is needed both for copy and for comparing the status note and the closed
        // time.
        val current = dao.findCaseById(caseId) ?: return
        // excludeCaseId stops the case from matching its own archive or case number.
        DuplicateRecordPolicy.findCaseDuplicate(
            archiveNumber = draft.archiveNumber,
            caseNumber = draft.caseNumber,
            candidates = dao.findActiveCasesForDuplicateCheck().map { existing ->
                CaseDuplicateCandidate(
                    id = existing.id,
                    archiveNumber = existing.archiveNumber,
                    caseNumber = existing.caseNumber,
                )
            },
            excludeCaseId = caseId,
        )?.let { duplicate ->
            throw DuplicateCaseException(duplicate.reason)
        }

        // copy keeps any stored field not listed here, for example the id and the creation time.
        dao.updateCase(
            current.copy(
                clientId = draft.clientId,
                title = draft.title.trim(),
                caseNumber = draft.caseNumber.trim().ifBlank { null },
                archiveNumber = draft.archiveNumber.trim().ifBlank { null },
                opponentName = draft.opponentName.trim().ifBlank { null },
                courtComplex = draft.courtComplex.trim().ifBlank { null },
                branchName = draft.branchName.trim().ifBlank { null },
                caseType = draft.caseType.trim().ifBlank { null },
                status = draft.status,
                confidentialityLevel = draft.confidentialityLevel,
                isImportant = draft.isImportant,
                lastStatusNote = draft.lastStatusNote.trim().ifBlank { null },
                // Keep the previous timestamp when the status note did not change
                lastStatusUpdatedAtEpochMillis = if (draft.lastStatusNote.trim().ifBlank { null } == current.lastStatusNote) {
                    // For example, a stored note "X" and a draft note "  X " trim to equal values,
                    // so the old timestamp is kept.
                    current.lastStatusUpdatedAtEpochMillis
                } else {
                    // This branch also runs when the note is cleared, so a cleared note still gets
                    // the current time here. updateCaseStatusNote sets the time to null in that
                    // case.
                    System.currentTimeMillis()
                },
                note = draft.note.trim().ifBlank { null },
                updatedAtEpochMillis = System.currentTimeMillis(),
                closedAtEpochMillis = if (draft.status == "CLOSED") {
                    // The first closing time is kept while the case stays CLOSED, so saving a
                    // closed case again does not move it.
                    current.closedAtEpochMillis ?: System.currentTimeMillis()
                } else {
                    // Any status other than CLOSED clears closedAt, so reopening and then closing
                    // again records a new closing time.
                    null
                },
            ),
        )
        // The activity is written on every successful update, even when no field actually changed.
        dao.insertActivity(
            CaseActivityEntity(
                caseId = caseId,
                clientId = draft.clientId,
                activityType = "CASE_UPDATED",
                title = "اطلاعات پرونده ویرایش شد",
                description = draft.title,
            ),
        )
    }

    /**
     * Toggles the importance flag and records the change in the case's activity trail.
     */
    suspend fun setCaseImportant(caseId: Long, important: Boolean) {
        accessGateway?.require(GaltaTorPermission.CASE_EDIT, caseId, "CASE", caseId.toString())
        val previous = dao.findCaseById(caseId) ?: return
        // Returning when the flag is unchanged avoids an update and a duplicate activity row.
        if (previous.isImportant == important) return
        val updated = previous.copy(isImportant = important, updatedAtEpochMillis = System.currentTimeMillis())
        dao.updateCase(updated)
        // The activity title depends on whether the case was added to or removed from the
        // important list.
        dao.insertActivity(CaseActivityEntity(caseId = caseId, clientId = previous.clientId, activityType = "CASE_IMPORTANCE_UPDATED", title = if (important) "پرونده به موارد مهم افزوده شد" else "پرونده از موارد مهم خارج شد", description = previous.title))
    }

    /**
     * Changes only the status note and its timestamps, and logs one activity row when the note
     * really changes.
     */
    suspend fun updateCaseStatusNote(caseId: Long, statusNote: String) {
        accessGateway?.require(GaltaTorPermission.CASE_EDIT, caseId, "CASE", caseId.toString())
        val previous = dao.findCaseById(caseId) ?: return
        // Whitespace-only input becomes null, which means the note is cleared.
        val normalized = statusNote.trim().takeUnless(String::isBlank)
        // The normalized value is compared with the stored note, so "  done " equals a stored
        // "done" and writes nothing.
        if (normalized == previous.lastStatusNote) return
        // A cleared note also clears its timestamp. A new note gets the current time, as does
        // updatedAt.
        dao.updateCase(previous.copy(lastStatusNote = normalized, lastStatusUpdatedAtEpochMillis = if (normalized != null) System.currentTimeMillis() else null, updatedAtEpochMillis = System.currentTimeMillis()))
        // When the note is cleared, the description uses a fixed text instead of null.
        dao.insertActivity(CaseActivityEntity(caseId = caseId, clientId = previous.clientId, activityType = "CASE_STATUS_NOTE_UPDATED", title = "آخرین وضعیت پرونده به‌روز شد", description = normalized ?: "شرح وضعیت پاک شد"))
    }

    /**
     * Computes the plan without writing anything. addAttachment uses it to choose the statuses it
     * stores.
     */
    suspend fun buildSecureUploadPlan(draft: CaseAttachmentDraft): SecureAttachmentUploadPlan {
        // resourceId is null because no attachment row exists while the plan is being built.
        accessGateway?.require(GaltaTorPermission.ATTACHMENT_UPLOAD, draft.caseId, "ATTACHMENT_UPLOAD_PLAN", null)
        // A missing case does not stop planning. The confidentiality level then falls back to 0.
        val case = dao.findCaseById(draft.caseId)
        // SecureAttachmentUploadPolicy decides the upload, review and scan statuses and whether
        // review is required.
        return SecureAttachmentUploadPolicy.buildPlan(
            SecureAttachmentInput(
                displayName = draft.displayName,
                originalFileName = draft.originalFileName,
                mimeType = draft.mimeType,
                sizeBytes = draft.sizeBytes,
                attachmentType = draft.attachmentType,
                localUri = draft.localUri,
                checksumSha256 = draft.checksumSha256,
                caseConfidentialityLevel = case?.confidentialityLevel ?: 0,
                requestedRemoteUpload = draft.requestedRemoteUpload,
                userConfirmedOwnership = draft.userConfirmedOwnership,
                userConfirmedNoMalware = draft.userConfirmedNoMalware
            )
        )
    }

    /**
     * Portal uploads are found by an exact match on the note marker that
     * addApprovedExternalPortalAttachment stores.
     */
    suspend fun findAttachmentByPortalUploadId(uploadId: String): CaseAttachmentEntity? {
        return dao.findAttachmentByExactNote("CLIENT_PORTAL_UPLOAD:$uploadId")
    }

    /**
     * Plain case lookup used to resolve the target case for a portal import.
     */
    suspend fun findCaseForPortalImport(caseId: Long): LegalCaseEntity? {
        return dao.findCaseById(caseId)
    }

    // Records an attachment uploaded through the client portal, checks it, and stores its
    // upload session, review event and case activity. A repeated upload id returns the
    // attachment already stored under the same note.
    suspend fun addApprovedExternalPortalAttachment(
        draft: CaseAttachmentDraft,
        portalUploadId: String,
    ): Long {
        // The same marker is written into the attachment's note further down, which is what makes
        // the lookup by upload id work.
        val marker = "CLIENT_PORTAL_UPLOAD:$portalUploadId"
        // This lookup comes before the permission check and the validation, so a repeated call
        // with a known upload id writes nothing.
        dao.findAttachmentByExactNote(marker)?.let { return it.id }
        accessGateway?.require(
            permission = GaltaTorPermission.ATTACHMENT_UPLOAD,
            caseId = draft.caseId,
            resourceType = "CLIENT_PORTAL_ATTACHMENT",
            resourceId = portalUploadId,
        )

        // Each failed check below throws IllegalArgumentException with a user-facing message,
        // before anything is written.
        val caseEntity = dao.findCaseById(draft.caseId)
            ?: throw IllegalArgumentException("پرونده مرتبط پیدا نشد.")
        // A portal attachment must name its client. A null clientId is rejected and not inferred
        // from the case.
        val linkedClientId =
            draft.clientId ?: throw IllegalArgumentException("موکل مرتبط مشخص نیست.")
        // The case must belong to the stated client, otherwise the import is refused.
        require(caseEntity.clientId == linkedClientId) { "این پرونده متعلق به موکل انتخاب‌شده نیست." }
        require(portalUploadId.isNotBlank()) { "شناسه فایل پرتال معتبر نیست." }
        // The MIME type is normalized before the allow-list check, for example " Image/JPEG "
        // becomes "image/jpeg".
        val normalizedMime = draft.mimeType.trim().lowercase(Locale.ROOT)
        // Only PDF, JPEG and PNG pass. Any other type throws here.
        require(
            normalizedMime in listOf(
                "application/pdf",
                "image/jpeg",
                "image/png",
            )
        ) { "نوع فایل برای ورود امن به پرونده مجاز نیست." }
        // A missing size is rejected and not treated as 0.
        val normalizedSize =
            draft.sizeBytes ?: throw IllegalArgumentException("حجم فایل مشخص نیست.")
        // At most 5 MB (5 * 1024 * 1024 bytes).
        require(normalizedSize in 1L..5_242_880L) { "حجم فایل خارج از سقف ۵ مگابایت پلن است." }
        val normalizedUri = draft.localUri.trim()
        require(
            normalizedUri.startsWith("file://") ||
                normalizedUri.startsWith("content://")
        ) { "مسیر فایل خصوصی معتبر نیست." }
        // The checksum is trimmed and lowercased, so uppercase hex from the draft still passes the
        // pattern.
        val normalizedSha = draft
            .checksumSha256
            .trim()
            .lowercase(Locale.ROOT)
        // The value must be exactly 64 lowercase hex characters, the length of a SHA-256 hex
        // digest.
        require(Regex("^[a-f0-9]{64}$").matches(normalizedSha)) {
            "اثر انگشت فایل معتبر نیست."
        }
        // Stored as the note so that later calls with the same upload id find this row.
        val clientPortalNote =
            "CLIENT_PORTAL_UPLOAD:$portalUploadId"

        // Blank original-file fields fall back to the normalized current values. The statuses
        // start as waiting for upload, pending review and scan pending.
        val attachment = CaseAttachmentEntity(
            caseId = draft.caseId,
            clientId = linkedClientId,
            displayName = draft.displayName.trim().ifBlank { "سند موکل" },
            originalFileName = draft.originalFileName.trim().ifBlank { null },
            mimeType = normalizedMime,
            sizeBytes = normalizedSize,
            attachmentType = "CLIENT_PORTAL_DOCUMENT",
            localUri = normalizedUri,
            originalLocalUri = draft.originalLocalUri.trim().ifBlank { normalizedUri },
            originalSizeBytes = draft.originalSizeBytes ?: normalizedSize,
            originalChecksumSha256 = draft.originalChecksumSha256.trim().ifBlank { normalizedSha },
            optimizationMode = draft.optimizationMode,
            optimizationSavingsBytes = draft.optimizationSavingsBytes.coerceAtLeast(0L),
            checksumSha256 = normalizedSha,
            storageStatus = "WAITING_FOR_UPLOAD",
            reviewStatus = "PENDING_REVIEW",
            reviewRequiredReason = "تأیید محتوایی وکیل انجام شده؛ اسکن امنیتی Backend هنوز الزامی است.",
            virusScanStatus = "SCAN_PENDING",
            note = clientPortalNote,
        )
        // The attachment row must exist first, because the session and the events all refer to its
        // id.
        val attachmentId = dao.insertAttachment(attachment)
        // The session is inserted with the new attachment id and then linked back to the
        // attachment.
        val uploadSessionId = dao.insertUploadSession(
            AttachmentUploadSessionEntity(
                attachmentId = attachmentId,
                uploadStatus = "WAITING_FOR_UPLOAD",
            )
        )
        // Completes the two-way link: the session points at the attachment, and the attachment now
        // records the session id.
        dao.attachUploadSession(attachmentId, uploadSessionId)
        // Logs the initial pending-review state as a system event with the same reason text stored
        // on the attachment.
        dao.insertReviewEvent(
            AttachmentReviewEventEntity(
                attachmentId = attachmentId,
                reviewStatus = "PENDING_REVIEW",
                reviewerTitle = "سیستم",
                note = "تأیید محتوایی وکیل انجام شده؛ اسکن امنیتی Backend هنوز الزامی است.",
            )
        )
        // Adds the import to the case's activity trail, using the stored display name, which may
        // be the default.
        dao.insertActivity(
            CaseActivityEntity(
                caseId = draft.caseId,
                clientId = linkedClientId,
                attachmentId = attachmentId,
                activityType = "CLIENT_PORTAL_DOCUMENT_IMPORTED",
                title = "سند موکل وارد قرنطینه پرونده شد",
                description = attachment.displayName,
            )
        )
        // Copying the property into a local value lets Kotlin smart-cast it to non-null below.
        val savepointSyncEnqueuer = backendSyncEnqueuer
        // Without an enqueuer the attachment stays WAITING_FOR_UPLOAD locally and is still
        // returned.
        if (savepointSyncEnqueuer == null) {
            return attachmentId
        }
        // Queues the backend upload only after all local rows have been written.
        savepointSyncEnqueuer.enqueueAttachmentUpload(attachmentId = attachmentId, caseId = attachment.caseId)
        return attachmentId
    }

    // Checks upload permission, builds the secure upload plan, stores the attachment
    // with its upload session, review event and activity record, then queues the upload.
    suspend fun addAttachment(draft: CaseAttachmentDraft): Long {
        // This check uses resourceType ATTACHMENT. buildSecureUploadPlan then runs a second
        // ATTACHMENT_UPLOAD check under its own resource type.
        accessGateway?.require(
            permission = GaltaTorPermission.ATTACHMENT_UPLOAD,
            caseId = draft.caseId,
            resourceType = "ATTACHMENT",
            resourceId = null,
        )

        // The plan decides the stored statuses and whether the session, review event and upload
        // queueing below happen.
        val uploadPlan = buildSecureUploadPlan(draft)
        // Blank text fields become null, savings are clamped at 0, and requiresReview is true if
        // either the plan or the draft asks for review.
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
                storageStatus = when (uploadPlan.uploadStatus) {
                    // Maps the plan's upload status to the storage status. For example,
                    // UPLOAD_IN_PROGRESS is stored as SYNC_PENDING.
                    AttachmentUploadStatus.LOCAL_ONLY -> "LOCAL_ONLY"
                    AttachmentUploadStatus.WAITING_FOR_UPLOAD,
                    AttachmentUploadStatus.UPLOAD_IN_PROGRESS,
                    -> "SYNC_PENDING"
                    AttachmentUploadStatus.UPLOADED -> "REMOTE_SYNCED"
                    AttachmentUploadStatus.UPLOAD_FAILED -> "SYNC_FAILED"
                    AttachmentUploadStatus.QUARANTINED -> "QUARANTINED"
                },
                uploadStatus = uploadPlan.uploadStatus.name,
                reviewStatus = uploadPlan.reviewStatus.name,
                reviewRequiredReason = uploadPlan.reviewReason,
                virusScanStatus = uploadPlan.virusScanStatus.name,
                requiresReview = uploadPlan.requiresReview || draft.requiresReview,
                note = draft.note.trim().ifBlank { null },
            ),
        )
        // Only a plan that is WAITING_FOR_UPLOAD gets an upload session. Local-only and
        // quarantined files get none.
        if (uploadPlan.uploadStatus == AttachmentUploadStatus.WAITING_FOR_UPLOAD) {
            val sessionId = dao.insertUploadSession(
                AttachmentUploadSessionEntity(
                    attachmentId = attachmentId,
                    uploadStatus = AttachmentUploadStatus.WAITING_FOR_UPLOAD.name,
                ),
            )
            dao.attachUploadSession(attachmentId, sessionId)
        }
        // Writes a system review event when review is required or the file is quarantined,
        // recording the plan's review status and reason.
        if (uploadPlan.requiresReview || uploadPlan.uploadStatus == AttachmentUploadStatus.QUARANTINED) {
            dao.insertReviewEvent(
                AttachmentReviewEventEntity(
                    attachmentId = attachmentId,
                    reviewStatus = uploadPlan.reviewStatus.name,
                    reviewerTitle = "سیستم",
                    note = uploadPlan.reviewReason,
                ),
            )
        }
        // The activity type marks quarantine, while the title reflects requiresReview. These two
        // are chosen independently.
        dao.insertActivity(
            CaseActivityEntity(
                caseId = draft.caseId,
                clientId = draft.clientId,
                attachmentId = attachmentId,
                activityType = if (uploadPlan.uploadStatus == AttachmentUploadStatus.QUARANTINED) {
                    "ATTACHMENT_QUARANTINED"
                } else {
                    "ATTACHMENT_ADDED"
                },
                title = if (uploadPlan.requiresReview) "پیوست جدید نیازمند بازبینی است" else "پیوست جدید اضافه شد",
                description = draft.displayName,
            ),
        )
        // Queues the upload only for waiting plans, and only when an enqueuer is configured.
        if (uploadPlan.uploadStatus == AttachmentUploadStatus.WAITING_FOR_UPLOAD) {
            backendSyncEnqueuer?.enqueueAttachmentUpload(attachmentId, draft.caseId)
        }
        // The id is returned whether or not an upload was queued.
        return attachmentId
    }

    /**
     * Records a finished upload and its scan result, then logs an activity row.
     */
    suspend fun markAttachmentUploaded(attachmentId: Long, remoteObjectKey: String, virusScanStatus: AttachmentVirusScanStatus) {
        // now is read once, so every timestamp written by this call is equal. A missing attachment
        // makes the call a no-op.
        val now = System.currentTimeMillis(); val attachment = dao.findAttachmentById(attachmentId) ?: return
        // The lookup comes first so the permission can be scoped to the attachment's case.
        accessGateway?.require(GaltaTorPermission.ATTACHMENT_UPLOAD, attachment.caseId, "ATTACHMENT", attachmentId.toString())
        // Sets the upload status to UPLOADED and the storage status to REMOTE_SYNCED, storing the
        // remote key and passing the same timestamp twice.
        dao.updateUploadState(attachmentId, "UPLOADED", "REMOTE_SYNCED", virusScanStatus.name, remoteObjectKey, now, now)
        // The activity uses the same now as the state update, so the two records line up in time.
        dao.insertActivity(CaseActivityEntity(caseId = attachment.caseId, clientId = attachment.clientId, attachmentId = attachmentId, activityType = "ATTACHMENT_UPLOADED", title = "پیوست با Backend امن همگام شد", description = attachment.displayName, occurredAtEpochMillis = now))
    }

    /**
     * Records a failed upload without throwing. The reason is kept only in the activity row.
     */
    suspend fun markAttachmentUploadFailed(attachmentId: Long, reason: String) {
        val now = System.currentTimeMillis(); val attachment = dao.findAttachmentById(attachmentId) ?: return
        accessGateway?.require(GaltaTorPermission.ATTACHMENT_UPLOAD, attachment.caseId, "ATTACHMENT", attachmentId.toString())
        // The previous remote key and upload time are passed back unchanged, while the scan status
        // is always set to SCAN_FAILED.
        dao.updateUploadState(attachmentId, "UPLOAD_FAILED", "SYNC_FAILED", "SCAN_FAILED", attachment.remoteObjectKey, attachment.uploadedAtEpochMillis, now)
        // The caller's reason becomes the activity description.
        dao.insertActivity(CaseActivityEntity(caseId = attachment.caseId, clientId = attachment.clientId, attachmentId = attachmentId, activityType = "ATTACHMENT_UPLOAD_FAILED", title = "آپلود امن پیوست ناموفق بود", description = reason, occurredAtEpochMillis = now))
    }

    /** تصمیم بازبینی را تنها در نبود ایراد مسدودکننده ثبت می‌کند. */
    suspend fun submitAttachmentReview(decision: AttachmentReviewDecision): Boolean {
        // Validation runs before any lookup. Only blocking issues stop the review, so non-blocking
        // ones are allowed through.
        val issues = DocumentReviewWorkflowEngine.validateDecision(decision); if (issues.any { it.blocking }) return false
        // An unknown attachment returns false, the same result as a blocked decision.
        val attachment = dao.findAttachmentById(decision.attachmentId) ?: return false
        accessGateway?.require(GaltaTorPermission.ATTACHMENT_REVIEW, attachment.caseId, "ATTACHMENT_REVIEW", decision.attachmentId.toString())
        // decidedAtEpochMillis is used as both the review time and the update time.
        dao.updateReviewState(decision.attachmentId, decision.status.name, decision.decidedAtEpochMillis, decision.reviewerTitle, decision.decidedAtEpochMillis)
        // Each decision appends a review event, so the history keeps every decision and not only
        // the latest.
        dao.insertReviewEvent(AttachmentReviewEventEntity(attachmentId = decision.attachmentId, reviewStatus = decision.status.name, reviewerTitle = decision.reviewerTitle, note = decision.note, occurredAtEpochMillis = decision.decidedAtEpochMillis))
        // The activity type is built from the enum name, for example ATTACHMENT_REVIEW_APPROVED.
        // Statuses not listed get a generic title.
        dao.insertActivity(CaseActivityEntity(caseId = attachment.caseId, clientId = attachment.clientId, attachmentId = decision.attachmentId, activityType = "ATTACHMENT_REVIEW_${decision.status.name}", title = when (decision.status) { AttachmentReviewStatus.APPROVED -> "سند تأیید شد"; AttachmentReviewStatus.REJECTED -> "سند رد شد"; AttachmentReviewStatus.NEEDS_CORRECTION -> "سند نیازمند اصلاح است"; else -> "وضعیت بازبینی سند تغییر کرد" }, description = decision.note, actorTitle = decision.reviewerTitle, occurredAtEpochMillis = decision.decidedAtEpochMillis))
        // true means the decision passed validation and was written.
        return true
    }

    /**
     * Read-only check that returns null only when the attachment is missing.
     * AiDocumentExtractionGate decides everything else.
     */
    suspend fun evaluateExtractionEligibility(
        attachmentId: Long,
        requestedFields: List<String>,
        userConsentedToAiProcessing: Boolean,
        consentVersion: String?,
        redactionProfile: String?
    ) : DocumentExtractionEligibilityPlan? {
        val attachment = dao.findAttachmentById(attachmentId) ?: return null
        // AI_REQUEST is scoped to the attachment's case.
        accessGateway?.require(GaltaTorPermission.AI_REQUEST, attachment.caseId, "EXTRACTION_ELIGIBILITY", attachmentId.toString())
        // A missing case gives confidentiality level 0, the same fallback used when planning
        // uploads.
        val matter = dao.findCaseById(attachment.caseId)
        // Null consentVersion or redactionProfile reach the gate as empty strings.
        return AiDocumentExtractionGate.evaluate(
            DocumentExtractionEligibilityInput(
                attachmentId = attachment.id,
                displayName = attachment.displayName,
                attachmentType = attachment.attachmentType,
                mimeType = attachment.mimeType,
                uploadStatus = attachment.uploadStatus,
                reviewStatus = attachment.reviewStatus,
                virusScanStatus = attachment.virusScanStatus,
                caseConfidentialityLevel = matter?.confidentialityLevel ?: 0,
                requestedFields = requestedFields,
                userConsentedToAiProcessing = userConsentedToAiProcessing,
                consentVersion = consentVersion.orEmpty(),
                redactionProfile = redactionProfile.orEmpty()
            )
        )
    }

    /**
     * Returns the new job id, or null when the attachment is missing or the gate blocks the
     * request.
     */
    suspend fun requestDocumentExtraction(
        attachmentId: Long,
        requestedFields: List<String>,
        userConsentedToAiProcessing: Boolean,
        consentVersion: String? = "ai-document-extraction-consent-v1",
        redactionProfile: String? = "STANDARD_LEGAL_REDACTION"
    ) : Long? {
        // The lookup supplies the caseId for the check and the ids and remote key used below.
        val attachment = dao.findAttachmentById(attachmentId) ?: return null
        // evaluateExtractionEligibility repeats this lookup and the AI_REQUEST check under its own
        // resource type.
        accessGateway?.require(GaltaTorPermission.AI_REQUEST, attachment.caseId, "DOCUMENT_EXTRACTION", attachmentId.toString())
        val eligibility = evaluateExtractionEligibility(attachmentId, requestedFields, userConsentedToAiProcessing, consentVersion, redactionProfile) ?: return null
        // A blocked request still writes: the attachment is marked BLOCKED and the issue titles
        // are joined into the activity description.
        if (!eligibility.canStartExtraction) {
            dao.updateAttachmentExtractionState(attachmentId, extractionStatus = "BLOCKED", jobId = null, reviewedAt = null)
            dao.insertActivity(
                CaseActivityEntity(
                    caseId = attachment.caseId,
                    clientId = attachment.clientId,
                    attachmentId = attachmentId,
                    activityType = "DOCUMENT_EXTRACTION_BLOCKED",
                    title = "استخراج هوشمند سند متوقف شد",
                    description = eligibility.issues.joinToString("؛ ") { it.title }
                )
            )
            // Returns null here too, so callers get the same result for a blocked request as for a
            // missing attachment.
            return null
        }
        // One timestamp is shared by the consent, creation and update times of the job and by the
        // activity row.
        val now = System.currentTimeMillis()
        // The requested fields are stored comma-joined, for example ["a","b"] becomes "a,b".
        // Provider, model and statuses come from the gate.
        val jobId = dao.insertExtractionJob(
            AttachmentExtractionJobEntity(
                attachmentId = attachment.id,
                caseId = attachment.caseId,
                clientId = attachment.clientId,
                provider = eligibility.provider,
                modelVersion = eligibility.modelVersion,
                status = eligibility.status.name,
                reviewStatus = eligibility.reviewStatus.name,
                riskLevel = eligibility.riskLevel.name,
                requestedFieldsCsv = requestedFields.joinToString(","),
                consentVersion = eligibility.consentVersion,
                redactionProfile = eligibility.redactionProfile,
                userConsentAtEpochMillis = now,
                createdAtEpochMillis = now,
                updatedAtEpochMillis = now
            )
        )
        // The positional arguments are the status, the job id, a null reviewedAt and the update
        // time.
        dao.updateAttachmentExtractionState(attachment.id, "REQUESTED", jobId, null, now)
        dao.insertActivity(
            CaseActivityEntity(
                caseId = attachment.caseId,
                clientId = attachment.clientId,
                attachmentId = attachment.id,
                activityType = "DOCUMENT_EXTRACTION_REQUESTED",
                title = "استخراج هوشمند سند درخواست شد",
                description = eligibility.userFacingNotice,
                occurredAtEpochMillis = now
            )
        )
        // Enqueued only after the local records exist; with no enqueuer the job stays REQUESTED
        // locally. The OCR reads the file from the backend, so a file not sent yet goes first.
        if (attachment.remoteObjectKey == null) backendSyncEnqueuer?.enqueueAttachmentUpload(attachment.id, attachment.caseId)
        // The OCR request is keyed by the job id, not the attachment id.
        backendSyncEnqueuer?.enqueueOcrRequest(jobId, attachment.caseId)
        return jobId
    }

    /**
     * Moves the job and its attachment to PROCESSING. A missing job makes the call a no-op.
     */
    suspend fun markExtractionProcessing(jobId: Long, backendRequestId: String?) {
        val job = dao.findExtractionJobById(jobId) ?: return
        val now = System.currentTimeMillis()
        // startedAt is set now, and completedAt and the unnamed failureReason argument are passed
        // as null.
        dao.updateExtractionJobStatus(
            jobId = jobId,
            status = "PROCESSING",
            backendRequestId = backendRequestId,
            startedAt = now,
            completedAt = null,
            null,
            updatedAt = now
        )
        // The unnamed null fills the reviewedAt slot, and the attachment points at this job.
        dao.updateAttachmentExtractionState(
            attachmentId = job.attachmentId,
            extractionStatus = "PROCESSING",
            jobId = jobId,
            null,
            updatedAt = now
        )
    }

    /**
     * Returns false only when the job is missing. The suggestions are stored for attorney review
     * and not applied to the case.
     */
    suspend fun completeExtractionJob(
        jobId: Long,
        suggestions: List<ExtractedDocumentFieldSuggestion>
    ): Boolean {
        val job = dao.findExtractionJobById(jobId) ?: return false
        val now = System.currentTimeMillis()
        // Each suggestion becomes a field row with decisionStatus PENDING. An empty list inserts
        // no fields, but the job is still marked ready below.
        suggestions.forEach { suggestion ->
            dao.insertExtractionField(
                AttachmentExtractionFieldEntity(
                    extractionJobId = jobId,
                    attachmentId = job.attachmentId,
                    fieldKey = suggestion.fieldKey,
                    fieldTitle = suggestion.fieldTitle,
                    extractedValue = suggestion.extractedValue,
                    normalizedValue = suggestion.normalizedValue,
                    confidence = suggestion.confidence,
                    sourcePageNumber = suggestion.sourcePageNumber,
                    sourceTextPreview = suggestion.sourceTextPreview,
                    riskLevel = suggestion.riskLevel.name,
                    decisionStatus = "PENDING",
                    createdAtEpochMillis = now,
                    updatedAtEpochMillis = now
                )
            )
        }
        // backendRequestId and startedAt are copied from the stored job, so they keep the values
        // set when processing began.
        dao.updateExtractionJobStatus(
            jobId = jobId,
            status = "READY_FOR_ATTORNEY_REVIEW",
            backendRequestId = job.backendRequestId,
            startedAt = job.startedAtEpochMillis,
            completedAt = now,
            null,
            updatedAt = now
        )
        // The job's review state becomes pending attorney review, with reviewer and review time
        // cleared.
        dao.updateExtractionJobReviewState(
            jobId = jobId,
            reviewStatus = "PENDING_ATTORNEY_REVIEW",
            reviewerTitle = null,
            reviewedAt = null,
            updatedAt = now
        )
        // The attachment mirrors the job status so attachment lists can show that results are
        // ready.
        dao.updateAttachmentExtractionState(
            attachmentId = job.attachmentId,
            extractionStatus = "READY_FOR_ATTORNEY_REVIEW",
            jobId = jobId,
            null,
            updatedAt = now
        )
        // The fixed description states that no extracted data is applied without the attorney's
        // approval.
        dao.insertActivity(
            CaseActivityEntity(
                caseId = job.caseId,
                clientId = job.clientId,
                attachmentId = job.attachmentId,
                activityType = "DOCUMENT_EXTRACTION_READY_FOR_REVIEW",
                title = "نتایج استخراج سند آماده بازبینی است",
                description = "هیچ داده‌ای بدون تأیید وکیل روی پرونده یا یادآوری اعمال نمی‌شود.",
                occurredAtEpochMillis = now
            )
        )
        // true means every field was inserted and the job and attachment were updated.
        return true
    }

    /**
     * Records one attorney decision on one extracted field, then recomputes the job's overall
     * review status from all of its fields.
     */
    suspend fun submitExtractionFieldReview(decision: AttorneyExtractionFieldDecision): Boolean {
        // Validation runs before any lookup. Any blocking issue returns false without a write.
        val field = AttorneyExtractionReviewGate.validateFieldDecision(decision)
        if (field.any { it.blocking }) return false
        // The field must belong to the job named in the decision. A mismatched pair returns false.
        val existingField = dao.findExtractionFieldById(decision.extractionFieldId)
            ?.takeIf { it.extractionJobId == decision.extractionJobId } ?: return false
        val job = dao.findExtractionJobById(decision.extractionJobId) ?: return false
        // The check runs after both lookups so it can be scoped to the job's case.
        accessGateway?.require(
            permission = GaltaTorPermission.AI_REVIEW,
            caseId = job.caseId,
            resourceType = "EXTRACTION_FIELD_REVIEW",
            resourceId = decision.extractionFieldId.toString(),
        )
        // A blank edited value is stored as null, and the note is treated the same way.
        val normalizedValue = decision.reviewedValue.trim().ifBlank { null }
        val normalizedNote = decision.note.trim().ifBlank { null }
        dao.updateExtractionFieldReviewState(
            fieldId = decision.extractionFieldId,
            decisionStatus = decision.decisionStatus.name,
            attorneyEditedValue = normalizedValue,
            reviewerTitle = decision.reviewerTitle,
            reviewNote = normalizedNote,
            reviewedAt = decision.decidedAtEpochMillis,
            updatedAt = decision.decidedAtEpochMillis,
        )
        // The event type is FIELD_ followed by the decision's enum name, so each decision kind can
        // be told apart in the history.
        dao.insertExtractionReviewEvent(
            AttachmentExtractionReviewEventEntity(
                extractionJobId = decision.extractionJobId,
                extractionFieldId = decision.extractionFieldId,
                eventType = "FIELD_${decision.decisionStatus.name}",
                reviewerTitle = decision.reviewerTitle,
                note = decision.note,
                occurredAtEpochMillis = decision.decidedAtEpochMillis,
            ),
        )
        // Unknown stored status names are skipped.
        val statuses = dao.extractionFieldDecisionStatuses(decision.extractionJobId)
            .mapNotNull { runCatching { ExtractedFieldDecisionStatus.valueOf(it) }.getOrNull() }
        // The field update above runs first, so the statuses read here already include this
        // decision.
        val reviewStatus = AttorneyExtractionReviewGate.jobReviewStatusFor(statuses)
        // The job's reviewer and update time come from the latest decision, even when other fields
        // are still pending.
        dao.updateExtractionJobReviewState(
            jobId = decision.extractionJobId,
            reviewStatus = reviewStatus.name,
            // The job counts as reviewed only once no field is still pending.
            reviewedAt = decision.decidedAtEpochMillis.takeIf { statuses.all { it != ExtractedFieldDecisionStatus.PENDING } },
            reviewerTitle = decision.reviewerTitle,
            updatedAt = decision.decidedAtEpochMillis,
        )
        // Maps the job's review status to the attachment's extraction status. NEEDS_CORRECTION
        // becomes NEEDS_MANUAL_ENTRY, and any other status stays ready for review.
        dao.updateAttachmentExtractionState(
            attachmentId = job.attachmentId,
            extractionStatus = when (reviewStatus) {
                DocumentExtractionReviewStatus.APPROVED -> DocumentExtractionStatus.APPROVED_BY_ATTORNEY.name
                DocumentExtractionReviewStatus.REJECTED -> DocumentExtractionStatus.REJECTED_BY_ATTORNEY.name
                DocumentExtractionReviewStatus.NEEDS_CORRECTION -> DocumentExtractionStatus.NEEDS_MANUAL_ENTRY.name
                else -> DocumentExtractionStatus.READY_FOR_ATTORNEY_REVIEW.name
            },
            jobId = job.id,
            reviewedAt = decision.decidedAtEpochMillis,
            updatedAt = decision.decidedAtEpochMillis,
        )
        // The description uses the note, or the reviewed value when the note is blank.
        dao.insertActivity(
            CaseActivityEntity(
                caseId = job.caseId,
                clientId = job.clientId,
                attachmentId = job.attachmentId,
                activityType = "DOCUMENT_EXTRACTION_FIELD_${decision.decisionStatus.name}",
                title = "بازبینی فیلد استخراج\u200cشده: ${existingField.fieldTitle}",
                description = decision.note.ifBlank { decision.reviewedValue },
                actorTitle = decision.reviewerTitle,
                occurredAtEpochMillis = decision.decidedAtEpochMillis,
            ),
        )
        // true means the decision and every derived state were written.
        return true
    }

    /**
     * Returns false only for a missing attachment. A denial comes from the gateway's require, and
     * with no gateway the result is true.
     */
    suspend fun authorizeAttachmentDownload(attachmentId: Long): Boolean {
        val attachment = dao.findAttachmentById(attachmentId) ?: return false
        accessGateway?.require(
            permission = GaltaTorPermission.ATTACHMENT_DOWNLOAD,
            caseId = attachment.caseId,
            resourceType = "ATTACHMENT_DOWNLOAD",
            resourceId = attachmentId.toString(),
        )
        return true
    }


    /**
     * Marks the job and its attachment FAILED and logs the reason. A missing job makes the call a
     * no-op.
     */
    suspend fun failExtractionJob(jobId: Long, reason: String) {
        val job = dao.findExtractionJobById(jobId) ?: return
        val now = System.currentTimeMillis()
        // backendRequestId and startedAt keep their stored values, and completedAt records the
        // time of failure.
        dao.updateExtractionJobStatus(
            jobId = jobId,
            status = "FAILED",
            backendRequestId = job.backendRequestId,
            startedAt = job.startedAtEpochMillis,
            completedAt = now,
            failureReason = reason,
            updatedAt = now,
        )
        // Positional arguments: status FAILED, the job id, a null reviewedAt, and now.
        dao.updateAttachmentExtractionState(job.attachmentId, "FAILED", jobId, null, now)
        // The failure reason given by the caller is the only place the cause appears in the
        // activity trail.
        dao.insertActivity(
            CaseActivityEntity(
                caseId = job.caseId,
                clientId = job.clientId,
                attachmentId = job.attachmentId,
                activityType = "DOCUMENT_EXTRACTION_FAILED",
                title = "استخراج هوشمند سند ناموفق بود",
                description = reason,
                occurredAtEpochMillis = now,
            ),
        )
    }

    // Checks the permission (when a gateway is present) before emitting the upstream flow.
    private fun <T> securedFlow(
        required: GaltaTorPermission,
        caseId: Long? = null,
        resourceType: String,
        resourceId: String? = null,
        upstream: () -> Flow<T>,
    ): Flow<T> = flow {
        // The check runs inside the flow builder, so it repeats on each collection and uses the
        // caseId and resourceId passed in.
        accessGateway?.require(required, caseId, resourceType, resourceId)
        // upstream() is called only after require returns, so the DAO flow is not created before
        // the check.
        emitAll(upstream())
    }
}
