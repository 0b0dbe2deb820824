/*
 * Content-type function that returns null for every legal client, so all clients share one content
 * type.
 */
package com.galtator.app.ui.screens.clientportal

import com.galtator.app.ui.model.PortalLegalClientUi

private object LegalClientNullContentType : (PortalLegalClientUi) -> Nothing? {
    override fun invoke(client: PortalLegalClientUi): Nothing? = null
}
