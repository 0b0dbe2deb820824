/*
 * Stores loaded legal client entities, mapped with toPortalUi, as legalClients in the view state,
 * then calls alignSelections on the updated state.
 */
package com.galtator.app.ui.viewmodel

import com.galtator.app.data.casefile.LegalClientEntity
import com.galtator.app.ui.model.ClientPortalUiMapper

internal suspend fun ClientPortalManagementViewModel.onClientsLoaded(entities: List<LegalClientEntity>) {
    val current = _state.value
    _state.value = current.copy(
        legalClients = entities.map { with(ClientPortalUiMapper) { it.toPortalUi() } }
    )
    alignSelections()
}
