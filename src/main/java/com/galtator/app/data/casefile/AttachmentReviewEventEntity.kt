/*
 * Room table holding one row per review event on an attachment, with a database-assigned id.
 */
package com.galtator.app.data.casefile

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Indexed by attachment and by time so per-attachment and chronological lookups avoid full scans.
 */
@Entity(
    tableName = "attachment_review_events",
    indices = [Index("attachmentId"), Index("occurredAtEpochMillis")],
)
data class AttachmentReviewEventEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val attachmentId: Long,
    val reviewStatus: String,
    val reviewerTitle: String,
    val note: String? = null,
    val occurredAtEpochMillis: Long = System.currentTimeMillis(),
)
