/*
 * Reads and writes case actions, per-case finance profiles and finance transactions through the
 * reminder package's query helpers over a RoomDatabase. Both action lists share one ordering that
 * puts open work first. Deleting an action or a transaction only marks the row, and a finance
 * profile is replaced whole. Each table has a Cursor reader and a ContentValues builder that must
 * use the same column names.
 */
package com.galtator.app.data.productivity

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
 * Room implementation of BaseProductivityDao. Its SQL follows the schema that GaltaTorDatabase_Impl creates.
 */
class BaseProductivityDao_Impl(private val db: RoomDatabase) : BaseProductivityDao {
    /**
     * The sort keys, in order, are: status rank (OPEN 0, IN_PROGRESS 1, any other status 2); due
     * date ascending, with NULL replaced by 253402300799999 so undated actions fall after any
     * dated earlier than that; priority ascending; the latest update; and the highest id. For
     * example, an OPEN action with no due date still comes before an IN_PROGRESS action due
     * tomorrow, because the status rank is compared first. DELETED rows are not filtered out and
     * land in rank 2.
     */
    override fun observeAllActions(): Flow<List<CaseActionEntity>> =
        flow(db, arrayOf("case_actions"), "SELECT * FROM case_actions ORDER BY CASE status WHEN 'OPEN' THEN 0 WHEN 'IN_PROGRESS' THEN 1 ELSE 2 END, COALESCE(dueAtEpochMillis, 253402300799999) ASC, priority ASC, updatedAtEpochMillis DESC, id DESC", { }) { list(it, ::readCaseActionEntity) }

    override suspend fun findAction(id: Long): CaseActionEntity? =
        read(db, "SELECT * FROM case_actions WHERE id = ? LIMIT 1", { st ->
            st.bindLong(1, id.toLong())
        }) { one(it, ::readCaseActionEntity) }

    /**
     * Same ordering as observeAllActions, limited to one case, so the two SQL strings must be
     * changed together.
     */
    override fun observeActionsForCase(caseId: Long): Flow<List<CaseActionEntity>> =
        flow(db, arrayOf("case_actions"), "SELECT * FROM case_actions WHERE caseId = ? ORDER BY CASE status WHEN 'OPEN' THEN 0 WHEN 'IN_PROGRESS' THEN 1 ELSE 2 END, COALESCE(dueAtEpochMillis, 253402300799999) ASC, priority ASC, updatedAtEpochMillis DESC, id DESC", { st ->
            st.bindLong(1, caseId.toLong())
        }) { list(it, ::readCaseActionEntity) }

    /**
     * An id of 0 is left out by valuesCaseActionEntity so the database assigns the key, and a
     * clashing row aborts the insert.
     */
    override suspend fun insertAction(entity: CaseActionEntity): Long =
        insert(db, "case_actions", SQLiteDatabase.CONFLICT_ABORT, valuesCaseActionEntity(entity))

    /**
     * The Int from write is returned to the caller unchanged.
     */
    override suspend fun updateActionStatus(id: Long, status: String, completedAt: Long?, updatedAt: Long): Int =
        write(db, "UPDATE case_actions SET status = ?, completedAtEpochMillis = ?, updatedAtEpochMillis = ? WHERE id = ?") { st ->
            st.bindString(1, status)
            // A null completedAt binds NULL, clearing any earlier completion time, as when an
            // action goes back to an open status.
            if (completedAt == null) st.bindNull(2) else st.bindLong(2, completedAt!!.toLong())
            st.bindLong(3, updatedAt.toLong())
            st.bindLong(4, id.toLong())
        }

    /**
     * Only status and updatedAtEpochMillis change, so completedAtEpochMillis keeps its value and
     * the row keeps appearing in both action lists.
     */
    override suspend fun softDeleteAction(id: Long, updatedAt: Long): Int =
        write(db, "UPDATE case_actions SET status = 'DELETED', updatedAtEpochMillis = ? WHERE id = ?") { st ->
            st.bindLong(1, updatedAt.toLong())
            st.bindLong(2, id.toLong())
        }

    /**
     * Profiles are looked up by caseId, and LIMIT 1 with one gives null when the case has no
     * profile.
     */
    override fun observeFinanceProfile(caseId: Long): Flow<CaseFinanceProfileEntity?> =
        flow(db, arrayOf("case_finance_profiles"), "SELECT * FROM case_finance_profiles WHERE caseId = ? LIMIT 1", { st ->
            st.bindLong(1, caseId.toLong())
        }) { one(it, ::readCaseFinanceProfileEntity) }

    override suspend fun findFinanceProfile(caseId: Long): CaseFinanceProfileEntity? =
        read(db, "SELECT * FROM case_finance_profiles WHERE caseId = ? LIMIT 1", { st ->
            st.bindLong(1, caseId.toLong())
        }) { one(it, ::readCaseFinanceProfileEntity) }

    /**
     * caseId is always written, so when it is the conflicting key a second save for the same case
     * replaces the stored profile, including the createdAtEpochMillis taken from the entity.
     */
    override suspend fun upsertFinanceProfile(entity: CaseFinanceProfileEntity): Unit =
        insert(db, "case_finance_profiles", SQLiteDatabase.CONFLICT_REPLACE, valuesCaseFinanceProfileEntity(entity)).let { }

    /**
     * Rows with deletedAtEpochMillis set are still emitted because there is no filter on it, and
     * id breaks ties between transactions with the same occurrence time.
     */
    override fun observeFinanceTransactions(caseId: Long): Flow<List<CaseFinanceTransactionEntity>> =
        flow(db, arrayOf("case_finance_transactions"), "SELECT * FROM case_finance_transactions WHERE caseId = ? ORDER BY occurredAtEpochMillis DESC, id DESC", { st ->
            st.bindLong(1, caseId.toLong())
        }) { list(it, ::readCaseFinanceTransactionEntity) }

    override suspend fun findFinanceTransaction(id: Long): CaseFinanceTransactionEntity? =
        read(db, "SELECT * FROM case_finance_transactions WHERE id = ? LIMIT 1", { st ->
            st.bindLong(1, id.toLong())
        }) { one(it, ::readCaseFinanceTransactionEntity) }

    override suspend fun insertFinanceTransaction(entity: CaseFinanceTransactionEntity): Long =
        insert(db, "case_finance_transactions", SQLiteDatabase.CONFLICT_ABORT, valuesCaseFinanceTransactionEntity(entity))

    /**
     * Only deletedAtEpochMillis is set. The amount and the rest of the row stay, so a sum over
     * observeFinanceTransactions includes the row unless the caller skips deleted ones.
     */
    override suspend fun softDeleteFinanceTransaction(id: Long, deletedAt: Long): Int =
        write(db, "UPDATE case_finance_transactions SET deletedAtEpochMillis = ? WHERE id = ?") { st ->
            st.bindLong(1, deletedAt.toLong())
            st.bindLong(2, id.toLong())
        }

    /**
     * note, dueAtEpochMillis and completedAtEpochMillis may be NULL and are checked with isNull,
     * so a missing due date reads as null rather than 0.
     */
    private fun readCaseActionEntity(c: Cursor) = CaseActionEntity(
        id = c.getLong(c.getColumnIndexOrThrow("id")),
        caseId = c.getLong(c.getColumnIndexOrThrow("caseId")),
        title = c.getString(c.getColumnIndexOrThrow("title")),
        note = if (c.isNull(c.getColumnIndexOrThrow("note"))) null else c.getString(c.getColumnIndexOrThrow("note")),
        priority = c.getInt(c.getColumnIndexOrThrow("priority")),
        dueAtEpochMillis = if (c.isNull(c.getColumnIndexOrThrow("dueAtEpochMillis"))) null else c.getLong(c.getColumnIndexOrThrow("dueAtEpochMillis")),
        status = c.getString(c.getColumnIndexOrThrow("status")),
        completedAtEpochMillis = if (c.isNull(c.getColumnIndexOrThrow("completedAtEpochMillis"))) null else c.getLong(c.getColumnIndexOrThrow("completedAtEpochMillis")),
        createdAtEpochMillis = c.getLong(c.getColumnIndexOrThrow("createdAtEpochMillis")),
        updatedAtEpochMillis = c.getLong(c.getColumnIndexOrThrow("updatedAtEpochMillis")),
    )

    /**
     * The profile has no id column, so caseId is the only identifying value read back.
     */
    private fun readCaseFinanceProfileEntity(c: Cursor) = CaseFinanceProfileEntity(
        caseId = c.getLong(c.getColumnIndexOrThrow("caseId")),
        agreedFeeRials = c.getLong(c.getColumnIndexOrThrow("agreedFeeRials")),
        note = if (c.isNull(c.getColumnIndexOrThrow("note"))) null else c.getString(c.getColumnIndexOrThrow("note")),
        createdAtEpochMillis = c.getLong(c.getColumnIndexOrThrow("createdAtEpochMillis")),
        updatedAtEpochMillis = c.getLong(c.getColumnIndexOrThrow("updatedAtEpochMillis")),
    )

    private fun readCaseFinanceTransactionEntity(c: Cursor) = CaseFinanceTransactionEntity(
        id = c.getLong(c.getColumnIndexOrThrow("id")),
        caseId = c.getLong(c.getColumnIndexOrThrow("caseId")),
        type = c.getString(c.getColumnIndexOrThrow("type")),
        amountRials = c.getLong(c.getColumnIndexOrThrow("amountRials")),
        title = c.getString(c.getColumnIndexOrThrow("title")),
        note = if (c.isNull(c.getColumnIndexOrThrow("note"))) null else c.getString(c.getColumnIndexOrThrow("note")),
        occurredAtEpochMillis = c.getLong(c.getColumnIndexOrThrow("occurredAtEpochMillis")),
        createdAtEpochMillis = c.getLong(c.getColumnIndexOrThrow("createdAtEpochMillis")),
        deletedAtEpochMillis = if (c.isNull(c.getColumnIndexOrThrow("deletedAtEpochMillis"))) null else c.getLong(c.getColumnIndexOrThrow("deletedAtEpochMillis")),
    )

    private fun valuesCaseActionEntity(e: CaseActionEntity) = ContentValues().apply {
        if (e.id != 0L) put("id", e.id)
        put("caseId", e.caseId)
        put("title", e.title)
        put("note", e.note)
        put("priority", e.priority)
        put("dueAtEpochMillis", e.dueAtEpochMillis)
        put("status", e.status)
        put("completedAtEpochMillis", e.completedAtEpochMillis)
        put("createdAtEpochMillis", e.createdAtEpochMillis)
        put("updatedAtEpochMillis", e.updatedAtEpochMillis)
    }

    /**
     * Unlike the other builders, this one has no zero-id check, because a profile is identified by
     * the caseId that is always put.
     */
    private fun valuesCaseFinanceProfileEntity(e: CaseFinanceProfileEntity) = ContentValues().apply {
        put("caseId", e.caseId)
        put("agreedFeeRials", e.agreedFeeRials)
        put("note", e.note)
        put("createdAtEpochMillis", e.createdAtEpochMillis)
        put("updatedAtEpochMillis", e.updatedAtEpochMillis)
    }

    private fun valuesCaseFinanceTransactionEntity(e: CaseFinanceTransactionEntity) = ContentValues().apply {
        // An id of 0 is left out so the database assigns the key, and a clashing row aborts
        // insertFinanceTransaction.
        if (e.id != 0L) put("id", e.id)
        put("caseId", e.caseId)
        put("type", e.type)
        put("amountRials", e.amountRials)
        put("title", e.title)
        put("note", e.note)
        put("occurredAtEpochMillis", e.occurredAtEpochMillis)
        put("createdAtEpochMillis", e.createdAtEpochMillis)
        put("deletedAtEpochMillis", e.deletedAtEpochMillis)
    }

    /**
     * The converter list is empty because every column is handled directly as a string or number.
     */
    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
