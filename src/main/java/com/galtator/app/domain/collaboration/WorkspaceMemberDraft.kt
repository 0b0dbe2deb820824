/*
 * Holds the details for a new workspace member; mobile and email default to empty.
 */
package com.galtator.app.domain.collaboration

data class WorkspaceMemberDraft(
    val displayName: String,
    val mobile: String = "",
    val email: String = "",
    val role: WorkspaceMemberRole
)
