/*
 * Models one file a client uploaded in answer to a portal document request, stored as a Room table
 * row. Besides the stored portal file, the row can keep a separate original copy with its own
 * type, size, location and checksum. Status and review fields record the attorney's decision, and
 * an approved row can point to an attachment id.
 */
package com.galtator.app.data.clientportal

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting a document request also deletes its submissions through the cascading foreign key.
 */
@Entity(
    tableName = "client_portal_submissions",
    foreignKeys = [
        ForeignKey(
            entity = ClientPortalDocumentRequestEntity::class,
            parentColumns = ["id"],
            childColumns = ["requestId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("requestId"), Index("clientMemberId"), Index("caseId"), Index("status"), Index("checksumSha256"), Index("originalChecksumSha256")]
)
/**
 * An id of 0 lets Room assign the key on insert. Both timestamps are set when the object is built,
 * so copy() keeps the old updatedAtEpochMillis unless a new value is passed.
 */
data class ClientPortalSubmissionEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val requestId: Long,
    val clientMemberId: Long,
    val caseId: Long,
    val displayName: String,
    val originalFileName: String,
    val mimeType: String,
    val sizeBytes: Long,
    val portalPrivateUri: String,
    val checksumSha256: String,
    val originalMimeType: String = "application/octet-stream",
    val originalSizeBytes: Long = 0,
    val originalPrivateUri: String? = null,
    val originalChecksumSha256: String? = null,
    val optimizationMode: String = "ORIGINAL_ONLY",
    val optimizationSavingsBytes: Long = 0,
    val ownershipConfirmed: Boolean,
    val noKnownMalwareConfirmed: Boolean,
    val status: String = "PENDING_ATTORNEY_REVIEW",
    val attorneyReviewNote: String? = null,
    val reviewedByTitle: String? = null,
    val reviewedAtEpochMillis: Long? = null,
    val approvedAttachmentId: Long? = null,
    val createdAtEpochMillis: Long = System.currentTimeMillis(),
    val updatedAtEpochMillis: Long = System.currentTimeMillis()
)
