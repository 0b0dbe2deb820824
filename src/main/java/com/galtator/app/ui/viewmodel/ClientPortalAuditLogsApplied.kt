/*
 * Replaces the audit list in state with the given logs, each mapped to UI form by
 * ClientPortalUiMapper; other state fields stay unchanged.
 */
package com.galtator.app.ui.viewmodel

import com.galtator.app.data.clientportal.ClientPortalAuditLogEntity
import com.galtator.app.ui.model.ClientPortalUiMapper

internal fun ClientPortalManagementViewModel.applyAuditLogs(logs: List<ClientPortalAuditLogEntity>) {
    _state.value = _state.value.copy(
        audit = logs.map { with(ClientPortalUiMapper) { it.toUi() } },
    )
}
