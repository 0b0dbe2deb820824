/*
 * Maps a list index to the content type of the legal client at that position. An index outside the
 * list throws.
 */
package com.galtator.app.ui.screens.clientportal

import com.galtator.app.ui.model.PortalLegalClientUi

private class LegalClientContentTypeAt(
    private val contentType: (PortalLegalClientUi) -> Any?,
    private val items: List<PortalLegalClientUi>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
