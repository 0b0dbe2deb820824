/*
 * Renders the client members as a horizontal row of selection chips inside one lazy-list item.
 * Tapping a chip passes that member's id to the caller.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galtator.app.ui.viewmodel.ClientPortalManagementUiState

internal class ClientMemberRowItem(
    private val state: ClientPortalManagementUiState,
    private val onSelectMember: (Long) -> Unit
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The row content lambda is rebuilt only when the state or callback instance changes.
        // Recompositions with the same inputs hand LazyRow the same lambda.
        val content: LazyListScope.() -> Unit = remember(state, onSelectMember) {
            {
                // Chips are keyed by member id, so ids must be unique because LazyRow rejects
                // duplicate keys. A chip is selected only when a selection exists and its id
                // matches, so a null selection highlights no chip.
                items(state.clientMembers, key = { member -> member.id }) { member ->
                    SelectionChip(
                        title = member.displayName,
                        subtitle = member.statusTitle,
                        selected = state.selectedClientMemberId != null && member.id == state.selectedClientMemberId,
                        onClick = { onSelectMember(member.id) }
                    )
                }
            }
        }
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            content = content
        )
    }
}
