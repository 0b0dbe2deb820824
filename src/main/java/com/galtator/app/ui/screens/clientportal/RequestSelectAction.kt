package com.galtator.app.ui.screens.clientportal

import com.galtator.app.ui.model.PortalRequestUi

// Click action that selects one document request.
private fun requestSelectAction(
    request: PortalRequestUi,
    onSelectRequest: (Long) -> Unit
): () -> Unit = { onSelectRequest(request.id) }
