package com.galtator.app.ui.viewmodel

import com.galtator.app.data.clientportal.ClientPortalAttachmentShareEntity
import com.galtator.app.ui.model.ClientPortalUiMapper

/**
 * Publishes the attachment shares of [clientMemberId], ignoring updates for a client that is no
 * longer selected.
 */
internal fun ClientPortalManagementViewModel.updateAttachmentShares(
    clientMemberId: Long,
    shares: List<ClientPortalAttachmentShareEntity>,
) {
    // Shares loaded for a client that was selected earlier would otherwise overwrite the list of
    // the client shown now.
    if (_state.value.selectedClientMemberId != clientMemberId) return
    _state.value = _state.value.copy(
        selectedClientShares = shares.map { with(ClientPortalUiMapper) { it.toUi() } },
    )
}
