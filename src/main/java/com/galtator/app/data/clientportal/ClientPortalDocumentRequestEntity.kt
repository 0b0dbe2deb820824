/*
 * Room table row for a document request on one case, addressed to one workspace member. Cascading
 * foreign keys delete a member's or a case's requests along with that parent row. ClientPortalDao
 * reads these rows by id and by member and status, and changes their status and completion times
 * in place.
 */
package com.galtator.app.data.clientportal

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.galtator.app.data.casefile.LegalCaseEntity
import com.galtator.app.data.collaboration.WorkspaceMemberEntity

/**
 * Lawyer-issued request asking a client to upload documents to a specific case.
 */
@Entity(
    tableName = "client_portal_document_requests",
    foreignKeys = [
        ForeignKey(
            entity = WorkspaceMemberEntity::class,
            parentColumns = ["id"],
            childColumns = ["clientMemberId"],
            onDelete = ForeignKey.CASCADE,
        ),
        ForeignKey(
            entity = LegalCaseEntity::class,
            parentColumns = ["id"],
            childColumns = ["caseId"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [
        Index("workspaceId"), Index("clientMemberId", "status"), Index("caseId"),
    ],
)
/**
 * id 0 lets Room assign the key on insert. Each timestamp default calls the clock separately, so
 * createdAt and updatedAt may differ slightly. status starts as OPEN, the only value
 * observeOpenRequestsForClient lists. The composite index on clientMemberId and status matches
 * that query's filter.
 */
data class ClientPortalDocumentRequestEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val workspaceId: String = "default_workspace",
    val clientMemberId: Long,
    val caseId: Long,
    /** "Police report", "Marriage certificate", etc. */
    val title: String,
    /** Free-form instructions rendered above the upload picker. */
    val instructions: String? = null,
    /** Comma-separated allowed mime types (e.g. "application/pdf,image/jpeg"). */
    val acceptedMimeTypesCsv: String,
    val maxSizeBytes: Long,
    val status: String = "OPEN",
    val dueAtEpochMillis: Long? = null,
    val requestedByTitle: String,
    val createdAtEpochMillis: Long = System.currentTimeMillis(),
    val updatedAtEpochMillis: Long = System.currentTimeMillis(),
    val completedAtEpochMillis: Long? = null,
    val cancelledAtEpochMillis: Long? = null,
)
