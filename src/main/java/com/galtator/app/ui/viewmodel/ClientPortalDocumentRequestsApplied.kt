/*
 * Maps each document request entity to UI form via ClientPortalUiMapper and swaps it in as the
 * whole requests list, keeping other state fields.
 */
package com.galtator.app.ui.viewmodel

import com.galtator.app.data.clientportal.ClientPortalDocumentRequestEntity
import com.galtator.app.ui.model.ClientPortalUiMapper

internal fun ClientPortalManagementViewModel.applyDocumentRequests(requests: List<ClientPortalDocumentRequestEntity>) {
    _state.value = _state.value.copy(
        requests = requests.map { with(ClientPortalUiMapper) { it.toUi() } },
    )
}
