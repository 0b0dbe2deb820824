/*
 * Room row for one SMS send attempt tied to a reminder. It holds the recipient, a text preview, a
 * status string, provider id, failure reason and charged units, grouped by workspaceId.
 */
package com.galtator.app.data.reminder

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The composite workspaceId and createdAtEpochMillis index serves per-workspace queries ordered by
 * time.
 */
@Entity(
    tableName = "reminder_sms_delivery_logs",
    indices = [
        Index("reminderId"),
        Index("status"),
        Index("createdAtEpochMillis"),
        Index("workspaceId"),
        Index("workspaceId", "createdAtEpochMillis")
    ]
)
data class ReminderSmsDeliveryLogEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val reminderId: Long,
    val workspaceId: String = "default_workspace",
    val recipientMobile: String,
    val textPreview: String,
    val status: String,
    val providerMessageId: String? = null,
    val failureReason: String? = null,
    val chargedUnits: Int = 0,
    val createdAtEpochMillis: Long = System.currentTimeMillis(),
    val updatedAtEpochMillis: Long = System.currentTimeMillis()
)
