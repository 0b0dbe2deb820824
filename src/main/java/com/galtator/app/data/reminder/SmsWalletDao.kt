/*
 * Room access to a per-workspace SMS wallet and its transaction history. upsertWallet writes the
 * whole wallet row and insertTransaction appends history entries. updateSyncedBalance changes only
 * the balance and its timestamps.
 */
package com.galtator.app.data.reminder

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface SmsWalletDao {

    /**
     * Returns null, or emits null, when the workspace has no wallet row; LIMIT 1 picks a single
     * row if several match.
     */
    @Query("SELECT * FROM sms_wallet WHERE workspaceId = :workspaceId LIMIT 1")
    fun observeWallet(workspaceId: String = "default_workspace"): Flow<SmsWalletEntity?>

    @Query("SELECT * FROM sms_wallet WHERE workspaceId = :workspaceId LIMIT 1")
    suspend fun getWallet(workspaceId: String = "default_workspace"): SmsWalletEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertWallet(wallet: SmsWalletEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTransaction(transaction: SmsWalletTransactionEntity): Long

    @Query(
        "SELECT * FROM sms_wallet_transactions WHERE workspaceId = :workspaceId ORDER BY createdAtEpochMillis DESC, id DESC LIMIT :limit"
    )
    fun observeRecentTransactions(
        workspaceId: String = "default_workspace",
        limit: Int = 50
    ): Flow<List<SmsWalletTransactionEntity>>

    /**
     * Changes nothing when no wallet row exists for the workspace, so upsertWallet has to create
     * that row first. The now argument is read once per call and written to both timestamps.
     */
    @Query(
        "UPDATE sms_wallet SET currentBalance = :balance, lastSyncedAtEpochMillis = :now, updatedAtEpochMillis = :now WHERE workspaceId = :workspaceId"
    )
    suspend fun updateSyncedBalance(
        workspaceId: String,
        balance: Long,
        now: Long = System.currentTimeMillis()
    )
}
