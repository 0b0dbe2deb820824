/*
 * Room table of shares that open one case attachment to one client member, with a status string,
 * an optional expiry time and an optional revocation time.
 */
package com.galtator.app.data.clientportal

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index on clientMemberId plus attachmentId allows only one share row per member and
 * attachment, so inserting a second row for the same pair conflicts.
 */
@Entity(
    tableName = "client_portal_attachment_shares",
    indices = [Index("workspaceId"), Index("clientMemberId"), Index("caseId"), Index("attachmentId"), Index(value = ["clientMemberId", "attachmentId"], unique = true), Index("status"), Index("expiresAtEpochMillis")]
)
/**
 * Both timestamps default to the clock at construction and are not updated by themselves.
 */
data class ClientPortalAttachmentShareEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val workspaceId: String = "default_workspace",
    val clientMemberId: Long,
    val caseId: Long,
    val attachmentId: Long,
    val status: String = "ACTIVE",
    val sharedByTitle: String,
    val reason: String? = null,
    val expiresAtEpochMillis: Long? = null,
    val revokedAtEpochMillis: Long? = null,
    val createdAtEpochMillis: Long = System.currentTimeMillis(),
    val updatedAtEpochMillis: Long = System.currentTimeMillis()
)
