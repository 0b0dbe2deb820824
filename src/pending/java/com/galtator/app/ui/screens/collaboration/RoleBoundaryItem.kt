/*
 * A lazy-list item body that shows RoleBoundaryCard for the role of the member given at
 * construction.
 */
package com.galtator.app.ui.screens.collaboration

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.galtator.app.ui.model.WorkspaceMemberUi

private class RoleBoundaryItem(
    private val member: WorkspaceMemberUi,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun LazyItemScope.invoke() {
        RoleBoundaryCard(role = member.role)
    }

}
