/*
 * Holds the collaboration screen's state as an immutable data class. Derived values are recomputed
 * from the stored lists on each read.
 */
package com.galtator.app.ui.viewmodel

import com.galtator.app.domain.collaboration.WorkspaceMemberRole
import com.galtator.app.domain.collaboration.WorkspaceMemberStatus
import com.galtator.app.ui.model.CaseAccessGrantUi
import com.galtator.app.ui.model.CollaborationCaseUi
import com.galtator.app.ui.model.PermissionAuditUi
import com.galtator.app.ui.model.WorkspaceMemberUi
import com.galtator.app.ui.model.WorkspaceUi

data class CollaborationUiState(
    val loading: Boolean = true,
    val workspace: WorkspaceUi = WorkspaceUi(),
    val members: List<WorkspaceMemberUi> = emptyList(),
    val cases: List<CollaborationCaseUi> = emptyList(),
    val selectedMemberId: Long? = null,
    val selectedMemberGrants: List<CaseAccessGrantUi> = emptyList(),
    val audit: List<PermissionAuditUi> = emptyList(),
    val assignableRoles: List<WorkspaceMemberRole> = WorkspaceMemberRole.assignableRoles,
    val message: String? = null,
) {
    /**
     * Null when no member is selected or when the selected id no longer matches any loaded member.
     */
    val selectedMember: WorkspaceMemberUi?
        get() = members.firstOrNull { it.id == selectedMemberId }

    val activeMemberCount: Int
        get() = members.count { it.status == WorkspaceMemberStatus.ACTIVE }

    /**
     * Counts only active grants of the selected member, e.g. three grants with one inactive gives
     * 2.
     */
    val grantedCaseCount: Int
        get() = selectedMemberGrants.count { it.isActive }
}
