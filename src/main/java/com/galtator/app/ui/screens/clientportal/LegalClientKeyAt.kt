/*
 * Maps a list index to the key of the legal client at that position, using the supplied key
 * function.
 */
package com.galtator.app.ui.screens.clientportal

import com.galtator.app.ui.model.PortalLegalClientUi

private class LegalClientKeyAt(
    private val key: (PortalLegalClientUi) -> Any,
    private val items: List<PortalLegalClientUi>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
