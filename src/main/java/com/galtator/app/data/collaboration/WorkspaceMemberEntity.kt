package com.galtator.app.data.collaboration

/**
 * Both timestamp defaults read the clock separately at construction, so createdAt and updatedAt
 * may differ by a millisecond.
 */
data class WorkspaceMemberEntity(
    val id: Long = 0,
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
