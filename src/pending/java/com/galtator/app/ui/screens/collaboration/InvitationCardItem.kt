/*
 * Draws one role chip for a lazy list position, marking it selected when its role equals the
 * current selection and passing that role to the callback on tap.
 */
package com.galtator.app.ui.screens.collaboration

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtator.app.domain.collaboration.WorkspaceMemberRole

private class InvitationCardItem(
    private val items: List<WorkspaceMemberRole>,
    private val selectedRole: WorkspaceMemberRole?,
    private val onRoleSelected: (WorkspaceMemberRole) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {

        // The index must lie within items, or the list lookup throws.
        val role = items[index]
        // A null selectedRole leaves every chip unselected.
        val isSelected = role == selectedRole

        RoleChip(
            role = role,
            isSelected = isSelected,
            onClick = { onRoleSelected(role) }
        )
    }
}
