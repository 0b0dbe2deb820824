/*
 * Replaces the links list in state with mapped UI items, then calls alignSelections.
 */
package com.galtator.app.ui.viewmodel

import com.galtator.app.data.clientportal.ClientPortalLinkEntity
import com.galtator.app.ui.model.ClientPortalUiMapper

internal fun ClientPortalManagementViewModel.applyPortalLinks(links: List<ClientPortalLinkEntity>) {
    _state.value = _state.value.copy(
        links = links.map { with(ClientPortalUiMapper) { it.toUi() } },
    )
    // Runs after the state write, so alignSelections sees the new links.
    alignSelections()
}
