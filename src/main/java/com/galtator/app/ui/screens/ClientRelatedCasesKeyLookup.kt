/*
 * Maps a list index to the Long key that the given function derives from the case at that index.
 */
package com.galtator.app.ui.screens

import com.galtator.app.ui.model.LegalCaseUi

private class ClientRelatedCasesKeyLookup(
    private val key: (LegalCaseUi) -> Long,
    private val items: List<LegalCaseUi>,
) : (Int) -> Long {
    override fun invoke(index: Int): Long = key(items[index])
}
