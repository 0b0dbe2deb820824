/*
 * Stores one member's access to one case as a Room row, which is removed automatically when either
 * that member or that case is deleted. Per-feature permission flags default to off, and expiry and
 * revocation are nullable timestamps.
 */
package com.galtator.app.data.collaboration

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.galtator.app.data.casefile.LegalCaseEntity

/**
 * The unique memberId and caseId index allows at most one grant per member and case, so a second
 * insert for the same pair conflicts.
 */
@Entity(
    tableName = "case_access_grants",
    foreignKeys = [
        ForeignKey(
            entity = WorkspaceMemberEntity::class,
            parentColumns = ["id"],
            childColumns = ["memberId"],
            onDelete = ForeignKey.CASCADE,
        ),
        ForeignKey(
            entity = LegalCaseEntity::class,
            parentColumns = ["id"],
            childColumns = ["caseId"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [Index("memberId"), Index("caseId"), Index(value = ["memberId", "caseId"], unique = true)],
)
/**
 * Revocation sets revokedAtEpochMillis and keeps the row. Both timestamps default to when the
 * object is constructed, not when it is inserted.
 */
data class CaseAccessGrantEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val workspaceId: String = "default_workspace",
    val memberId: Long,
    val caseId: Long,
    val accessLevel: String,
    val allowAttachmentDownload: Boolean = false,
    val allowReminderEdit: Boolean = false,
    val allowAiRequest: Boolean = false,
    val allowAiReview: Boolean = false,
    val allowAiApply: Boolean = false,
    val grantedByTitle: String,
    val reason: String? = null,
    val expiresAtEpochMillis: Long? = null,
    val revokedAtEpochMillis: Long? = null,
    val createdAtEpochMillis: Long = System.currentTimeMillis(),
    val updatedAtEpochMillis: Long = System.currentTimeMillis(),
)
