/*
 * Maps each submission entity to UI form and stores the result as pendingSubmissions, replacing
 * the previous list; an empty input clears it.
 */
package com.galtator.app.ui.viewmodel

import com.galtator.app.data.clientportal.ClientPortalSubmissionEntity
import com.galtator.app.ui.model.ClientPortalUiMapper

internal fun ClientPortalManagementViewModel.applySubmissions(submissions: List<ClientPortalSubmissionEntity>) {
    _state.value = _state.value.copy(
        pendingSubmissions = submissions.map { with(ClientPortalUiMapper) { it.toUi() } },
    )
}
