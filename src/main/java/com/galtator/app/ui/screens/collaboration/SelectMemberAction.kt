/*
 * Binds onSelectMember to one member, so invoking it with no arguments selects that member's id.
 */
package com.galtator.app.ui.screens.collaboration

import com.galtator.app.ui.model.WorkspaceMemberUi

private class SelectMemberAction(
    private val onSelectMember: (Long) -> Unit,
    private val member: WorkspaceMemberUi,
) : () -> Unit {
    override fun invoke() {
        onSelectMember(member.id)
    }

}
