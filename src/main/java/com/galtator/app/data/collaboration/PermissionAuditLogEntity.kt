/*
 * Room table of permission audit records, one row per authorization decision with its action,
 * decision, reason and actor title, keyed to a request and workspace.
 */
package com.galtator.app.data.collaboration

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.galtator.app.data.casefile.LegalCaseEntity

/**
 * Deleting a referenced member or case nulls the link but keeps the audit row; the actor and the
 * subject both reference the member table.
 */
@Entity(
    tableName = "permission_audit_logs",
    foreignKeys = [
        ForeignKey(entity = WorkspaceMemberEntity::class, parentColumns = ["id"], childColumns = ["actorMemberId"], onDelete = ForeignKey.SET_NULL),
        ForeignKey(entity = WorkspaceMemberEntity::class, parentColumns = ["id"], childColumns = ["subjectMemberId"], onDelete = ForeignKey.SET_NULL),
        ForeignKey(entity = LegalCaseEntity::class, parentColumns = ["id"], childColumns = ["caseId"], onDelete = ForeignKey.SET_NULL)
    ],
    indices = [Index(value = ["workspaceId"]), Index(value = ["requestId"]), Index(value = ["caseId"]), Index(value = ["actorMemberId"]), Index(value = ["occurredAtEpochMillis"])]
)
/**
 * An unset workspaceId falls back to the default workspace, and the timestamp to construction
 * time; an id of 0 lets Room assign the key.
 */
data class PermissionAuditLogEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val requestId: String,
    val workspaceId: String = WorkspaceEntity.DEFAULT_WORKSPACE_ID,
    val actorMemberId: Long? = null,
    val subjectMemberId: Long? = null,
    val caseId: Long? = null,
    val resourceType: String,
    val resourceId: String? = null,
    val action: String,
    val decision: String,
    val reason: String,
    val actorTitle: String,
    val metadata: String? = null,
    val occurredAtEpochMillis: Long = System.currentTimeMillis()
)
