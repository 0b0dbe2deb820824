/*
 * Room table of legal workspaces, indexed by display name and update time, with new rows starting
 * as ACTIVE.
 */
package com.galtator.app.data.collaboration

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "legal_workspaces", indices = [Index("displayName"), Index("updatedAtEpochMillis")])
data class WorkspaceEntity(
    @PrimaryKey val id: String = DEFAULT_WORKSPACE_ID,
    val displayName: String,
    val ownerDisplayName: String,
    val status: String = "ACTIVE",
    val createdAtEpochMillis: Long = System.currentTimeMillis(),
    val updatedAtEpochMillis: Long = System.currentTimeMillis()
) {
    companion object {
        /**
         * This fallback ID is used by this entity and by audit log rows that name no workspace.
         */
        const val DEFAULT_WORKSPACE_ID = "default_workspace"
    }
}
