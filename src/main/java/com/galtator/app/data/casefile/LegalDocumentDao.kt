/*
 * Reads and writes legal_documents rows through Room, and a row counts as removed once
 * deletedAtEpochMillis is set. Every read except findDocument skips such rows, and the Flow
 * queries emit again when their tables change. The targeted UPDATEs change one row by id and take
 * updatedAtEpochMillis from the caller. insertDocument replaces a row whose key already exists,
 * and softDeleteDocumentBundle runs the attachment and document soft deletes in one transaction.
 */
package com.galtator.app.data.casefile

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface LegalDocumentDao {

    /**
     * The sort key is the first non-null of deadline, document date and creation time, newest
     * first. A row with no deadline, documentDate 500 and createdAt 100 sorts by 500, ahead of a
     * row with deadline 400. id DESC orders rows with equal keys.
     */
    @Query(
        """
        SELECT * FROM legal_documents
        WHERE deletedAtEpochMillis IS NULL
        ORDER BY COALESCE(deadlineAtEpochMillis, documentDate, createdAtEpochMillis) DESC, id DESC
        """
    )
    fun observeAllActiveDocuments(): Flow<List<LegalDocumentEntity>>

    @Query(
        """
        SELECT * FROM legal_documents
        WHERE caseId = :caseId
            AND deletedAtEpochMillis IS NULL
        ORDER BY COALESCE(deadlineAtEpochMillis, documentDate, createdAtEpochMillis) DESC, id DESC
        """
    )
    /**
     * Every list query here repeats this COALESCE sort key, so a change to the ordering must be
     * made in each of them.
     */
    fun observeDocumentsForCase(caseId: Long): Flow<List<LegalDocumentEntity>>

    @Query(
        """
        SELECT * FROM legal_documents
        WHERE caseId = :caseId
            AND documentType = :documentType
            AND deletedAtEpochMillis IS NULL
        ORDER BY COALESCE(deadlineAtEpochMillis, documentDate, createdAtEpochMillis) DESC, id DESC
        """
    )
    /**
     * documentType is compared with =, so only the exact stored text matches.
     */
    fun observeDocumentsForCaseByType(
        caseId: Long,
        documentType: String
    ): Flow<List<LegalDocumentEntity>>

    @Query(
        """
        SELECT * FROM legal_documents
        WHERE clientId = :clientId
            AND deletedAtEpochMillis IS NULL
        ORDER BY COALESCE(deadlineAtEpochMillis, documentDate, createdAtEpochMillis) DESC, id DESC
        """
    )
    fun observeDocumentsForClient(clientId: Long): Flow<List<LegalDocumentEntity>>

    @Query(
        """
        SELECT * FROM legal_documents
        WHERE id = :documentId
            AND deletedAtEpochMillis IS NULL
        LIMIT 1
        """
    )
    /**
     * Emits null while the id is missing or soft-deleted, then emits the row again once
     * restoreDocument clears deletedAtEpochMillis.
     */
    fun observeDocument(documentId: Long): Flow<LegalDocumentEntity?>

    @Query(
        """
        SELECT COUNT(*) FROM legal_documents
        WHERE caseId = :caseId
            AND deletedAtEpochMillis IS NULL
        """
    )
    /**
     * COUNT(*) yields 0, not null, for a case or client with no live rows.
     */
    fun observeDocumentCountForCase(caseId: Long): Flow<Int>

    @Query(
        """
        SELECT COUNT(*) FROM legal_documents
        WHERE clientId = :clientId
            AND deletedAtEpochMillis IS NULL
        """
    )
    fun observeDocumentCountForClient(clientId: Long): Flow<Int>

    /**
     * type and count are the column names Room maps to LegalDocumentTypeCount. Equal counts fall
     * back to type name, so 3 PETITION, 3 EVIDENCE and 1 NOTICE come out as EVIDENCE, PETITION,
     * NOTICE.
     */
    @Query(
        """
        SELECT documentType AS type, COUNT(*) AS count
        FROM legal_documents
        WHERE caseId = :caseId
            AND deletedAtEpochMillis IS NULL
        GROUP BY documentType
        ORDER BY count DESC, documentType ASC
        """
    )
    fun observeDocumentCountsByType(caseId: Long): Flow<List<LegalDocumentTypeCount>>

    @Query(
        """
        SELECT * FROM legal_documents
        WHERE deadlineAtEpochMillis IS NOT NULL
            AND deadlineAtEpochMillis BETWEEN :fromEpochMillis AND :toEpochMillis
            AND status != 'DONE'
            AND deletedAtEpochMillis IS NULL
        ORDER BY deadlineAtEpochMillis ASC, id ASC
        """
    )
    /**
     * BETWEEN includes both bounds, so a deadline equal to fromEpochMillis or toEpochMillis is
     * returned. A NULL status also fails status != 'DONE' and drops the row. The soonest deadline
     * comes first.
     */
    fun observeDocumentsWithDeadlineBetween(
        fromEpochMillis: Long,
        toEpochMillis: Long
    ): Flow<List<LegalDocumentEntity>>

    @Query(
        """
        SELECT * FROM legal_documents
        WHERE deletedAtEpochMillis IS NULL
            AND (
                searchTitle LIKE '%' || :normalizedQuery || '%'
                OR searchNormalized LIKE '%' || :normalizedQuery || '%'
                OR referenceNumber LIKE '%' || :normalizedQuery || '%'
            )
        ORDER BY COALESCE(deadlineAtEpochMillis, documentDate, createdAtEpochMillis) DESC, id DESC
        LIMIT :limit
        """
    )
    /**
     * The query is wrapped in % on both ends, so an empty query matches every live row with a
     * non-null value in one of the three columns. A % or _ inside the query works as a wildcard,
     * and SQLite LIKE ignores case for ASCII letters only.
     */
    fun searchDocumentsGlobally(
        normalizedQuery: String,
        limit: Int = 100
    ): Flow<List<LegalDocumentEntity>>

    @Query(
        """
        SELECT * FROM legal_documents
        WHERE caseId = :caseId
            AND deletedAtEpochMillis IS NULL
            AND (
                searchTitle LIKE '%' || :normalizedQuery || '%'
                OR searchNormalized LIKE '%' || :normalizedQuery || '%'
                OR referenceNumber LIKE '%' || :normalizedQuery || '%'
            )
        ORDER BY COALESCE(deadlineAtEpochMillis, documentDate, createdAtEpochMillis) DESC, id DESC
        """
    )
    /**
     * Uses the same match as the global search, limited to one case and with no row cap.
     */
    fun searchDocumentsInCase(
        caseId: Long,
        normalizedQuery: String
    ): Flow<List<LegalDocumentEntity>>

    /**
     * Ignores deletedAtEpochMillis, so soft-deleted rows are returned too; the result is null only
     * when no row has the id.
     */
    @Query("SELECT * FROM legal_documents WHERE id = :documentId LIMIT 1")
    suspend fun findDocument(documentId: Long): LegalDocumentEntity?

    @Query(
        """
        SELECT * FROM legal_documents
        WHERE linkedAttachmentId = :attachmentId
            AND deletedAtEpochMillis IS NULL
        LIMIT 1
        """
    )
    /**
     * With LIMIT 1 and no ORDER BY, which row comes back is not fixed when several live rows share
     * the attachment.
     */
    suspend fun findDocumentByAttachment(attachmentId: Long): LegalDocumentEntity?

    @Query(
        """
        SELECT * FROM legal_documents
        WHERE sourceRequestId = :submissionId
            AND deletedAtEpochMillis IS NULL
        LIMIT 1
        """
    )
    suspend fun findDocumentBySubmission(submissionId: Long): LegalDocumentEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDocument(document: LegalDocumentEntity): Long

    @Update
    suspend fun updateDocument(document: LegalDocumentEntity)

    @Query(
        """
        UPDATE legal_documents
        SET status = :status,
            updatedAtEpochMillis = :updatedAtEpochMillis
        WHERE id = :documentId
        """
    )
    /**
     * There is no deletedAtEpochMillis filter, so soft-deleted rows change too; an unknown id
     * updates nothing.
     */
    suspend fun updateStatus(
        documentId: Long,
        status: String,
        updatedAtEpochMillis: Long
    )

    @Query(
        """
        UPDATE legal_documents
        SET linkedAttachmentId = :attachmentId,
            updatedAtEpochMillis = :updatedAtEpochMillis
        WHERE id = :documentId
        """
    )
    /**
     * A null attachmentId clears the link.
     */
    suspend fun linkAttachment(
        documentId: Long,
        attachmentId: Long?,
        updatedAtEpochMillis: Long
    )

    @Query(
        """
        UPDATE legal_documents
        SET linkedReminderId = :reminderId,
            updatedAtEpochMillis = :updatedAtEpochMillis
        WHERE id = :documentId
        """
    )
    suspend fun linkReminder(
        documentId: Long,
        reminderId: Long?,
        updatedAtEpochMillis: Long
    )

    @Query(
        """
        UPDATE legal_documents
        SET deletedAtEpochMillis = :deletedAtEpochMillis,
            status = 'DELETED',
            updatedAtEpochMillis = :deletedAtEpochMillis
        WHERE id = :documentId
        """
    )
    suspend fun softDeleteDocument(
        documentId: Long,
        deletedAtEpochMillis: Long
    )

    @Query(
        """
        UPDATE legal_documents
        SET deletedAtEpochMillis = NULL,
            status = 'FILED',
            updatedAtEpochMillis = :updatedAtEpochMillis
        WHERE id = :documentId
        """
    )
    /**
     * Status becomes FILED whatever it was before, since softDeleteDocument already overwrote it
     * with DELETED.
     */
    suspend fun restoreDocument(
        documentId: Long,
        updatedAtEpochMillis: Long
    )

    /**
     * When the document has no linked attachment or does not exist, the subquery yields NULL and
     * id = NULL matches no row, so nothing is updated. Nothing is updated either while another live
     * document still links the attachment.
     */
    @Query(
        """
        UPDATE case_attachments
        SET deletedAtEpochMillis = :deletedAtEpochMillis,
            updatedAtEpochMillis = :deletedAtEpochMillis
        WHERE id = (
            SELECT attachmentId FROM legal_documents WHERE id = :documentId
        )
          AND NOT EXISTS (
              SELECT 1 FROM legal_documents d2
              WHERE d2.attachmentId = case_attachments.id
                AND d2.id != :documentId
                AND d2.deletedAtEpochMillis IS NULL
          )
        """
    )
    /**
     * The other-document check skips documentId itself, so the document being deleted never blocks
     * its own attachment. The attachment gets one timestamp for both its deletion and update time.
     */
    suspend fun softDeleteLinkedAttachmentForDocument(
        documentId: Long,
        deletedAtEpochMillis: Long
    )

    /**
     * Both updates commit together; if either throws, the transaction rolls back and neither row
     * changes.
     */
    @Transaction
    suspend fun softDeleteDocumentBundle(
        documentId: Long,
        deletedAtEpochMillis: Long
    ) {
        softDeleteLinkedAttachmentForDocument(
            documentId = documentId,
            deletedAtEpochMillis = deletedAtEpochMillis
        )

        // Stamps the document with the same deletedAtEpochMillis as its attachment.
        softDeleteDocument(
            documentId = documentId,
            deletedAtEpochMillis = deletedAtEpochMillis
        )
    }
}
