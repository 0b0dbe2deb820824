/*
 * Room table of upload sessions per attachment, holding status, retry count, failure reason and
 * remote identifiers.
 */
package com.galtator.app.data.casefile

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "attachment_upload_sessions",
    indices = [Index("attachmentId"), Index("uploadStatus"), Index("updatedAtEpochMillis")],
)
/**
 * Both timestamps default to the clock when the object is built, so they start equal unless passed
 * explicitly.
 */
data class AttachmentUploadSessionEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val attachmentId: Long,
    val uploadStatus: String,
    val signedUploadUrlExpiresAtEpochMillis: Long? = null,
    val remoteObjectKey: String? = null,
    val backendRequestId: String? = null,
    val retryCount: Int = 0,
    val failureReason: String? = null,
    val createdAtEpochMillis: Long = System.currentTimeMillis(),
    val updatedAtEpochMillis: Long = System.currentTimeMillis(),
)
