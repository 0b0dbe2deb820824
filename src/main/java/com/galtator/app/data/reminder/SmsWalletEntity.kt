/*
 * Room row holding one workspace's SMS credit balance, the part of it that is reserved and a
 * low-balance threshold, keyed by workspace id.
 */
package com.galtator.app.data.reminder

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sms_wallet")
data class SmsWalletEntity(
    @PrimaryKey val workspaceId: String = "default_workspace",
    val currentBalance: Long,
    val reservedBalance: Long = 0L,
    val lowBalanceThreshold: Long = 50_000L,
    val lastSyncedAtEpochMillis: Long = System.currentTimeMillis(),
    val updatedAtEpochMillis: Long = System.currentTimeMillis(),
) {
    /**
     * This is never negative: a currentBalance of 100 with a reservedBalance of 150 gives 0, not
     * -50.
     */
    val availableBalance: Long
        get() = (currentBalance - reservedBalance).coerceAtLeast(0L)
}
