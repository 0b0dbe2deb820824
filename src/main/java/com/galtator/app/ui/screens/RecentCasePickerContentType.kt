/*
 * Maps a list index to the content type of the CaseChoice at that index, for lists that ask by
 * position.
 */
package com.galtator.app.ui.screens

import com.galtator.app.ui.viewmodel.CaseChoice

class RecentCasePickerContentType(
    private val contentType: (CaseChoice) -> Any?,
    private val items: List<CaseChoice>
) : Function1<Int, Any?> {
    /**
     * Index must lie within items; a null result is passed through unchanged.
     */
    override fun invoke(index: Int): Any? = contentType(items.get(index))
}
