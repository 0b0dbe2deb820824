/*
 * Binds one WorkspaceMemberRole to onRoleSelected, giving a no-argument action that reports that
 * role each time it runs.
 */
package com.galtator.app.ui.screens.collaboration

import com.galtator.app.domain.collaboration.WorkspaceMemberRole

internal class InvitationRoleSelectedAction(
    private val onRoleSelected: (WorkspaceMemberRole) -> Unit,
    private val role: WorkspaceMemberRole
) : () -> Unit {
    override fun invoke() {
        onRoleSelected(role)
    }
}
