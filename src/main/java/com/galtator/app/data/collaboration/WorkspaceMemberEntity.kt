/*
 * Room table workspace_members holds one row per workspace member, indexed on workspace, role,
 * status, mobile, email and update time.
 */
package com.galtator.app.data.collaboration

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "workspace_members",
    indices = [Index("workspaceId"), Index("role"), Index("status"), Index("mobile"), Index("email"), Index("updatedAtEpochMillis")]
)
/**
 * An id of 0 lets Room assign the key on insert. Creation and update times default to when the
 * object is built, so copy() keeps the old values unless new ones are passed.
 */
data class WorkspaceMemberEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val workspaceId: String = "default_workspace",
    val displayName: String,
    val mobile: String? = null,
    val email: String? = null,
    val role: String,
    val status: String = "INVITED",
    val isOwner: Boolean = false,
    val invitedByTitle: String,
    val joinedAtEpochMillis: Long? = null,
    val lastActiveAtEpochMillis: Long? = null,
    val createdAtEpochMillis: Long = System.currentTimeMillis(),
    val updatedAtEpochMillis: Long = System.currentTimeMillis(),
    val deletedAtEpochMillis: Long? = null
)
