/*
 * Stores loaded attachment entities, mapped to portal options, as the shareable attachments in the
 * view state.
 */
package com.galtator.app.ui.viewmodel

import com.galtator.app.data.casefile.CaseAttachmentEntity
import com.galtator.app.ui.model.ClientPortalUiMapper

internal suspend fun ClientPortalManagementViewModel.onAttachmentsLoaded(entities: List<CaseAttachmentEntity>) {
    val current = _state.value
    _state.value = current.copy(
        shareableAttachments = entities.map { with(ClientPortalUiMapper) { it.toPortalOptionUi() } }
    )
    // Called after the state write, so the new list is already in _state.
    alignSelections()
}
