/*
 * A lazy-list item body that shows SelectedMemberActions for one member and sends its activate and
 * suspend actions to the callbacks given.
 */
package com.galtator.app.ui.screens.collaboration

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.galtator.app.ui.model.WorkspaceMemberUi

/**
 * Both callbacks take no arguments, so the member they act on must already be bound into them by
 * whoever builds this item.
 */
private class SelectedMemberActionsItem(
    private val member: WorkspaceMemberUi,
    private val onActivateMember: () -> Unit,
    private val onSuspendMember: () -> Unit,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun LazyItemScope.invoke() {
        SelectedMemberActions(
            member = member,
            onActivate = onActivateMember,
            onSuspend = onSuspendMember,
        )
    }

}
