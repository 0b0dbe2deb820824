/*
 * Maps a list index to the content type that the given function returns for the case at that
 * index.
 */
package com.galtator.app.ui.screens

import com.galtator.app.ui.model.LegalCaseUi

private class ClientRelatedCasesContentTypeLookup(
    private val contentType: (LegalCaseUi) -> Any?,
    private val items: List<LegalCaseUi>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
