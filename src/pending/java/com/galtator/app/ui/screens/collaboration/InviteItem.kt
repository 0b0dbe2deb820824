/*
 * A lazy-list item body that renders InvitationCard from form state owned by the caller. The name
 * and contact fields read and write the MutableState holders passed in. A role change stores only
 * the role's name in roleName. Invite sends the current values and then clears both text fields.
 */
package com.galtator.app.ui.screens.collaboration

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.galtator.app.domain.collaboration.WorkspaceMemberRole
import com.galtator.app.ui.viewmodel.CollaborationUiState

/**
 * selectedRole is a fixed value, while the text fields and roleName are MutableState, so edits
 * made here are seen by whoever holds them.
 */
private class InviteItem(
    private val displayName: MutableState<String>,
    private val contact: MutableState<String>,
    private val selectedRole: WorkspaceMemberRole,
    private val state: CollaborationUiState,
    private val roleName: MutableState<String>,
    private val onInviteMember: (String, String, WorkspaceMemberRole) -> Unit,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun LazyItemScope.invoke() {
        // Picking a role only updates roleName, so the role shown and sent stays selectedRole
        // until this item is built again. Invite reads both fields before clearing them, so the
        // callback gets the typed values.
        InvitationCard(
            displayName = displayName.value,
            onDisplayNameChange = {
                displayName.value = it
            },
            contact = contact.value,
            onContactChange = {
                contact.value = it
            },
            selectedRole = selectedRole,
            availableRoles = state.assignableRoles,
            onRoleChange = { roleName.value = it.name },
            onInvite = {
                onInviteMember(displayName.value, contact.value, selectedRole)
                // Reset the form fields after sending the invitation.
                displayName.value = ""
                contact.value = ""
            },
        )
    }

}
