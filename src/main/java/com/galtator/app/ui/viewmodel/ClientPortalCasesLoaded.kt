/*
 * Stores loaded case entities, mapped to portal options, as the cases list in the view state, then
 * realigns selections.
 */
package com.galtator.app.ui.viewmodel

import com.galtator.app.data.casefile.LegalCaseEntity
import com.galtator.app.ui.model.ClientPortalUiMapper

internal suspend fun ClientPortalManagementViewModel.onCasesLoaded(entities: List<LegalCaseEntity>) {
    val current = _state.value
    _state.value = current.copy(
        cases = entities.map { with(ClientPortalUiMapper) { it.toPortalOptionUi() } }
    )
    alignSelections()
}
