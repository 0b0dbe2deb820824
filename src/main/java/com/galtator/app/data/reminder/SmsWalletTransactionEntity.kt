/*
 * Room row recording one SMS wallet movement for a workspace, with its type text, amount and
 * resulting balance. It is indexed for lookups by workspace, creation time and type.
 */
package com.galtator.app.data.reminder

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "sms_wallet_transactions",
    indices = [Index("workspaceId"), Index("createdAtEpochMillis"), Index("type")]
)
data class SmsWalletTransactionEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val workspaceId: String = "default_workspace",
    val type: String,
    val amount: Long,
    val balanceAfter: Long,
    val referenceId: String? = null,
    val description: String,
    val createdAtEpochMillis: Long = System.currentTimeMillis(),
)
