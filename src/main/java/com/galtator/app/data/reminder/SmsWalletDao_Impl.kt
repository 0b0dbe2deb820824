/*
 * Maps one wallet row per workspace, and that workspace's list of wallet transactions, between
 * Room's support helpers and the two entity classes. Reads bind the workspace id and build
 * entities with the private read functions. Writes either build ContentValues with the values
 * functions or bind an UPDATE directly. Both flows query again whenever their table changes, so a
 * write through any method here reaches observers with no further call.
 */
package com.galtator.app.data.reminder

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import kotlinx.coroutines.flow.Flow

/**
 * Room implementation of SmsWalletDao. Its SQL follows the schema that GaltaTorDatabase_Impl creates.
 */
class SmsWalletDao_Impl(private val db: RoomDatabase) : SmsWalletDao {
    /**
     * Emits null while the workspace has no wallet row, and then the row once one is written.
     */
    override fun observeWallet(workspaceId: String): Flow<SmsWalletEntity?> =
        flow(db, arrayOf("sms_wallet"), "SELECT * FROM sms_wallet WHERE workspaceId = ? LIMIT 1", { st ->
            st.bindString(1, workspaceId)
        }) { one(it, ::readSmsWalletEntity) }

    override suspend fun getWallet(workspaceId: String): SmsWalletEntity? =
        read(db, "SELECT * FROM sms_wallet WHERE workspaceId = ? LIMIT 1", { st ->
            st.bindString(1, workspaceId)
        }) { one(it, ::readSmsWalletEntity) }

    /**
     * CONFLICT_REPLACE drops any existing row that clashes on a key and writes this one, so the
     * call both creates and overwrites. let discards the row id that insert returns.
     */
    override suspend fun upsertWallet(wallet: SmsWalletEntity): Unit =
        insert(db, "sms_wallet", SQLiteDatabase.CONFLICT_REPLACE, valuesSmsWalletEntity(wallet)).let { }

    override suspend fun insertTransaction(transaction: SmsWalletTransactionEntity): Long =
        insert(db, "sms_wallet_transactions", SQLiteDatabase.CONFLICT_REPLACE, valuesSmsWalletTransactionEntity(transaction))

    /**
     * Lists the newest first. Rows with the same createdAtEpochMillis fall back to the larger id,
     * so the order stays stable. The limit is bound as the second argument.
     */
    override fun observeRecentTransactions(workspaceId: String, limit: Int): Flow<List<SmsWalletTransactionEntity>> =
        flow(db, arrayOf("sms_wallet_transactions"), "SELECT * FROM sms_wallet_transactions WHERE workspaceId = ? ORDER BY createdAtEpochMillis DESC, id DESC LIMIT ?", { st ->
            st.bindString(1, workspaceId)
            st.bindLong(2, limit.toLong())
        }) { list(it, ::readSmsWalletTransactionEntity) }

    /**
     * Changes only a row that already exists: with no wallet for the workspace, nothing matches
     * and nothing is created. lastSyncedAtEpochMillis and updatedAtEpochMillis both get now.
     */
    override suspend fun updateSyncedBalance(workspaceId: String, balance: Long, now: Long): Unit =
        write(db, "UPDATE sms_wallet SET currentBalance = ?, lastSyncedAtEpochMillis = ?, updatedAtEpochMillis = ? WHERE workspaceId = ?") { st ->
            st.bindLong(1, balance.toLong())
            st.bindLong(2, now.toLong())
            st.bindLong(3, now.toLong())
            st.bindString(4, workspaceId)
        }.let { }

    private fun readSmsWalletEntity(c: Cursor) = SmsWalletEntity(
        workspaceId = c.getString(c.getColumnIndexOrThrow("workspaceId")),
        currentBalance = c.getLong(c.getColumnIndexOrThrow("currentBalance")),
        reservedBalance = c.getLong(c.getColumnIndexOrThrow("reservedBalance")),
        lowBalanceThreshold = c.getLong(c.getColumnIndexOrThrow("lowBalanceThreshold")),
        lastSyncedAtEpochMillis = c.getLong(c.getColumnIndexOrThrow("lastSyncedAtEpochMillis")),
        updatedAtEpochMillis = c.getLong(c.getColumnIndexOrThrow("updatedAtEpochMillis")),
    )

    /**
     * Columns are read by name, so their order in the table does not matter, and
     * getColumnIndexOrThrow throws if one is missing. referenceId is checked with isNull because
     * the column may hold NULL.
     */
    private fun readSmsWalletTransactionEntity(c: Cursor) = SmsWalletTransactionEntity(
        id = c.getLong(c.getColumnIndexOrThrow("id")),
        workspaceId = c.getString(c.getColumnIndexOrThrow("workspaceId")),
        type = c.getString(c.getColumnIndexOrThrow("type")),
        amount = c.getLong(c.getColumnIndexOrThrow("amount")),
        balanceAfter = c.getLong(c.getColumnIndexOrThrow("balanceAfter")),
        referenceId = if (c.isNull(c.getColumnIndexOrThrow("referenceId"))) null else c.getString(c.getColumnIndexOrThrow("referenceId")),
        description = c.getString(c.getColumnIndexOrThrow("description")),
        createdAtEpochMillis = c.getLong(c.getColumnIndexOrThrow("createdAtEpochMillis")),
    )

    private fun valuesSmsWalletEntity(e: SmsWalletEntity) = ContentValues().apply {
        put("workspaceId", e.workspaceId)
        put("currentBalance", e.currentBalance)
        put("reservedBalance", e.reservedBalance)
        put("lowBalanceThreshold", e.lowBalanceThreshold)
        put("lastSyncedAtEpochMillis", e.lastSyncedAtEpochMillis)
        put("updatedAtEpochMillis", e.updatedAtEpochMillis)
    }

    private fun valuesSmsWalletTransactionEntity(e: SmsWalletTransactionEntity) = ContentValues().apply {
        // An id of 0 counts as unset and is left out of the insert, so the column takes its
        // default. Any other id is written as given.
        if (e.id != 0L) put("id", e.id)
        put("workspaceId", e.workspaceId)
        put("type", e.type)
        put("amount", e.amount)
        put("balanceAfter", e.balanceAfter)
        // A null referenceId is stored as SQL NULL.
        put("referenceId", e.referenceId)
        put("description", e.description)
        put("createdAtEpochMillis", e.createdAtEpochMillis)
    }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
