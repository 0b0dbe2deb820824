/*
 * Stores and reads case file data in Room: clients, cases, attachments with their upload sessions
 * and review events, extraction jobs with their fields and review events, and case activities.
 * Clients, cases and attachments are soft-deleted by setting deleted_at, and their reads and
 * counts skip such rows. A permanent delete removes only a row that is already soft-deleted, so
 * the soft delete must run first. The link counts report how many rows still reference a client or
 * case. Partial updates use COALESCE, so a null argument keeps the stored value, while columns set
 * without it are overwritten even with null.
 */
package com.galtator.app.data.casefile

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

/**
 * Room generates the implementation. Suspend methods run off the caller's thread, and each Flow
 * method queries again and emits whenever a table it reads changes.
 */
@Dao
interface CaseFileDao {
    /**
     * Returns null both for an unknown id and for a soft-deleted client.
     */
    @Query("SELECT * FROM legal_clients WHERE id = :id AND deleted_at IS NULL LIMIT 1")
    suspend fun findClientById(id: Long): LegalClientEntity?

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertClient(entity: LegalClientEntity): Long

    /**
     * Room matches the row by primary key only, with no deleted_at filter, so a soft-deleted
     * client is updated too.
     */
    @Update
    suspend fun updateClient(entity: LegalClientEntity)

    /**
     * is_pinned DESC puts pinned clients first. NOCASE folds only ASCII letters, so "alice" sorts
     * before "Bob". Archived clients are still listed.
     */
    @Query("SELECT * FROM legal_clients WHERE deleted_at IS NULL ORDER BY is_pinned DESC, client_name COLLATE NOCASE ASC")
    fun observeClients(): Flow<List<LegalClientEntity>>

    /**
     * Unlike observeClients, this leaves out archived clients.
     */
    @Query("SELECT * FROM legal_clients WHERE deleted_at IS NULL AND is_archived = 0 ORDER BY is_pinned DESC, client_name COLLATE NOCASE ASC")
    suspend fun findActiveClientsForDuplicateCheck(): List<LegalClientEntity>

    /**
     * Archived clients are counted, because only deleted_at is checked.
     */
    @Query("SELECT COUNT(*) FROM legal_clients WHERE deleted_at IS NULL")
    suspend fun countActiveClients(): Int

    /**
     * A soft-deleted client is left unchanged. The default timestamp is taken at each call.
     */
    @Query("UPDATE legal_clients SET is_archived = :archived, updated_at = :updatedAt WHERE id = :id AND deleted_at IS NULL")
    suspend fun setClientArchived(id: Long, archived: Boolean, updatedAt: Long = System.currentTimeMillis())

    /**
     * A second call matches no row, so the first deletion time is kept. deleted_at and updated_at
     * get the same value.
     */
    @Query("UPDATE legal_clients SET deleted_at = :deletedAt, updated_at = :deletedAt WHERE id = :id AND deleted_at IS NULL")
    suspend fun softDeleteClient(id: Long, deletedAt: Long = System.currentTimeMillis())

    /**
     * Returns the number of rows removed. It is 0 for an unknown id and for a client that has not
     * been soft-deleted.
     */
    @Query("DELETE FROM legal_clients WHERE id = :clientId AND deleted_at IS NOT NULL")
    suspend fun deleteClientPermanently(clientId: Long): Int

    /**
     * Soft-deleted cases that still carry this client_id are not counted.
     */
    @Query("SELECT COUNT(*) FROM legal_cases WHERE client_id = :clientId AND deleted_at IS NULL")
    suspend fun countCasesLinkedToClient(clientId: Long): Int

    @Query("SELECT COUNT(*) FROM case_attachments WHERE client_id = :clientId AND deleted_at IS NULL")
    suspend fun countAttachmentsLinkedToClient(clientId: Long): Int

    /**
     * legal_documents uses camelCase column names, unlike the other tables here.
     */
    @Query("SELECT COUNT(*) FROM legal_documents WHERE clientId = :clientId AND deletedAtEpochMillis IS NULL")
    suspend fun countDocumentsLinkedToClient(clientId: Long): Int

    /**
     * Counts every activity row, because case_activities has no deleted filter, unlike the three
     * counts above.
     */
    @Query("SELECT COUNT(*) FROM case_activities WHERE clientId = :clientId")
    suspend fun countActivitiesLinkedToClient(clientId: Long): Int

    /**
     * Counts every job for the client, because no query in this DAO filters jobs by deletion.
     */
    @Query("SELECT COUNT(*) FROM attachment_extraction_jobs WHERE client_id = :clientId")
    suspend fun countExtractionJobsLinkedToClient(clientId: Long): Int

    /**
     * Returns null for a soft-deleted case.
     */
    @Query("SELECT * FROM legal_cases WHERE id = :id AND deleted_at IS NULL LIMIT 1")
    suspend fun findCaseById(id: Long): LegalCaseEntity?

    @Query("SELECT * FROM legal_cases WHERE id = :caseId AND deleted_at IS NULL LIMIT 1")
    fun observeCase(caseId: Long): Flow<LegalCaseEntity?>

    /**
     * ABORT makes a constraint clash throw and roll back this insert instead of replacing a row.
     * The returned Long is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertCase(entity: LegalCaseEntity): Long

    /**
     * Matches by primary key with no deleted_at filter.
     */
    @Update
    suspend fun updateCase(entity: LegalCaseEntity)

    /**
     * Within each pin group, SQLite sorts NULL first in ASC order. So a case with no
     * next_hearing_at comes before a case with a hearing date, and updated_at only breaks ties.
     */
    @Query("SELECT * FROM legal_cases WHERE deleted_at IS NULL ORDER BY is_pinned DESC, next_hearing_at ASC, updated_at DESC")
    fun observeCases(): Flow<List<LegalCaseEntity>>

    /**
     * Has no hearing-date ordering, so it can order cases differently from observeCases.
     */
    @Query("SELECT * FROM legal_cases WHERE deleted_at IS NULL AND client_id = :clientId ORDER BY is_pinned DESC, updated_at DESC")
    fun observeCasesForClient(clientId: Long): Flow<List<LegalCaseEntity>>

    /**
     * Leaves out archived cases, which observeCases keeps.
     */
    @Query("SELECT * FROM legal_cases WHERE deleted_at IS NULL AND is_archived = 0 ORDER BY is_pinned DESC, next_hearing_at ASC, updated_at DESC")
    suspend fun findActiveCasesForDuplicateCheck(): List<LegalCaseEntity>

    /**
     * Archived cases are counted.
     */
    @Query("SELECT COUNT(*) FROM legal_cases WHERE deleted_at IS NULL")
    suspend fun countActiveCases(): Int

    /**
     * Behaves the same as softDeleteClient: a repeated call keeps the first timestamp.
     */
    @Query("UPDATE legal_cases SET deleted_at = :deletedAt, updated_at = :deletedAt WHERE id = :id AND deleted_at IS NULL")
    suspend fun softDeleteCase(id: Long, deletedAt: Long = System.currentTimeMillis())

    /**
     * Removes only a case that was soft-deleted first. Returns 0 otherwise.
     */
    @Query("DELETE FROM legal_cases WHERE id = :caseId AND deleted_at IS NOT NULL")
    suspend fun deleteCasePermanently(caseId: Long): Int

    @Query("SELECT COUNT(*) FROM legal_documents WHERE caseId = :caseId AND deletedAtEpochMillis IS NULL")
    suspend fun countActiveDocumentsLinkedToCase(caseId: Long): Int

    @Query("SELECT COUNT(*) FROM case_attachments WHERE case_id = :caseId AND deleted_at IS NULL")
    suspend fun countActiveAttachmentsLinkedToCase(caseId: Long): Int

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertAttachment(entity: CaseAttachmentEntity): Long

    /**
     * Matches by primary key only, so a soft-deleted attachment is updated too.
     */
    @Update
    suspend fun updateAttachment(entity: CaseAttachmentEntity)

    /**
     * Returns null for a soft-deleted attachment.
     */
    @Query("SELECT * FROM case_attachments WHERE id = :id AND deleted_at IS NULL LIMIT 1")
    suspend fun findAttachmentById(id: Long): CaseAttachmentEntity?

    @Query("SELECT * FROM case_attachments WHERE note = :note AND deleted_at IS NULL LIMIT 1")
    suspend fun findAttachmentByExactNote(note: String): CaseAttachmentEntity?

    @Query("SELECT * FROM case_attachments WHERE case_id = :caseId AND deleted_at IS NULL ORDER BY created_at DESC")
    fun observeAttachmentsForCase(caseId: Long): Flow<List<CaseAttachmentEntity>>

    /**
     * Lists attachments from every case, newest first.
     */
    @Query("SELECT * FROM case_attachments WHERE deleted_at IS NULL ORDER BY created_at DESC")
    fun observeAllActiveAttachments(): Flow<List<CaseAttachmentEntity>>

    /**
     * A row matches if either status is in its list, and a row matching both appears once. The
     * lowercase literals must equal the stored strings exactly.
     */
    @Query("SELECT * FROM case_attachments WHERE deleted_at IS NULL AND (extraction_status IN ('awaiting_review', 'partially_reviewed') OR review_status IN ('needs_review', 'missing_details', 'possible_duplicate_document', 'processing_failed', 'needs_attorney_verification')) ORDER BY created_at DESC")
    fun observeAttachmentsPendingReview(): Flow<List<CaseAttachmentEntity>>

    @Query("SELECT COUNT(*) FROM case_attachments WHERE deleted_at IS NULL")
    suspend fun countActiveAttachments(): Int

    /**
     * Uses the same predicate as observeAttachmentsPendingReview, so the count equals that list's
     * size.
     */
    @Query("SELECT COUNT(*) FROM case_attachments WHERE deleted_at IS NULL AND (extraction_status IN ('awaiting_review', 'partially_reviewed') OR review_status IN ('needs_review', 'missing_details', 'possible_duplicate_document', 'processing_failed', 'needs_attorney_verification'))")
    suspend fun countAttachmentsNeedingReview(): Int

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertReviewEvent(entity: AttachmentReviewEventEntity): Long

    /**
     * Oldest first. Events are returned even after their attachment is soft-deleted.
     */
    @Query("SELECT * FROM attachment_review_events WHERE attachment_id = :attachmentId ORDER BY created_at ASC")
    fun observeReviewEventsForAttachment(attachmentId: Long): Flow<List<AttachmentReviewEventEntity>>

    /**
     * Takes attachmentId before sessionId, and matches the session by its own id.
     */
    @Query("UPDATE attachment_upload_sessions SET attachment_id = :attachmentId, updated_at = :updatedAt WHERE id = :sessionId")
    suspend fun attachUploadSession(attachmentId: Long, sessionId: Long, updatedAt: Long = System.currentTimeMillis())

    /**
     * Updates every session of the attachment that is not in 'uploaded_and_confirmed' or
     * 'cancelled'. The expiry and object key are kept when null, but backend_request_id and
     * failure_reason are overwritten, so null clears them. Returns the number of sessions changed;
     * 0 means none were linked or all were in those two states.
     */
    @Query("UPDATE attachment_upload_sessions SET upload_status = :uploadStatus, signed_upload_url_expires_at = COALESCE(:signedUploadUrlExpiresAt, signed_upload_url_expires_at), remote_object_key = COALESCE(:remoteObjectKey, remote_object_key), backend_request_id = :backendRequestId, failure_reason = :failureReason, updated_at = :updatedAt WHERE attachment_id = :attachmentId AND upload_status NOT IN ('uploaded_and_confirmed', 'cancelled')")
    suspend fun updateUploadSessionForBackend(
        attachmentId: Long,
        uploadStatus: String,
        signedUploadUrlExpiresAt: Long?,
        remoteObjectKey: String?,
        backendRequestId: String?,
        failureReason: String?,
        updatedAt: Long = System.currentTimeMillis(),
    ): Int

    /**
     * The three status columns are always overwritten. The object key and uploaded_at change only
     * when non-null.
     */
    @Query("UPDATE case_attachments SET upload_status = :uploadStatus, storage_status = :storageStatus, virus_scan_status = :virusScanStatus, remote_object_key = COALESCE(:remoteObjectKey, remote_object_key), uploaded_at = COALESCE(:uploadedAt, uploaded_at), updated_at = :updatedAt WHERE id = :attachmentId AND deleted_at IS NULL")
    suspend fun updateUploadState(attachmentId: Long, uploadStatus: String, storageStatus: String, virusScanStatus: String, remoteObjectKey: String?, uploadedAt: Long?, updatedAt: Long = System.currentTimeMillis())

    /**
     * extraction_job_id is overwritten without COALESCE, so passing a null jobId unlinks the job.
     * last_reviewed_at is kept when reviewedAt is null.
     */
    @Query("UPDATE case_attachments SET extraction_job_id = :jobId, extraction_status = :extractionStatus, last_reviewed_at = COALESCE(:reviewedAt, last_reviewed_at), updated_at = :updatedAt WHERE id = :attachmentId AND deleted_at IS NULL")
    suspend fun updateAttachmentExtractionState(attachmentId: Long, extractionStatus: String, jobId: Long?, reviewedAt: Long?, updatedAt: Long = System.currentTimeMillis())

    /**
     * A null reviewerTitle keeps the stored title, so this query cannot clear it.
     */
    @Query("UPDATE case_attachments SET review_status = :reviewStatus, last_reviewed_at = COALESCE(:reviewedAt, last_reviewed_at), reviewer_title = COALESCE(:reviewerTitle, reviewer_title), updated_at = :updatedAt WHERE id = :attachmentId AND deleted_at IS NULL")
    suspend fun updateReviewState(attachmentId: Long, reviewStatus: String, reviewedAt: Long?, reviewerTitle: String?, updatedAt: Long = System.currentTimeMillis())

    @Query("UPDATE case_attachments SET deleted_at = :deletedAt, updated_at = :deletedAt WHERE id = :id AND deleted_at IS NULL")
    suspend fun softDeleteAttachment(id: Long, deletedAt: Long = System.currentTimeMillis())

    /**
     * Newest first, capped at 50 by default. Activities have no deleted filter.
     */
    @Query("SELECT * FROM case_activities WHERE caseId = :caseId ORDER BY occurredAtEpochMillis DESC LIMIT :limit")
    fun observeActivityForCase(caseId: Long, limit: Int = 50): Flow<List<CaseActivityEntity>>

    /**
     * Reads across all cases, capped at 500 by default.
     */
    @Query("SELECT * FROM case_activities ORDER BY occurredAtEpochMillis DESC LIMIT :limit")
    fun observeRecentActivities(limit: Int = 500): Flow<List<CaseActivityEntity>>

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertActivity(entity: CaseActivityEntity): Long

    /**
     * Has no deletion filter, like every job query here.
     */
    @Query("SELECT * FROM attachment_extraction_jobs WHERE id = :id LIMIT 1")
    suspend fun findExtractionJobById(id: Long): AttachmentExtractionJobEntity?

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertExtractionJob(entity: AttachmentExtractionJobEntity): Long

    /**
     * Only status is always replaced. failure_reason is coalesced, so a job that failed with
     * "timeout" and later succeeds with null still reports "timeout".
     */
    @Query("UPDATE attachment_extraction_jobs SET status = :status, backend_request_id = COALESCE(:backendRequestId, backend_request_id), started_at = COALESCE(:startedAt, started_at), completed_at = COALESCE(:completedAt, completed_at), failure_reason = COALESCE(:failureReason, failure_reason), updated_at = :updatedAt WHERE id = :jobId")
    suspend fun updateExtractionJobStatus(jobId: Long, status: String, backendRequestId: String?, startedAt: Long?, completedAt: Long?, failureReason: String?, updatedAt: Long = System.currentTimeMillis())

    /**
     * A null reviewedAt or reviewerTitle keeps the stored value.
     */
    @Query("UPDATE attachment_extraction_jobs SET review_status = :reviewStatus, reviewed_at = COALESCE(:reviewedAt, reviewed_at), reviewer_title = COALESCE(:reviewerTitle, reviewer_title), updated_at = :updatedAt WHERE id = :jobId")
    suspend fun updateExtractionJobReviewState(jobId: Long, reviewStatus: String, reviewedAt: Long?, reviewerTitle: String?, updatedAt: Long = System.currentTimeMillis())

    @Query("SELECT * FROM attachment_extraction_jobs WHERE attachment_id = :attachmentId ORDER BY created_at DESC")
    fun observeExtractionJobsForAttachment(attachmentId: Long): Flow<List<AttachmentExtractionJobEntity>>

    @Query("SELECT * FROM attachment_extraction_jobs WHERE case_id = :caseId ORDER BY created_at DESC")
    fun observeExtractionJobsForCase(caseId: Long): Flow<List<AttachmentExtractionJobEntity>>

    /**
     * Matches only 'PENDING_ATTORNEY_REVIEW'. The attorney workflow queries below also take
     * partially reviewed and verification states.
     */
    @Query("SELECT * FROM attachment_extraction_jobs WHERE review_status = 'PENDING_ATTORNEY_REVIEW' ORDER BY created_at DESC")
    fun observeExtractionJobsPendingReview(): Flow<List<AttachmentExtractionJobEntity>>

    /**
     * The status set of countExtractionJobsNeedingAttorneyReview, and approved jobs, from whose
     * card the approved fields are applied.
     */
    @Query("SELECT * FROM attachment_extraction_jobs WHERE review_status IN ('PENDING_ATTORNEY_REVIEW', 'PARTIALLY_APPROVED', 'NEEDS_CORRECTION', 'APPROVED') ORDER BY created_at DESC")
    fun observeExtractionJobsForAttorneyWorkflow(): Flow<List<AttachmentExtractionJobEntity>>

    /**
     * Uses uppercase literals, unlike the attachment statuses. Any review_status outside these
     * three, including APPROVED, is not counted.
     */
    @Query("SELECT COUNT(*) FROM attachment_extraction_jobs WHERE review_status IN ('PENDING_ATTORNEY_REVIEW', 'PARTIALLY_APPROVED', 'NEEDS_CORRECTION')")
    suspend fun countExtractionJobsNeedingAttorneyReview(): Int

    @Query("SELECT * FROM attachment_extraction_fields WHERE id = :id LIMIT 1")
    suspend fun findExtractionFieldById(id: Long): AttachmentExtractionFieldEntity?

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertExtractionField(entity: AttachmentExtractionFieldEntity): Long

    /**
     * Higher priority first: priority 5 comes before 1. Ties go to the oldest field.
     */
    @Query("SELECT * FROM attachment_extraction_fields WHERE job_id = :jobId ORDER BY priority DESC, created_at ASC")
    fun observeExtractionFieldsForJob(jobId: Long): Flow<List<AttachmentExtractionFieldEntity>>

    /**
     * Orders by created_at only, so the order can differ from observeExtractionFieldsForJob.
     */
    @Query("SELECT * FROM attachment_extraction_fields WHERE job_id = :jobId ORDER BY created_at ASC")
    suspend fun findExtractionFieldsForJob(jobId: Long): List<AttachmentExtractionFieldEntity>

    /**
     * Has no ORDER BY, so the order is not fixed. A job with no fields gives an empty list.
     */
    @Query("SELECT decision_status FROM attachment_extraction_fields WHERE job_id = :jobId")
    suspend fun extractionFieldDecisionStatuses(jobId: Long): List<String>

    /**
     * decision_status is always replaced, and the other values are kept when null. The strings are
     * written to the *_encrypted columns exactly as passed.
     */
    @Query("UPDATE attachment_extraction_fields SET decision_status = :decisionStatus, attorney_edited_value_encrypted = COALESCE(:attorneyEditedValue, attorney_edited_value_encrypted), reviewer_title = COALESCE(:reviewerTitle, reviewer_title), review_note_encrypted = COALESCE(:reviewNote, review_note_encrypted), reviewed_at = COALESCE(:reviewedAt, reviewed_at), updated_at = :updatedAt WHERE id = :fieldId")
    suspend fun updateExtractionFieldReviewState(fieldId: Long, decisionStatus: String, attorneyEditedValue: String?, reviewerTitle: String?, reviewNote: String?, reviewedAt: Long?, updatedAt: Long = System.currentTimeMillis())

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertExtractionReviewEvent(entity: AttachmentExtractionReviewEventEntity): Long

    /**
     * Oldest first, giving the job's review history in order.
     */
    @Query("SELECT * FROM attachment_extraction_review_events WHERE job_id = :jobId ORDER BY created_at ASC")
    fun observeExtractionReviewEvents(jobId: Long): Flow<List<AttachmentExtractionReviewEventEntity>>

    /**
     * The returned id is the sessionId that attachUploadSession takes later.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertUploadSession(entity: AttachmentUploadSessionEntity): Long
}
