/*
 * Gives the case-file feature its SQL for clients, cases, attachments, upload sessions,
 * activities, and extraction jobs, fields and review events. One-shot queries go through read with
 * a binder and a row mapper, and live queries through flow with the table they read. Inserts and
 * full-row updates use ContentValues; targeted updates and deletes use write. Read helpers and
 * values helpers must list the same column names. Most queries hide rows with deletedAtEpochMillis
 * set, and permanent deletes reach only rows already soft-deleted.
 */
package com.galtator.app.data.casefile

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import com.galtator.app.data.reminder.delete
import com.galtator.app.data.reminder.flow
import com.galtator.app.data.reminder.insert
import com.galtator.app.data.reminder.list
import com.galtator.app.data.reminder.one
import com.galtator.app.data.reminder.read
import com.galtator.app.data.reminder.single
import com.galtator.app.data.reminder.update
import com.galtator.app.data.reminder.write
import kotlinx.coroutines.flow.Flow

/**
 * Room implementation of CaseFileDao. Its SQL follows the schema that GaltaTorDatabase_Impl creates.
 */
class CaseFileDao_Impl(private val db: RoomDatabase) : CaseFileDao {
    /**
     * Matches only a live row, so a soft-deleted client is not found here though it still exists.
     * The id binds to placeholder 1, as SQLite numbers placeholders from 1.
     */
    override suspend fun findClientById(id: Long): LegalClientEntity? =
        read(db, "SELECT * FROM legal_clients WHERE id = ? AND deletedAtEpochMillis IS NULL LIMIT 1", { st ->
            st.bindLong(1, id.toLong())
        }) { one(it, ::readLegalClientEntity) }

    /**
     * The values omit id when it is 0, so SQLite picks the new key. CONFLICT_ABORT makes a
     * constraint clash, such as an id already taken, fail this statement.
     */
    override suspend fun insertClient(entity: LegalClientEntity): Long =
        insert(db, "legal_clients", SQLiteDatabase.CONFLICT_ABORT, valuesLegalClientEntity(entity))

    /**
     * Rewrites every column from the entity, isArchived and deletedAtEpochMillis included, so pass
     * a full current row; a stale copy puts older values back. There is no deletion guard here.
     * The .let { } drops update's result to give Unit.
     */
    override suspend fun updateClient(entity: LegalClientEntity): Unit =
        update(db, "legal_clients", valuesLegalClientEntity(entity), "id = ?", entity.id).let { }

    /**
     * Archived clients are included. COLLATE NOCASE folds only ASCII letters, so names in other
     * scripts sort by their raw characters.
     */
    override fun observeClients(): Flow<List<LegalClientEntity>> =
        flow(db, arrayOf("legal_clients"), "SELECT * FROM legal_clients WHERE deletedAtEpochMillis IS NULL ORDER BY displayName COLLATE NOCASE ASC", { }) { list(it, ::readLegalClientEntity) }

    /**
     * Narrower than observeClients: archived clients are left out as well as deleted ones, so an
     * archived name is never offered as a duplicate.
     */
    override suspend fun findActiveClientsForDuplicateCheck(): List<LegalClientEntity> =
        read(db, "SELECT * FROM legal_clients WHERE deletedAtEpochMillis IS NULL AND isArchived = 0 ORDER BY displayName COLLATE NOCASE ASC", { }) { list(it, ::readLegalClientEntity) }

    /**
     * Archived clients still count, as only deletion is filtered. COUNT(*) always yields one row,
     * giving 0 when there are no clients.
     */
    override suspend fun countActiveClients(): Int =
        read(db, "SELECT COUNT(*) FROM legal_clients WHERE deletedAtEpochMillis IS NULL", { }) { single(it, { c -> c.getInt(0) }) }

    /**
     * The boolean is stored as 1 or 0. The deletion guard makes this a no-op on a soft-deleted
     * client.
     */
    override suspend fun setClientArchived(id: Long, archived: Boolean, updatedAt: Long): Unit =
        write(db, "UPDATE legal_clients SET isArchived = ?, updatedAtEpochMillis = ? WHERE id = ? AND deletedAtEpochMillis IS NULL") { st ->
            st.bindLong(1, if (archived) 1L else 0L)
            // Bind indexes follow the placeholder order: 1 is isArchived, 2 is
            // updatedAtEpochMillis, 3 is id. Reordering the SQL means renumbering these.
            st.bindLong(2, updatedAt.toLong())
            st.bindLong(3, id.toLong())
        }.let { }

    /**
     * The IS NULL guard keeps the first deletion time. Deleting at 1000 and again at 2000 leaves
     * deletedAtEpochMillis at 1000.
     */
    override suspend fun softDeleteClient(id: Long, deletedAt: Long): Unit =
        write(db, "UPDATE legal_clients SET deletedAtEpochMillis = ?, updatedAtEpochMillis = ? WHERE id = ? AND deletedAtEpochMillis IS NULL") { st ->
            st.bindLong(1, deletedAt.toLong())
            // Both timestamps take the same deletedAt value, so the last update records the
            // deletion.
            st.bindLong(2, deletedAt.toLong())
            st.bindLong(3, id.toLong())
        }.let { }

    /**
     * A live client matches nothing, so a row must be soft-deleted before this removes it. Unlike
     * the other writes, write's result is returned, not discarded.
     */
    override suspend fun deleteClientPermanently(clientId: Long): Int =
        write(db, "DELETE FROM legal_clients WHERE id = ? AND deletedAtEpochMillis IS NOT NULL") { st ->
            st.bindLong(1, clientId.toLong())
        }

    /**
     * Counts live cases only; soft-deleted cases still pointing at the client are left out.
     */
    override suspend fun countCasesLinkedToClient(clientId: Long): Int =
        read(db, "SELECT COUNT(*) FROM legal_cases WHERE clientId = ? AND deletedAtEpochMillis IS NULL", { st ->
            st.bindLong(1, clientId.toLong())
        }) { single(it, { c -> c.getInt(0) }) }

    /**
     * Live attachments only, matched on the attachment's own clientId column.
     */
    override suspend fun countAttachmentsLinkedToClient(clientId: Long): Int =
        read(db, "SELECT COUNT(*) FROM case_attachments WHERE clientId = ? AND deletedAtEpochMillis IS NULL", { st ->
            st.bindLong(1, clientId.toLong())
        }) { single(it, { c -> c.getInt(0) }) }

    /**
     * Live documents only, read from legal_documents by clientId.
     */
    override suspend fun countDocumentsLinkedToClient(clientId: Long): Int =
        read(db, "SELECT COUNT(*) FROM legal_documents WHERE clientId = ? AND deletedAtEpochMillis IS NULL", { st ->
            st.bindLong(1, clientId.toLong())
        }) { single(it, { c -> c.getInt(0) }) }

    /**
     * Counts every activity row for the client, since this query has no deletion filter.
     */
    override suspend fun countActivitiesLinkedToClient(clientId: Long): Int =
        read(db, "SELECT COUNT(*) FROM case_activities WHERE clientId = ?", { st ->
            st.bindLong(1, clientId.toLong())
        }) { single(it, { c -> c.getInt(0) }) }

    /**
     * Counts every extraction job for the client, whatever its status, with no deletion filter.
     */
    override suspend fun countExtractionJobsLinkedToClient(clientId: Long): Int =
        read(db, "SELECT COUNT(*) FROM attachment_extraction_jobs WHERE clientId = ?", { st ->
            st.bindLong(1, clientId.toLong())
        }) { single(it, { c -> c.getInt(0) }) }

    /**
     * Same live-row rule as findClientById, applied to legal_cases.
     */
    override suspend fun findCaseById(id: Long): LegalCaseEntity? =
        read(db, "SELECT * FROM legal_cases WHERE id = ? AND deletedAtEpochMillis IS NULL LIMIT 1", { st ->
            st.bindLong(1, id.toLong())
        }) { one(it, ::readLegalCaseEntity) }

    /**
     * The nullable element type lets the flow report a case that stops matching, for example once
     * softDeleteCase sets deletedAtEpochMillis.
     */
    override fun observeCase(caseId: Long): Flow<LegalCaseEntity?> =
        flow(db, arrayOf("legal_cases"), "SELECT * FROM legal_cases WHERE id = ? AND deletedAtEpochMillis IS NULL LIMIT 1", { st ->
            st.bindLong(1, caseId.toLong())
        }) { one(it, ::readLegalCaseEntity) }

    /**
     * Same insert rules as insertClient: id 0 lets SQLite assign one, and a conflict aborts.
     */
    override suspend fun insertCase(entity: LegalCaseEntity): Long =
        insert(db, "legal_cases", SQLiteDatabase.CONFLICT_ABORT, valuesLegalCaseEntity(entity))

    /**
     * Full-row overwrite with no deletion guard, as in updateClient, so pass the whole current
     * entity.
     */
    override suspend fun updateCase(entity: LegalCaseEntity): Unit =
        update(db, "legal_cases", valuesLegalCaseEntity(entity), "id = ?", entity.id).let { }

    /**
     * Most recently updated first. Closed and archived cases are included, since only deletion is
     * filtered.
     */
    override fun observeCases(): Flow<List<LegalCaseEntity>> =
        flow(db, arrayOf("legal_cases"), "SELECT * FROM legal_cases WHERE deletedAtEpochMillis IS NULL ORDER BY updatedAtEpochMillis DESC", { }) { list(it, ::readLegalCaseEntity) }

    /**
     * Adds a client filter to the live-row rule, newest update first.
     */
    override fun observeCasesForClient(clientId: Long): Flow<List<LegalCaseEntity>> =
        flow(db, arrayOf("legal_cases"), "SELECT * FROM legal_cases WHERE deletedAtEpochMillis IS NULL AND clientId = ? ORDER BY updatedAtEpochMillis DESC", { st ->
            st.bindLong(1, clientId.toLong())
        }) { list(it, ::readLegalCaseEntity) }

    /**
     * The status text is compared exactly, so only ARCHIVED in that spelling is excluded; any
     * other spelling still counts as active.
     */
    override suspend fun findActiveCasesForDuplicateCheck(): List<LegalCaseEntity> =
        read(db, "SELECT * FROM legal_cases WHERE deletedAtEpochMillis IS NULL AND status != 'ARCHIVED' ORDER BY updatedAtEpochMillis DESC", { }) { list(it, ::readLegalCaseEntity) }

    /**
     * Archived cases count too; only soft-deleted rows are left out.
     */
    override suspend fun countActiveCases(): Int =
        read(db, "SELECT COUNT(*) FROM legal_cases WHERE deletedAtEpochMillis IS NULL", { }) { single(it, { c -> c.getInt(0) }) }

    /**
     * Same soft-delete pattern as softDeleteClient: the first deletion time is kept.
     */
    override suspend fun softDeleteCase(id: Long, deletedAt: Long): Unit =
        write(db, "UPDATE legal_cases SET deletedAtEpochMillis = ?, updatedAtEpochMillis = ? WHERE id = ? AND deletedAtEpochMillis IS NULL") { st ->
            st.bindLong(1, deletedAt.toLong())
            // Deletion time also becomes the last update time.
            st.bindLong(2, deletedAt.toLong())
            st.bindLong(3, id.toLong())
        }.let { }

    /**
     * Same two-step rule as deleteClientPermanently: the case must already be soft-deleted.
     */
    override suspend fun deleteCasePermanently(caseId: Long): Int =
        write(db, "DELETE FROM legal_cases WHERE id = ? AND deletedAtEpochMillis IS NOT NULL") { st ->
            st.bindLong(1, caseId.toLong())
        }

    /**
     * Live documents only, matched by the document's caseId.
     */
    override suspend fun countActiveDocumentsLinkedToCase(caseId: Long): Int =
        read(db, "SELECT COUNT(*) FROM legal_documents WHERE caseId = ? AND deletedAtEpochMillis IS NULL", { st ->
            st.bindLong(1, caseId.toLong())
        }) { single(it, { c -> c.getInt(0) }) }

    /**
     * Live attachments only, matched by caseId.
     */
    override suspend fun countActiveAttachmentsLinkedToCase(caseId: Long): Int =
        read(db, "SELECT COUNT(*) FROM case_attachments WHERE caseId = ? AND deletedAtEpochMillis IS NULL", { st ->
            st.bindLong(1, caseId.toLong())
        }) { single(it, { c -> c.getInt(0) }) }

    /**
     * Id 0 marks a new row; CONFLICT_ABORT fails the insert on a constraint clash.
     */
    override suspend fun insertAttachment(entity: CaseAttachmentEntity): Long =
        insert(db, "case_attachments", SQLiteDatabase.CONFLICT_ABORT, valuesCaseAttachmentEntity(entity))

    /**
     * Overwrites every attachment column, including statuses, review fields and
     * deletedAtEpochMillis. Any column the caller did not refresh takes the entity's value.
     */
    override suspend fun updateAttachment(entity: CaseAttachmentEntity): Unit =
        update(db, "case_attachments", valuesCaseAttachmentEntity(entity), "id = ?", entity.id).let { }

    /**
     * Soft-deleted attachments are not returned.
     */
    override suspend fun findAttachmentById(id: Long): CaseAttachmentEntity? =
        read(db, "SELECT * FROM case_attachments WHERE id = ? AND deletedAtEpochMillis IS NULL LIMIT 1", { st ->
            st.bindLong(1, id.toLong())
        }) { one(it, ::readCaseAttachmentEntity) }

    /**
     * Uses SQLite's default binary comparison, so the note must match byte for byte, case
     * included. With several matches and no ORDER BY, which row returns is not defined.
     */
    override suspend fun findAttachmentByExactNote(note: String): CaseAttachmentEntity? =
        read(db, "SELECT * FROM case_attachments WHERE note = ? AND deletedAtEpochMillis IS NULL LIMIT 1", { st ->
            st.bindString(1, note)
        }) { one(it, ::readCaseAttachmentEntity) }

    /**
     * Newest attachment first, by creation time.
     */
    override fun observeAttachmentsForCase(caseId: Long): Flow<List<CaseAttachmentEntity>> =
        flow(db, arrayOf("case_attachments"), "SELECT * FROM case_attachments WHERE caseId = ? AND deletedAtEpochMillis IS NULL ORDER BY createdAtEpochMillis DESC", { st ->
            st.bindLong(1, caseId.toLong())
        }) { list(it, ::readCaseAttachmentEntity) }

    /**
     * Every live attachment across all cases, newest first.
     */
    override fun observeAllActiveAttachments(): Flow<List<CaseAttachmentEntity>> =
        flow(db, arrayOf("case_attachments"), "SELECT * FROM case_attachments WHERE deletedAtEpochMillis IS NULL ORDER BY createdAtEpochMillis DESC", { }) { list(it, ::readCaseAttachmentEntity) }

    /**
     * Lists an attachment when its extraction status or its review status is in the listed sets.
     * The parentheses make the deletion filter apply to both. For example, extractionStatus
     * completed with reviewStatus missing_details is listed. countAttachmentsNeedingReview repeats
     * this predicate, so change both together.
     */
    override fun observeAttachmentsPendingReview(): Flow<List<CaseAttachmentEntity>> =
        flow(db, arrayOf("case_attachments"), "SELECT * FROM case_attachments WHERE deletedAtEpochMillis IS NULL AND (extractionStatus IN ('awaiting_review', 'partially_reviewed') OR reviewStatus IN ('needs_review', 'missing_details', 'possible_duplicate_document', 'processing_failed', 'needs_attorney_verification')) ORDER BY createdAtEpochMillis DESC", { }) { list(it, ::readCaseAttachmentEntity) }

    /**
     * Live attachments across all cases.
     */
    override suspend fun countActiveAttachments(): Int =
        read(db, "SELECT COUNT(*) FROM case_attachments WHERE deletedAtEpochMillis IS NULL", { }) { single(it, { c -> c.getInt(0) }) }

    /**
     * Same predicate as observeAttachmentsPendingReview, so this count equals that list's size.
     */
    override suspend fun countAttachmentsNeedingReview(): Int =
        read(db, "SELECT COUNT(*) FROM case_attachments WHERE deletedAtEpochMillis IS NULL AND (extractionStatus IN ('awaiting_review', 'partially_reviewed') OR reviewStatus IN ('needs_review', 'missing_details', 'possible_duplicate_document', 'processing_failed', 'needs_attorney_verification'))", { }) { single(it, { c -> c.getInt(0) }) }

    /**
     * Events are only appended; nothing in this class updates or deletes them.
     */
    override suspend fun insertReviewEvent(entity: AttachmentReviewEventEntity): Long =
        insert(db, "attachment_review_events", SQLiteDatabase.CONFLICT_ABORT, valuesAttachmentReviewEventEntity(entity))

    /**
     * Oldest event first, so the list reads as the attachment's review history in time order.
     */
    override fun observeReviewEventsForAttachment(attachmentId: Long): Flow<List<AttachmentReviewEventEntity>> =
        flow(db, arrayOf("attachment_review_events"), "SELECT * FROM attachment_review_events WHERE attachmentId = ? ORDER BY occurredAtEpochMillis ASC", { st ->
            st.bindLong(1, attachmentId.toLong())
        }) { list(it, ::readAttachmentReviewEventEntity) }

    /**
     * Finds the session by its own id and points it at the attachment, with no status check.
     */
    override suspend fun attachUploadSession(attachmentId: Long, sessionId: Long, updatedAt: Long): Unit =
        write(db, "UPDATE attachment_upload_sessions SET attachmentId = ?, updatedAtEpochMillis = ? WHERE id = ?") { st ->
            st.bindLong(1, attachmentId.toLong())
            st.bindLong(2, updatedAt.toLong())
            st.bindLong(3, sessionId.toLong())
        }.let { }

    /**
     * Sessions are chosen by attachmentId, so every open session of that attachment changes, and
     * the affected count is returned. Sessions already uploaded_and_confirmed or cancelled are
     * never touched, so 0 can mean all are final. A null expiry or object key keeps the stored
     * value through COALESCE. backendRequestId and failureReason are assigned directly.
     */
    override suspend fun updateUploadSessionForBackend(attachmentId: Long, uploadStatus: String, signedUploadUrlExpiresAt: Long?, remoteObjectKey: String?, backendRequestId: String?, failureReason: String?, updatedAt: Long): Int =
        write(db, "UPDATE attachment_upload_sessions SET uploadStatus = ?, signedUploadUrlExpiresAtEpochMillis = COALESCE(?, signedUploadUrlExpiresAtEpochMillis), remoteObjectKey = COALESCE(?, remoteObjectKey), backendRequestId = ?, failureReason = ?, updatedAtEpochMillis = ? WHERE attachmentId = ? AND uploadStatus NOT IN ('uploaded_and_confirmed', 'cancelled')") { st ->
            st.bindString(1, uploadStatus)
            // A null binds SQL NULL, which COALESCE replaces with the column's current value.
            if (signedUploadUrlExpiresAt == null) st.bindNull(2) else st.bindLong(2, signedUploadUrlExpiresAt!!.toLong())
            if (remoteObjectKey == null) st.bindNull(3) else st.bindString(3, remoteObjectKey!!)
            // No COALESCE on this column, so null erases an earlier request id.
            if (backendRequestId == null) st.bindNull(4) else st.bindString(4, backendRequestId!!)
            // Also assigned directly, so null wipes a previous failure reason.
            if (failureReason == null) st.bindNull(5) else st.bindString(5, failureReason!!)
            st.bindLong(6, updatedAt.toLong())
            st.bindLong(7, attachmentId.toLong())
        }

    /**
     * Updates the attachment row, not the session table. The three statuses are always replaced,
     * while a null remoteObjectKey or uploadedAt keeps the stored value. Soft-deleted attachments
     * are skipped.
     */
    override suspend fun updateUploadState(attachmentId: Long, uploadStatus: String, storageStatus: String, virusScanStatus: String, remoteObjectKey: String?, uploadedAt: Long?, updatedAt: Long): Unit =
        write(db, "UPDATE case_attachments SET uploadStatus = ?, storageStatus = ?, virusScanStatus = ?, remoteObjectKey = COALESCE(?, remoteObjectKey), uploadedAtEpochMillis = COALESCE(?, uploadedAtEpochMillis), updatedAtEpochMillis = ? WHERE id = ? AND deletedAtEpochMillis IS NULL") { st ->
            st.bindString(1, uploadStatus)
            st.bindString(2, storageStatus)
            st.bindString(3, virusScanStatus)
            if (remoteObjectKey == null) st.bindNull(4) else st.bindString(4, remoteObjectKey!!)
            // Null keeps the recorded upload time; a non-null value replaces it.
            if (uploadedAt == null) st.bindNull(5) else st.bindLong(5, uploadedAt!!.toLong())
            st.bindLong(6, updatedAt.toLong())
            st.bindLong(7, attachmentId.toLong())
        }.let { }

    /**
     * lastExtractionJobId is set directly, so a null jobId clears the link to the earlier job. A
     * null reviewedAt keeps the earlier review time.
     */
    override suspend fun updateAttachmentExtractionState(attachmentId: Long, extractionStatus: String, jobId: Long?, reviewedAt: Long?, updatedAt: Long): Unit =
        write(db, "UPDATE case_attachments SET lastExtractionJobId = ?, extractionStatus = ?, extractionReviewedAtEpochMillis = COALESCE(?, extractionReviewedAtEpochMillis), updatedAtEpochMillis = ? WHERE id = ? AND deletedAtEpochMillis IS NULL") { st ->
            if (jobId == null) st.bindNull(1) else st.bindLong(1, jobId!!.toLong())
            st.bindString(2, extractionStatus)
            if (reviewedAt == null) st.bindNull(3) else st.bindLong(3, reviewedAt!!.toLong())
            st.bindLong(4, updatedAt.toLong())
            st.bindLong(5, attachmentId.toLong())
        }.let { }

    /**
     * reviewStatus is always replaced. reviewedAt and reviewerTitle keep their stored values when
     * null, so this method cannot clear them. Deleted attachments are skipped.
     */
    override suspend fun updateReviewState(attachmentId: Long, reviewStatus: String, reviewedAt: Long?, reviewerTitle: String?, updatedAt: Long): Unit =
        write(db, "UPDATE case_attachments SET reviewStatus = ?, reviewedAtEpochMillis = COALESCE(?, reviewedAtEpochMillis), reviewerTitle = COALESCE(?, reviewerTitle), updatedAtEpochMillis = ? WHERE id = ? AND deletedAtEpochMillis IS NULL") { st ->
            st.bindString(1, reviewStatus)
            if (reviewedAt == null) st.bindNull(2) else st.bindLong(2, reviewedAt!!.toLong())
            if (reviewerTitle == null) st.bindNull(3) else st.bindString(3, reviewerTitle!!)
            st.bindLong(4, updatedAt.toLong())
            st.bindLong(5, attachmentId.toLong())
        }.let { }

    /**
     * The first deletion time is kept, as with clients and cases.
     */
    override suspend fun softDeleteAttachment(id: Long, deletedAt: Long): Unit =
        write(db, "UPDATE case_attachments SET deletedAtEpochMillis = ?, updatedAtEpochMillis = ? WHERE id = ? AND deletedAtEpochMillis IS NULL") { st ->
            st.bindLong(1, deletedAt.toLong())
            st.bindLong(2, deletedAt.toLong())
            st.bindLong(3, id.toLong())
        }.let { }

    /**
     * LIMIT is bound like any parameter. 0 gives an empty list, and a negative value means no
     * limit in SQLite. Newest activity first.
     */
    override fun observeActivityForCase(caseId: Long, limit: Int): Flow<List<CaseActivityEntity>> =
        flow(db, arrayOf("case_activities"), "SELECT * FROM case_activities WHERE caseId = ? ORDER BY occurredAtEpochMillis DESC LIMIT ?", { st ->
            st.bindLong(1, caseId.toLong())
            // Second placeholder, bound as a long.
            st.bindLong(2, limit.toLong())
        }) { list(it, ::readCaseActivityEntity) }

    /**
     * Same ordering and LIMIT rules, across every case.
     */
    override fun observeRecentActivities(limit: Int): Flow<List<CaseActivityEntity>> =
        flow(db, arrayOf("case_activities"), "SELECT * FROM case_activities ORDER BY occurredAtEpochMillis DESC LIMIT ?", { st ->
            st.bindLong(1, limit.toLong())
        }) { list(it, ::readCaseActivityEntity) }

    /**
     * These queries have no deletion filter for activities, so an inserted activity shows in both
     * activity feeds.
     */
    override suspend fun insertActivity(entity: CaseActivityEntity): Long =
        insert(db, "case_activities", SQLiteDatabase.CONFLICT_ABORT, valuesCaseActivityEntity(entity))

    /**
     * Looked up by id alone; no deletion column is checked for jobs.
     */
    override suspend fun findExtractionJobById(id: Long): AttachmentExtractionJobEntity? =
        read(db, "SELECT * FROM attachment_extraction_jobs WHERE id = ? LIMIT 1", { st ->
            st.bindLong(1, id.toLong())
        }) { one(it, ::readAttachmentExtractionJobEntity) }

    /**
     * Id 0 lets SQLite assign the job id; a conflict aborts the insert.
     */
    override suspend fun insertExtractionJob(entity: AttachmentExtractionJobEntity): Long =
        insert(db, "attachment_extraction_jobs", SQLiteDatabase.CONFLICT_ABORT, valuesAttachmentExtractionJobEntity(entity))

    /**
     * status is always replaced. Every other column changes only when its argument is non-null, so
     * values build up over calls. For example, startedAt 5000 and then a call with startedAt null
     * and completedAt 9000 leaves startedAt 5000 and completedAt 9000. A failureReason, once set,
     * cannot be cleared here.
     */
    override suspend fun updateExtractionJobStatus(jobId: Long, status: String, backendRequestId: String?, startedAt: Long?, completedAt: Long?, failureReason: String?, updatedAt: Long): Unit =
        write(db, "UPDATE attachment_extraction_jobs SET status = ?, backendRequestId = COALESCE(?, backendRequestId), startedAtEpochMillis = COALESCE(?, startedAtEpochMillis), completedAtEpochMillis = COALESCE(?, completedAtEpochMillis), failureReason = COALESCE(?, failureReason), updatedAtEpochMillis = ? WHERE id = ?") { st ->
            st.bindString(1, status)
            if (backendRequestId == null) st.bindNull(2) else st.bindString(2, backendRequestId!!)
            if (startedAt == null) st.bindNull(3) else st.bindLong(3, startedAt!!.toLong())
            if (completedAt == null) st.bindNull(4) else st.bindLong(4, completedAt!!.toLong())
            if (failureReason == null) st.bindNull(5) else st.bindString(5, failureReason!!)
            st.bindLong(6, updatedAt.toLong())
            st.bindLong(7, jobId.toLong())
        }.let { }

    /**
     * Same COALESCE rule: a null reviewedAt or reviewerTitle leaves the earlier value in place.
     */
    override suspend fun updateExtractionJobReviewState(jobId: Long, reviewStatus: String, reviewedAt: Long?, reviewerTitle: String?, updatedAt: Long): Unit =
        write(db, "UPDATE attachment_extraction_jobs SET reviewStatus = ?, reviewedAtEpochMillis = COALESCE(?, reviewedAtEpochMillis), reviewerTitle = COALESCE(?, reviewerTitle), updatedAtEpochMillis = ? WHERE id = ?") { st ->
            st.bindString(1, reviewStatus)
            if (reviewedAt == null) st.bindNull(2) else st.bindLong(2, reviewedAt!!.toLong())
            if (reviewerTitle == null) st.bindNull(3) else st.bindString(3, reviewerTitle!!)
            st.bindLong(4, updatedAt.toLong())
            st.bindLong(5, jobId.toLong())
        }.let { }

    /**
     * Every job for one attachment, newest first.
     */
    override fun observeExtractionJobsForAttachment(attachmentId: Long): Flow<List<AttachmentExtractionJobEntity>> =
        flow(db, arrayOf("attachment_extraction_jobs"), "SELECT * FROM attachment_extraction_jobs WHERE attachmentId = ? ORDER BY createdAtEpochMillis DESC", { st ->
            st.bindLong(1, attachmentId.toLong())
        }) { list(it, ::readAttachmentExtractionJobEntity) }

    /**
     * Every job for one case, newest first.
     */
    override fun observeExtractionJobsForCase(caseId: Long): Flow<List<AttachmentExtractionJobEntity>> =
        flow(db, arrayOf("attachment_extraction_jobs"), "SELECT * FROM attachment_extraction_jobs WHERE caseId = ? ORDER BY createdAtEpochMillis DESC", { st ->
            st.bindLong(1, caseId.toLong())
        }) { list(it, ::readAttachmentExtractionJobEntity) }

    /**
     * Only the first review state; observeExtractionJobsForAttorneyWorkflow also covers the later
     * ones.
     */
    override fun observeExtractionJobsPendingReview(): Flow<List<AttachmentExtractionJobEntity>> =
        flow(db, arrayOf("attachment_extraction_jobs"), "SELECT * FROM attachment_extraction_jobs WHERE reviewStatus = 'PENDING_ATTORNEY_REVIEW' ORDER BY createdAtEpochMillis DESC", { }) { list(it, ::readAttachmentExtractionJobEntity) }

    /**
     * Includes APPROVED jobs, which countExtractionJobsNeedingAttorneyReview leaves out, so this
     * list can be longer than that count.
     */
    override fun observeExtractionJobsForAttorneyWorkflow(): Flow<List<AttachmentExtractionJobEntity>> =
        flow(db, arrayOf("attachment_extraction_jobs"), "SELECT * FROM attachment_extraction_jobs WHERE reviewStatus IN ('PENDING_ATTORNEY_REVIEW', 'PARTIALLY_APPROVED', 'NEEDS_CORRECTION', 'APPROVED') ORDER BY createdAtEpochMillis DESC", { }) { list(it, ::readAttachmentExtractionJobEntity) }

    /**
     * Three of the four workflow states; APPROVED jobs are not counted.
     */
    override suspend fun countExtractionJobsNeedingAttorneyReview(): Int =
        read(db, "SELECT COUNT(*) FROM attachment_extraction_jobs WHERE reviewStatus IN ('PENDING_ATTORNEY_REVIEW', 'PARTIALLY_APPROVED', 'NEEDS_CORRECTION')", { }) { single(it, { c -> c.getInt(0) }) }

    /**
     * Fields have no deletion filter here.
     */
    override suspend fun findExtractionFieldById(id: Long): AttachmentExtractionFieldEntity? =
        read(db, "SELECT * FROM attachment_extraction_fields WHERE id = ? LIMIT 1", { st ->
            st.bindLong(1, id.toLong())
        }) { one(it, ::readAttachmentExtractionFieldEntity) }

    /**
     * Id 0 lets SQLite assign the field id.
     */
    override suspend fun insertExtractionField(entity: AttachmentExtractionFieldEntity): Long =
        insert(db, "attachment_extraction_fields", SQLiteDatabase.CONFLICT_ABORT, valuesAttachmentExtractionFieldEntity(entity))

    /**
     * Oldest field first. findExtractionFieldsForJob runs the same SQL once, so keep the two in
     * step.
     */
    override fun observeExtractionFieldsForJob(jobId: Long): Flow<List<AttachmentExtractionFieldEntity>> =
        flow(db, arrayOf("attachment_extraction_fields"), "SELECT * FROM attachment_extraction_fields WHERE extractionJobId = ? ORDER BY createdAtEpochMillis ASC", { st ->
            st.bindLong(1, jobId.toLong())
        }) { list(it, ::readAttachmentExtractionFieldEntity) }

    /**
     * One-shot form of observeExtractionFieldsForJob, in the same order.
     */
    override suspend fun findExtractionFieldsForJob(jobId: Long): List<AttachmentExtractionFieldEntity> =
        read(db, "SELECT * FROM attachment_extraction_fields WHERE extractionJobId = ? ORDER BY createdAtEpochMillis ASC", { st ->
            st.bindLong(1, jobId.toLong())
        }) { list(it, ::readAttachmentExtractionFieldEntity) }

    /**
     * One string per field row, duplicates kept. With no ORDER BY the order is not defined, so
     * treat the result as a set of counts rather than a sequence.
     */
    override suspend fun extractionFieldDecisionStatuses(jobId: Long): List<String> =
        read(db, "SELECT decisionStatus FROM attachment_extraction_fields WHERE extractionJobId = ?", { st ->
            st.bindLong(1, jobId.toLong())
        }) { list(it, { c -> c.getString(0) }) }

    /**
     * decisionStatus is always replaced. The edited value, reviewer title, note and review time
     * change only when non-null, so a null cannot clear an earlier attorney edit.
     */
    override suspend fun updateExtractionFieldReviewState(fieldId: Long, decisionStatus: String, attorneyEditedValue: String?, reviewerTitle: String?, reviewNote: String?, reviewedAt: Long?, updatedAt: Long): Unit =
        write(db, "UPDATE attachment_extraction_fields SET decisionStatus = ?, attorneyEditedValue = COALESCE(?, attorneyEditedValue), reviewerTitle = COALESCE(?, reviewerTitle), reviewNote = COALESCE(?, reviewNote), reviewedAtEpochMillis = COALESCE(?, reviewedAtEpochMillis), updatedAtEpochMillis = ? WHERE id = ?") { st ->
            st.bindString(1, decisionStatus)
            if (attorneyEditedValue == null) st.bindNull(2) else st.bindString(2, attorneyEditedValue!!)
            if (reviewerTitle == null) st.bindNull(3) else st.bindString(3, reviewerTitle!!)
            if (reviewNote == null) st.bindNull(4) else st.bindString(4, reviewNote!!)
            if (reviewedAt == null) st.bindNull(5) else st.bindLong(5, reviewedAt!!.toLong())
            st.bindLong(6, updatedAt.toLong())
            st.bindLong(7, fieldId.toLong())
        }.let { }

    /**
     * Appended like the attachment review events; nothing here changes them later.
     */
    override suspend fun insertExtractionReviewEvent(entity: AttachmentExtractionReviewEventEntity): Long =
        insert(db, "attachment_extraction_review_events", SQLiteDatabase.CONFLICT_ABORT, valuesAttachmentExtractionReviewEventEntity(entity))

    /**
     * Oldest event first, giving the job's review history in order.
     */
    override fun observeExtractionReviewEvents(jobId: Long): Flow<List<AttachmentExtractionReviewEventEntity>> =
        flow(db, arrayOf("attachment_extraction_review_events"), "SELECT * FROM attachment_extraction_review_events WHERE extractionJobId = ? ORDER BY occurredAtEpochMillis ASC", { st ->
            st.bindLong(1, jobId.toLong())
        }) { list(it, ::readAttachmentExtractionReviewEventEntity) }

    /**
     * Id 0 lets SQLite assign the session id, which attachUploadSession can later link to an
     * attachment.
     */
    override suspend fun insertUploadSession(entity: AttachmentUploadSessionEntity): Long =
        insert(db, "attachment_upload_sessions", SQLiteDatabase.CONFLICT_ABORT, valuesAttachmentUploadSessionEntity(entity))

    /**
     * Maps one row by column name, so the column order of SELECT * does not matter, but a missing
     * column makes getColumnIndexOrThrow throw. Numeric getters cannot return null, so nullable
     * columns check isNull first. Other columns are read directly and must hold a value.
     */
    private fun readAttachmentExtractionFieldEntity(c: Cursor) = AttachmentExtractionFieldEntity(
        id = c.getLong(c.getColumnIndexOrThrow("id")),
        extractionJobId = c.getLong(c.getColumnIndexOrThrow("extractionJobId")),
        attachmentId = c.getLong(c.getColumnIndexOrThrow("attachmentId")),
        fieldKey = c.getString(c.getColumnIndexOrThrow("fieldKey")),
        fieldTitle = c.getString(c.getColumnIndexOrThrow("fieldTitle")),
        extractedValue = c.getString(c.getColumnIndexOrThrow("extractedValue")),
        normalizedValue = if (c.isNull(c.getColumnIndexOrThrow("normalizedValue"))) null else c.getString(c.getColumnIndexOrThrow("normalizedValue")),
        confidence = c.getDouble(c.getColumnIndexOrThrow("confidence")),
        sourcePageNumber = if (c.isNull(c.getColumnIndexOrThrow("sourcePageNumber"))) null else c.getInt(c.getColumnIndexOrThrow("sourcePageNumber")),
        sourceTextPreview = if (c.isNull(c.getColumnIndexOrThrow("sourceTextPreview"))) null else c.getString(c.getColumnIndexOrThrow("sourceTextPreview")),
        riskLevel = c.getString(c.getColumnIndexOrThrow("riskLevel")),
        decisionStatus = c.getString(c.getColumnIndexOrThrow("decisionStatus")),
        attorneyEditedValue = if (c.isNull(c.getColumnIndexOrThrow("attorneyEditedValue"))) null else c.getString(c.getColumnIndexOrThrow("attorneyEditedValue")),
        reviewerTitle = if (c.isNull(c.getColumnIndexOrThrow("reviewerTitle"))) null else c.getString(c.getColumnIndexOrThrow("reviewerTitle")),
        reviewNote = if (c.isNull(c.getColumnIndexOrThrow("reviewNote"))) null else c.getString(c.getColumnIndexOrThrow("reviewNote")),
        reviewedAtEpochMillis = if (c.isNull(c.getColumnIndexOrThrow("reviewedAtEpochMillis"))) null else c.getLong(c.getColumnIndexOrThrow("reviewedAtEpochMillis")),
        createdAtEpochMillis = c.getLong(c.getColumnIndexOrThrow("createdAtEpochMillis")),
        updatedAtEpochMillis = c.getLong(c.getColumnIndexOrThrow("updatedAtEpochMillis")),
    )

    /**
     * Same by-name rules. clientId, backendRequestId and the later timestamps are the nullable
     * columns; userConsentAtEpochMillis is required.
     */
    private fun readAttachmentExtractionJobEntity(c: Cursor) = AttachmentExtractionJobEntity(
        id = c.getLong(c.getColumnIndexOrThrow("id")),
        attachmentId = c.getLong(c.getColumnIndexOrThrow("attachmentId")),
        caseId = c.getLong(c.getColumnIndexOrThrow("caseId")),
        clientId = if (c.isNull(c.getColumnIndexOrThrow("clientId"))) null else c.getLong(c.getColumnIndexOrThrow("clientId")),
        provider = c.getString(c.getColumnIndexOrThrow("provider")),
        modelVersion = c.getString(c.getColumnIndexOrThrow("modelVersion")),
        status = c.getString(c.getColumnIndexOrThrow("status")),
        reviewStatus = c.getString(c.getColumnIndexOrThrow("reviewStatus")),
        riskLevel = c.getString(c.getColumnIndexOrThrow("riskLevel")),
        requestedFieldsCsv = c.getString(c.getColumnIndexOrThrow("requestedFieldsCsv")),
        consentVersion = c.getString(c.getColumnIndexOrThrow("consentVersion")),
        redactionProfile = c.getString(c.getColumnIndexOrThrow("redactionProfile")),
        backendRequestId = if (c.isNull(c.getColumnIndexOrThrow("backendRequestId"))) null else c.getString(c.getColumnIndexOrThrow("backendRequestId")),
        userConsentAtEpochMillis = c.getLong(c.getColumnIndexOrThrow("userConsentAtEpochMillis")),
        startedAtEpochMillis = if (c.isNull(c.getColumnIndexOrThrow("startedAtEpochMillis"))) null else c.getLong(c.getColumnIndexOrThrow("startedAtEpochMillis")),
        completedAtEpochMillis = if (c.isNull(c.getColumnIndexOrThrow("completedAtEpochMillis"))) null else c.getLong(c.getColumnIndexOrThrow("completedAtEpochMillis")),
        reviewedAtEpochMillis = if (c.isNull(c.getColumnIndexOrThrow("reviewedAtEpochMillis"))) null else c.getLong(c.getColumnIndexOrThrow("reviewedAtEpochMillis")),
        reviewerTitle = if (c.isNull(c.getColumnIndexOrThrow("reviewerTitle"))) null else c.getString(c.getColumnIndexOrThrow("reviewerTitle")),
        failureReason = if (c.isNull(c.getColumnIndexOrThrow("failureReason"))) null else c.getString(c.getColumnIndexOrThrow("failureReason")),
        createdAtEpochMillis = c.getLong(c.getColumnIndexOrThrow("createdAtEpochMillis")),
        updatedAtEpochMillis = c.getLong(c.getColumnIndexOrThrow("updatedAtEpochMillis")),
    )

    /**
     * extractionFieldId and note may be NULL and map to null; reviewerTitle is read as required.
     */
    private fun readAttachmentExtractionReviewEventEntity(c: Cursor) = AttachmentExtractionReviewEventEntity(
        id = c.getLong(c.getColumnIndexOrThrow("id")),
        extractionJobId = c.getLong(c.getColumnIndexOrThrow("extractionJobId")),
        extractionFieldId = if (c.isNull(c.getColumnIndexOrThrow("extractionFieldId"))) null else c.getLong(c.getColumnIndexOrThrow("extractionFieldId")),
        eventType = c.getString(c.getColumnIndexOrThrow("eventType")),
        reviewerTitle = c.getString(c.getColumnIndexOrThrow("reviewerTitle")),
        note = if (c.isNull(c.getColumnIndexOrThrow("note"))) null else c.getString(c.getColumnIndexOrThrow("note")),
        occurredAtEpochMillis = c.getLong(c.getColumnIndexOrThrow("occurredAtEpochMillis")),
    )

    /**
     * Same by-name mapping; only note may be NULL.
     */
    private fun readAttachmentReviewEventEntity(c: Cursor) = AttachmentReviewEventEntity(
        id = c.getLong(c.getColumnIndexOrThrow("id")),
        attachmentId = c.getLong(c.getColumnIndexOrThrow("attachmentId")),
        reviewStatus = c.getString(c.getColumnIndexOrThrow("reviewStatus")),
        reviewerTitle = c.getString(c.getColumnIndexOrThrow("reviewerTitle")),
        note = if (c.isNull(c.getColumnIndexOrThrow("note"))) null else c.getString(c.getColumnIndexOrThrow("note")),
        occurredAtEpochMillis = c.getLong(c.getColumnIndexOrThrow("occurredAtEpochMillis")),
    )

    /**
     * clientId, reminderId, attachmentId and description are optional; caseId, type, title and
     * actor are required.
     */
    private fun readCaseActivityEntity(c: Cursor) = CaseActivityEntity(
        id = c.getLong(c.getColumnIndexOrThrow("id")),
        caseId = c.getLong(c.getColumnIndexOrThrow("caseId")),
        clientId = if (c.isNull(c.getColumnIndexOrThrow("clientId"))) null else c.getLong(c.getColumnIndexOrThrow("clientId")),
        reminderId = if (c.isNull(c.getColumnIndexOrThrow("reminderId"))) null else c.getLong(c.getColumnIndexOrThrow("reminderId")),
        attachmentId = if (c.isNull(c.getColumnIndexOrThrow("attachmentId"))) null else c.getLong(c.getColumnIndexOrThrow("attachmentId")),
        activityType = c.getString(c.getColumnIndexOrThrow("activityType")),
        title = c.getString(c.getColumnIndexOrThrow("title")),
        description = if (c.isNull(c.getColumnIndexOrThrow("description"))) null else c.getString(c.getColumnIndexOrThrow("description")),
        actorTitle = c.getString(c.getColumnIndexOrThrow("actorTitle")),
        occurredAtEpochMillis = c.getLong(c.getColumnIndexOrThrow("occurredAtEpochMillis")),
    )

    /**
     * contentHashVerified and requiresReview are stored as integers, and any nonzero value reads
     * as true. Column names must match valuesCaseAttachmentEntity exactly.
     */
    private fun readCaseAttachmentEntity(c: Cursor) = CaseAttachmentEntity(
        id = c.getLong(c.getColumnIndexOrThrow("id")),
        caseId = c.getLong(c.getColumnIndexOrThrow("caseId")),
        clientId = if (c.isNull(c.getColumnIndexOrThrow("clientId"))) null else c.getLong(c.getColumnIndexOrThrow("clientId")),
        displayName = c.getString(c.getColumnIndexOrThrow("displayName")),
        originalFileName = if (c.isNull(c.getColumnIndexOrThrow("originalFileName"))) null else c.getString(c.getColumnIndexOrThrow("originalFileName")),
        mimeType = if (c.isNull(c.getColumnIndexOrThrow("mimeType"))) null else c.getString(c.getColumnIndexOrThrow("mimeType")),
        sizeBytes = if (c.isNull(c.getColumnIndexOrThrow("sizeBytes"))) null else c.getLong(c.getColumnIndexOrThrow("sizeBytes")),
        attachmentType = c.getString(c.getColumnIndexOrThrow("attachmentType")),
        localUri = if (c.isNull(c.getColumnIndexOrThrow("localUri"))) null else c.getString(c.getColumnIndexOrThrow("localUri")),
        originalLocalUri = if (c.isNull(c.getColumnIndexOrThrow("originalLocalUri"))) null else c.getString(c.getColumnIndexOrThrow("originalLocalUri")),
        originalSizeBytes = if (c.isNull(c.getColumnIndexOrThrow("originalSizeBytes"))) null else c.getLong(c.getColumnIndexOrThrow("originalSizeBytes")),
        originalChecksumSha256 = if (c.isNull(c.getColumnIndexOrThrow("originalChecksumSha256"))) null else c.getString(c.getColumnIndexOrThrow("originalChecksumSha256")),
        optimizationMode = c.getString(c.getColumnIndexOrThrow("optimizationMode")),
        optimizationSavingsBytes = c.getLong(c.getColumnIndexOrThrow("optimizationSavingsBytes")),
        remoteObjectKey = if (c.isNull(c.getColumnIndexOrThrow("remoteObjectKey"))) null else c.getString(c.getColumnIndexOrThrow("remoteObjectKey")),
        checksumSha256 = if (c.isNull(c.getColumnIndexOrThrow("checksumSha256"))) null else c.getString(c.getColumnIndexOrThrow("checksumSha256")),
        storageStatus = c.getString(c.getColumnIndexOrThrow("storageStatus")),
        uploadSessionId = if (c.isNull(c.getColumnIndexOrThrow("uploadSessionId"))) null else c.getLong(c.getColumnIndexOrThrow("uploadSessionId")),
        uploadStatus = c.getString(c.getColumnIndexOrThrow("uploadStatus")),
        reviewStatus = c.getString(c.getColumnIndexOrThrow("reviewStatus")),
        reviewRequiredReason = if (c.isNull(c.getColumnIndexOrThrow("reviewRequiredReason"))) null else c.getString(c.getColumnIndexOrThrow("reviewRequiredReason")),
        virusScanStatus = c.getString(c.getColumnIndexOrThrow("virusScanStatus")),
        contentHashVerified = c.getInt(c.getColumnIndexOrThrow("contentHashVerified")) != 0,
        uploadedAtEpochMillis = if (c.isNull(c.getColumnIndexOrThrow("uploadedAtEpochMillis"))) null else c.getLong(c.getColumnIndexOrThrow("uploadedAtEpochMillis")),
        reviewedAtEpochMillis = if (c.isNull(c.getColumnIndexOrThrow("reviewedAtEpochMillis"))) null else c.getLong(c.getColumnIndexOrThrow("reviewedAtEpochMillis")),
        reviewerTitle = if (c.isNull(c.getColumnIndexOrThrow("reviewerTitle"))) null else c.getString(c.getColumnIndexOrThrow("reviewerTitle")),
        remoteAccessExpiresAtEpochMillis = if (c.isNull(c.getColumnIndexOrThrow("remoteAccessExpiresAtEpochMillis"))) null else c.getLong(c.getColumnIndexOrThrow("remoteAccessExpiresAtEpochMillis")),
        extractionStatus = c.getString(c.getColumnIndexOrThrow("extractionStatus")),
        lastExtractionJobId = if (c.isNull(c.getColumnIndexOrThrow("lastExtractionJobId"))) null else c.getLong(c.getColumnIndexOrThrow("lastExtractionJobId")),
        extractionReviewedAtEpochMillis = if (c.isNull(c.getColumnIndexOrThrow("extractionReviewedAtEpochMillis"))) null else c.getLong(c.getColumnIndexOrThrow("extractionReviewedAtEpochMillis")),
        requiresReview = c.getInt(c.getColumnIndexOrThrow("requiresReview")) != 0,
        note = if (c.isNull(c.getColumnIndexOrThrow("note"))) null else c.getString(c.getColumnIndexOrThrow("note")),
        createdAtEpochMillis = c.getLong(c.getColumnIndexOrThrow("createdAtEpochMillis")),
        updatedAtEpochMillis = c.getLong(c.getColumnIndexOrThrow("updatedAtEpochMillis")),
        deletedAtEpochMillis = if (c.isNull(c.getColumnIndexOrThrow("deletedAtEpochMillis"))) null else c.getLong(c.getColumnIndexOrThrow("deletedAtEpochMillis")),
    )

    /**
     * confidentialityLevel is read as a plain Int, and isImportant is true for any nonzero value.
     */
    private fun readLegalCaseEntity(c: Cursor) = LegalCaseEntity(
        id = c.getLong(c.getColumnIndexOrThrow("id")),
        clientId = if (c.isNull(c.getColumnIndexOrThrow("clientId"))) null else c.getLong(c.getColumnIndexOrThrow("clientId")),
        title = c.getString(c.getColumnIndexOrThrow("title")),
        caseNumber = if (c.isNull(c.getColumnIndexOrThrow("caseNumber"))) null else c.getString(c.getColumnIndexOrThrow("caseNumber")),
        archiveNumber = if (c.isNull(c.getColumnIndexOrThrow("archiveNumber"))) null else c.getString(c.getColumnIndexOrThrow("archiveNumber")),
        opponentName = if (c.isNull(c.getColumnIndexOrThrow("opponentName"))) null else c.getString(c.getColumnIndexOrThrow("opponentName")),
        courtComplex = if (c.isNull(c.getColumnIndexOrThrow("courtComplex"))) null else c.getString(c.getColumnIndexOrThrow("courtComplex")),
        branchName = if (c.isNull(c.getColumnIndexOrThrow("branchName"))) null else c.getString(c.getColumnIndexOrThrow("branchName")),
        caseType = if (c.isNull(c.getColumnIndexOrThrow("caseType"))) null else c.getString(c.getColumnIndexOrThrow("caseType")),
        status = c.getString(c.getColumnIndexOrThrow("status")),
        confidentialityLevel = c.getInt(c.getColumnIndexOrThrow("confidentialityLevel")),
        isImportant = c.getInt(c.getColumnIndexOrThrow("isImportant")) != 0,
        lastStatusNote = if (c.isNull(c.getColumnIndexOrThrow("lastStatusNote"))) null else c.getString(c.getColumnIndexOrThrow("lastStatusNote")),
        lastStatusUpdatedAtEpochMillis = if (c.isNull(c.getColumnIndexOrThrow("lastStatusUpdatedAtEpochMillis"))) null else c.getLong(c.getColumnIndexOrThrow("lastStatusUpdatedAtEpochMillis")),
        note = if (c.isNull(c.getColumnIndexOrThrow("note"))) null else c.getString(c.getColumnIndexOrThrow("note")),
        createdAtEpochMillis = c.getLong(c.getColumnIndexOrThrow("createdAtEpochMillis")),
        updatedAtEpochMillis = c.getLong(c.getColumnIndexOrThrow("updatedAtEpochMillis")),
        closedAtEpochMillis = if (c.isNull(c.getColumnIndexOrThrow("closedAtEpochMillis"))) null else c.getLong(c.getColumnIndexOrThrow("closedAtEpochMillis")),
        deletedAtEpochMillis = if (c.isNull(c.getColumnIndexOrThrow("deletedAtEpochMillis"))) null else c.getLong(c.getColumnIndexOrThrow("deletedAtEpochMillis")),
    )

    /**
     * isArchived reads as true for any nonzero value. Contact and identity columns such as mobile,
     * nationalId and email may be NULL.
     */
    private fun readLegalClientEntity(c: Cursor) = LegalClientEntity(
        id = c.getLong(c.getColumnIndexOrThrow("id")),
        displayName = c.getString(c.getColumnIndexOrThrow("displayName")),
        personType = c.getString(c.getColumnIndexOrThrow("personType")),
        firstName = if (c.isNull(c.getColumnIndexOrThrow("firstName"))) null else c.getString(c.getColumnIndexOrThrow("firstName")),
        lastName = if (c.isNull(c.getColumnIndexOrThrow("lastName"))) null else c.getString(c.getColumnIndexOrThrow("lastName")),
        organizationName = if (c.isNull(c.getColumnIndexOrThrow("organizationName"))) null else c.getString(c.getColumnIndexOrThrow("organizationName")),
        mobile = if (c.isNull(c.getColumnIndexOrThrow("mobile"))) null else c.getString(c.getColumnIndexOrThrow("mobile")),
        nationalId = if (c.isNull(c.getColumnIndexOrThrow("nationalId"))) null else c.getString(c.getColumnIndexOrThrow("nationalId")),
        email = if (c.isNull(c.getColumnIndexOrThrow("email"))) null else c.getString(c.getColumnIndexOrThrow("email")),
        address = if (c.isNull(c.getColumnIndexOrThrow("address"))) null else c.getString(c.getColumnIndexOrThrow("address")),
        note = if (c.isNull(c.getColumnIndexOrThrow("note"))) null else c.getString(c.getColumnIndexOrThrow("note")),
        isArchived = c.getInt(c.getColumnIndexOrThrow("isArchived")) != 0,
        createdAtEpochMillis = c.getLong(c.getColumnIndexOrThrow("createdAtEpochMillis")),
        updatedAtEpochMillis = c.getLong(c.getColumnIndexOrThrow("updatedAtEpochMillis")),
        deletedAtEpochMillis = if (c.isNull(c.getColumnIndexOrThrow("deletedAtEpochMillis"))) null else c.getLong(c.getColumnIndexOrThrow("deletedAtEpochMillis")),
    )

    /**
     * Builds the column map for insertExtractionField. Null properties are put as SQL NULL, and
     * the reader maps them back to null.
     */
    private fun valuesAttachmentExtractionFieldEntity(e: AttachmentExtractionFieldEntity) = ContentValues().apply {
        // A nonzero id is written as given, so reusing an existing id fails under CONFLICT_ABORT.
        if (e.id != 0L) put("id", e.id)
        put("extractionJobId", e.extractionJobId)
        put("attachmentId", e.attachmentId)
        put("fieldKey", e.fieldKey)
        put("fieldTitle", e.fieldTitle)
        put("extractedValue", e.extractedValue)
        put("normalizedValue", e.normalizedValue)
        put("confidence", e.confidence)
        // A null page number is stored as NULL, not 0.
        put("sourcePageNumber", e.sourcePageNumber)
        put("sourceTextPreview", e.sourceTextPreview)
        put("riskLevel", e.riskLevel)
        put("decisionStatus", e.decisionStatus)
        put("attorneyEditedValue", e.attorneyEditedValue)
        put("reviewerTitle", e.reviewerTitle)
        put("reviewNote", e.reviewNote)
        put("reviewedAtEpochMillis", e.reviewedAtEpochMillis)
        put("createdAtEpochMillis", e.createdAtEpochMillis)
        put("updatedAtEpochMillis", e.updatedAtEpochMillis)
    }

    /**
     * Same id rule for jobs. Every other column is written, with null ones as NULL.
     */
    private fun valuesAttachmentExtractionJobEntity(e: AttachmentExtractionJobEntity) = ContentValues().apply {
        if (e.id != 0L) put("id", e.id)
        put("attachmentId", e.attachmentId)
        put("caseId", e.caseId)
        put("clientId", e.clientId)
        put("provider", e.provider)
        put("modelVersion", e.modelVersion)
        put("status", e.status)
        put("reviewStatus", e.reviewStatus)
        put("riskLevel", e.riskLevel)
        put("requestedFieldsCsv", e.requestedFieldsCsv)
        put("consentVersion", e.consentVersion)
        put("redactionProfile", e.redactionProfile)
        put("backendRequestId", e.backendRequestId)
        put("userConsentAtEpochMillis", e.userConsentAtEpochMillis)
        put("startedAtEpochMillis", e.startedAtEpochMillis)
        put("completedAtEpochMillis", e.completedAtEpochMillis)
        put("reviewedAtEpochMillis", e.reviewedAtEpochMillis)
        put("reviewerTitle", e.reviewerTitle)
        put("failureReason", e.failureReason)
        put("createdAtEpochMillis", e.createdAtEpochMillis)
        put("updatedAtEpochMillis", e.updatedAtEpochMillis)
    }

    /**
     * Same id rule; a null extractionFieldId is stored as NULL.
     */
    private fun valuesAttachmentExtractionReviewEventEntity(e: AttachmentExtractionReviewEventEntity) = ContentValues().apply {
        if (e.id != 0L) put("id", e.id)
        put("extractionJobId", e.extractionJobId)
        put("extractionFieldId", e.extractionFieldId)
        put("eventType", e.eventType)
        put("reviewerTitle", e.reviewerTitle)
        put("note", e.note)
        put("occurredAtEpochMillis", e.occurredAtEpochMillis)
    }

    /**
     * Same id rule; only note may be null here.
     */
    private fun valuesAttachmentReviewEventEntity(e: AttachmentReviewEventEntity) = ContentValues().apply {
        if (e.id != 0L) put("id", e.id)
        put("attachmentId", e.attachmentId)
        put("reviewStatus", e.reviewStatus)
        put("reviewerTitle", e.reviewerTitle)
        put("note", e.note)
        put("occurredAtEpochMillis", e.occurredAtEpochMillis)
    }

    /**
     * Column map for insertUploadSession; id 0 leaves the key to SQLite.
     */
    private fun valuesAttachmentUploadSessionEntity(e: AttachmentUploadSessionEntity) = ContentValues().apply {
        if (e.id != 0L) put("id", e.id)
        put("attachmentId", e.attachmentId)
        put("uploadStatus", e.uploadStatus)
        put("signedUploadUrlExpiresAtEpochMillis", e.signedUploadUrlExpiresAtEpochMillis)
        put("remoteObjectKey", e.remoteObjectKey)
        put("backendRequestId", e.backendRequestId)
        put("retryCount", e.retryCount)
        put("failureReason", e.failureReason)
        put("createdAtEpochMillis", e.createdAtEpochMillis)
        put("updatedAtEpochMillis", e.updatedAtEpochMillis)
    }

    /**
     * Same id rule for activities; the optional links are stored as NULL when absent.
     */
    private fun valuesCaseActivityEntity(e: CaseActivityEntity) = ContentValues().apply {
        if (e.id != 0L) put("id", e.id)
        put("caseId", e.caseId)
        put("clientId", e.clientId)
        put("reminderId", e.reminderId)
        put("attachmentId", e.attachmentId)
        put("activityType", e.activityType)
        put("title", e.title)
        put("description", e.description)
        put("actorTitle", e.actorTitle)
        put("occurredAtEpochMillis", e.occurredAtEpochMillis)
    }

    /**
     * Also the row image for updateAttachment, so an update rewrites every column listed here from
     * the entity.
     */
    private fun valuesCaseAttachmentEntity(e: CaseAttachmentEntity) = ContentValues().apply {
        if (e.id != 0L) put("id", e.id)
        put("caseId", e.caseId)
        put("clientId", e.clientId)
        put("displayName", e.displayName)
        put("originalFileName", e.originalFileName)
        put("mimeType", e.mimeType)
        put("sizeBytes", e.sizeBytes)
        put("attachmentType", e.attachmentType)
        put("localUri", e.localUri)
        put("originalLocalUri", e.originalLocalUri)
        put("originalSizeBytes", e.originalSizeBytes)
        put("originalChecksumSha256", e.originalChecksumSha256)
        put("optimizationMode", e.optimizationMode)
        put("optimizationSavingsBytes", e.optimizationSavingsBytes)
        put("remoteObjectKey", e.remoteObjectKey)
        put("checksumSha256", e.checksumSha256)
        put("storageStatus", e.storageStatus)
        put("uploadSessionId", e.uploadSessionId)
        put("uploadStatus", e.uploadStatus)
        put("reviewStatus", e.reviewStatus)
        put("reviewRequiredReason", e.reviewRequiredReason)
        put("virusScanStatus", e.virusScanStatus)
        // The platform binds a boolean as 1 or 0, matching the reader's nonzero test.
        put("contentHashVerified", e.contentHashVerified)
        put("uploadedAtEpochMillis", e.uploadedAtEpochMillis)
        put("reviewedAtEpochMillis", e.reviewedAtEpochMillis)
        put("reviewerTitle", e.reviewerTitle)
        put("remoteAccessExpiresAtEpochMillis", e.remoteAccessExpiresAtEpochMillis)
        put("extractionStatus", e.extractionStatus)
        put("lastExtractionJobId", e.lastExtractionJobId)
        put("extractionReviewedAtEpochMillis", e.extractionReviewedAtEpochMillis)
        put("requiresReview", e.requiresReview)
        put("note", e.note)
        put("createdAtEpochMillis", e.createdAtEpochMillis)
        put("updatedAtEpochMillis", e.updatedAtEpochMillis)
        // Because this column is written, a full update can also soft-delete a row or clear its
        // deletion.
        put("deletedAtEpochMillis", e.deletedAtEpochMillis)
    }

    /**
     * Row image for both insertCase and updateCase, deletion and closing times included.
     */
    private fun valuesLegalCaseEntity(e: LegalCaseEntity) = ContentValues().apply {
        if (e.id != 0L) put("id", e.id)
        put("clientId", e.clientId)
        put("title", e.title)
        put("caseNumber", e.caseNumber)
        put("archiveNumber", e.archiveNumber)
        put("opponentName", e.opponentName)
        put("courtComplex", e.courtComplex)
        put("branchName", e.branchName)
        put("caseType", e.caseType)
        put("status", e.status)
        put("confidentialityLevel", e.confidentialityLevel)
        // Stored as 1 or 0.
        put("isImportant", e.isImportant)
        put("lastStatusNote", e.lastStatusNote)
        put("lastStatusUpdatedAtEpochMillis", e.lastStatusUpdatedAtEpochMillis)
        put("note", e.note)
        put("createdAtEpochMillis", e.createdAtEpochMillis)
        put("updatedAtEpochMillis", e.updatedAtEpochMillis)
        put("closedAtEpochMillis", e.closedAtEpochMillis)
        put("deletedAtEpochMillis", e.deletedAtEpochMillis)
    }

    /**
     * Row image for both insertClient and updateClient.
     */
    private fun valuesLegalClientEntity(e: LegalClientEntity) = ContentValues().apply {
        if (e.id != 0L) put("id", e.id)
        put("displayName", e.displayName)
        put("personType", e.personType)
        put("firstName", e.firstName)
        put("lastName", e.lastName)
        put("organizationName", e.organizationName)
        put("mobile", e.mobile)
        put("nationalId", e.nationalId)
        put("email", e.email)
        put("address", e.address)
        put("note", e.note)
        // Stored as 1 or 0; setClientArchived writes the same column directly.
        put("isArchived", e.isArchived)
        put("createdAtEpochMillis", e.createdAtEpochMillis)
        put("updatedAtEpochMillis", e.updatedAtEpochMillis)
        // Written on every full update, so updateClient can set or clear deletion.
        put("deletedAtEpochMillis", e.deletedAtEpochMillis)
    }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
