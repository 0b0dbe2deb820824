/*
 * Holds one workspace member's display data, pairing the role and status enums with their display
 * titles.
 */
package com.galtator.app.ui.model

import com.galtator.app.domain.collaboration.WorkspaceMemberRole
import com.galtator.app.domain.collaboration.WorkspaceMemberStatus

/**
 * The class never derives isOwner from role, nor either title from its enum.
 */
data class WorkspaceMemberUi(
    val id: Long,
    val displayName: String,
    val contact: String,
    val role: WorkspaceMemberRole,
    val roleTitle: String,
    val status: WorkspaceMemberStatus,
    val statusTitle: String,
    val isOwner: Boolean
)
