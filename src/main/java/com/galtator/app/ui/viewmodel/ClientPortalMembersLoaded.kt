/*
 * Maps loaded workspace members to portal clients, stores them with a resolved selection, clears
 * loading, then observes that member's shares.
 */
package com.galtator.app.ui.viewmodel

import com.galtator.app.data.collaboration.WorkspaceMemberEntity
import com.galtator.app.ui.model.ClientPortalUiMapper

internal suspend fun ClientPortalManagementViewModel.onMembersLoaded(entities: List<WorkspaceMemberEntity>) {
    val clients = entities.map { with(ClientPortalUiMapper) { it.toPortalClientUi() } }
    // A prior selection is kept only if still listed, else the first client is used: prior 7 with
    // ids [3,5] gives 3, and an empty list gives null.
    val selected = _state.value.selectedClientMemberId?.takeIf { current -> clients.any { it.id == current } }
        ?: clients.firstOrNull()?.id
    _state.value = _state.value.copy(
        loading = false,
        clientMembers = clients,
        selectedClientMemberId = selected
    )
    // Skipped when no member is selected.
    selected?.let { observeShares(it) }
    alignSelections()
}
