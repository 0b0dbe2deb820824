/*
 * Room DAO for case actions and for each case's finance profile and transactions. The observe
 * methods return Flows that re-emit when their table changes, and the suspend methods do one-shot
 * lookups and writes. Deletion is soft: actions are marked with status DELETED and transactions
 * get a deletion timestamp, so both stay in their tables.
 */
package com.galtator.app.data.productivity

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface BaseProductivityDao {
    /**
     * Sorting puts OPEN first, IN_PROGRESS second and every other status last, DELETED included. A
     * null due date becomes a large constant so it sorts after any real date. Ties are broken by
     * lower priority value, then latest update, then higher id.
     */
    @Query("SELECT * FROM case_actions ORDER BY CASE status WHEN 'OPEN' THEN 0 WHEN 'IN_PROGRESS' THEN 1 ELSE 2 END, COALESCE(due_at_epoch_millis, 253402300799999) ASC, priority ASC, updated_at_epoch_millis DESC, id DESC")
    fun observeAllActions(): Flow<List<CaseActionEntity>>

    @Query("SELECT * FROM case_actions WHERE id = :id LIMIT 1")
    suspend fun findAction(id: Long): CaseActionEntity?

    @Query("SELECT * FROM case_actions WHERE case_id = :caseId ORDER BY CASE status WHEN 'OPEN' THEN 0 WHEN 'IN_PROGRESS' THEN 1 ELSE 2 END, COALESCE(due_at_epoch_millis, 253402300799999) ASC, priority ASC, updated_at_epoch_millis DESC, id DESC")
    fun observeActionsForCase(caseId: Long): Flow<List<CaseActionEntity>>

    /**
     * ABORT throws if the primary key already exists; id 0 lets Room generate it, and the new row
     * id is returned.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertAction(entity: CaseActionEntity): Long

    /**
     * Returns the number of rows changed, 0 for an unknown id. The default updatedAt is taken at
     * call time.
     */
    @Query("UPDATE case_actions SET status = :status, completed_at_epoch_millis = :completedAt, updated_at_epoch_millis = :updatedAt WHERE id = :id")
    suspend fun updateActionStatus(id: Long, status: String, completedAt: Long?, updatedAt: Long = System.currentTimeMillis()): Int

    /**
     * The row stays in the table, and the observe queries return it in the last status bucket.
     */
    @Query("UPDATE case_actions SET status = 'DELETED', updated_at_epoch_millis = :updatedAt WHERE id = :id")
    suspend fun softDeleteAction(id: Long, updatedAt: Long = System.currentTimeMillis()): Int

    /**
     * Emits null while the case has no profile row.
     */
    @Query("SELECT * FROM case_finance_profiles WHERE caseId = :caseId LIMIT 1")
    fun observeFinanceProfile(caseId: Long): Flow<CaseFinanceProfileEntity?>

    @Query("SELECT * FROM case_finance_profiles WHERE caseId = :caseId LIMIT 1")
    suspend fun findFinanceProfile(caseId: Long): CaseFinanceProfileEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertFinanceProfile(entity: CaseFinanceProfileEntity)

    /**
     * Soft-deleted transactions are not filtered here.
     */
    @Query("SELECT * FROM case_finance_transactions WHERE case_id = :caseId ORDER BY occurred_at_epoch_millis DESC, id DESC")
    fun observeFinanceTransactions(caseId: Long): Flow<List<CaseFinanceTransactionEntity>>

    @Query("SELECT * FROM case_finance_transactions WHERE id = :id LIMIT 1")
    suspend fun findFinanceTransaction(id: Long): CaseFinanceTransactionEntity?

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertFinanceTransaction(entity: CaseFinanceTransactionEntity): Long

    /**
     * Returns 0 when no transaction has this id.
     */
    @Query("UPDATE case_finance_transactions SET deleted_at_epoch_millis = :deletedAt WHERE id = :id")
    suspend fun softDeleteFinanceTransaction(id: Long, deletedAt: Long = System.currentTimeMillis()): Int
}
