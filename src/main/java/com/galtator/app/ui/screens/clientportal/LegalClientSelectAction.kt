/*
 * Click action bound to one legal client. When invoked, it passes that client's id to the
 * selection callback.
 */
package com.galtator.app.ui.screens.clientportal

import com.galtator.app.ui.model.PortalLegalClientUi

private class LegalClientSelectAction(
    private val onSelectLegalClient: (Long) -> Unit,
    private val client: PortalLegalClientUi
) : () -> Unit {
    override fun invoke() {
        onSelectLegalClient(client.id)
    }
}
