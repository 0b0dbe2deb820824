/*
 * Room data access for the apply-audit log table. It inserts rows singly or in batches and reads
 * them back by extraction job, by apply batch, by case, or as a recent window. The suspend queries
 * run once. The Flow queries run again whenever Room sees this table change.
 */
package com.galtator.app.data.extraction

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface ExtractionApplyAuditDao {
    /**
     * With IGNORE, a conflicting row is skipped instead of throwing, and Room returns -1 as its
     * row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(entity: ExtractionApplyAuditEntity): Long

    /**
     * Returns one row id per entity in list order, with -1 for each skipped row.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAll(entities: List<ExtractionApplyAuditEntity>): List<Long>

    @Query("SELECT COUNT(*) FROM extraction_apply_audit_logs WHERE extractionJobId = :jobId")
    suspend fun countForExtractionJob(jobId: Long): Int

    /**
     * The id DESC tiebreak keeps rows with equal timestamps in a stable order, later-inserted
     * first.
     */
    @Query("SELECT * FROM extraction_apply_audit_logs WHERE extractionJobId = :jobId ORDER BY appliedAtEpochMillis DESC, id DESC")
    suspend fun findForExtractionJob(jobId: Long): List<ExtractionApplyAuditEntity>

    /**
     * Ascending id returns a batch's rows in insertion order.
     */
    @Query("SELECT * FROM extraction_apply_audit_logs WHERE applyBatchId = :batchId ORDER BY id ASC")
    suspend fun findByBatchId(batchId: String): List<ExtractionApplyAuditEntity>

    @Query("SELECT * FROM extraction_apply_audit_logs WHERE extractionJobId = :jobId ORDER BY appliedAtEpochMillis DESC, id DESC")
    fun observeForExtractionJob(jobId: Long): Flow<List<ExtractionApplyAuditEntity>>

    /**
     * Matches rows whose source attachment belongs to the case; rows whose attachment no longer
     * exists never match.
     */
    @Query(
        """
        SELECT audit.* FROM extraction_apply_audit_logs AS audit
        INNER JOIN case_attachments AS attachment ON attachment.id = audit.sourceAttachmentId
        WHERE attachment.caseId = :caseId
        ORDER BY audit.appliedAtEpochMillis DESC, audit.id DESC
        """
    )
    fun observeForCase(caseId: Long): Flow<List<ExtractionApplyAuditEntity>>

    /**
     * Newest rows come first, capped at limit, which is 500 unless the caller passes another
     * value.
     */
    @Query("SELECT * FROM extraction_apply_audit_logs ORDER BY appliedAtEpochMillis DESC, id DESC LIMIT :limit")
    fun observeRecent(limit: Int = 500): Flow<List<ExtractionApplyAuditEntity>>
}
