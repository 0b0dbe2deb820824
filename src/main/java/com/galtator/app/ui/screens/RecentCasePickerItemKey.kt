/*
 * Maps a list index to the key of the CaseChoice at that index, so a list asking by position gets
 * each item's key.
 */
package com.galtator.app.ui.screens

import com.galtator.app.ui.viewmodel.CaseChoice

class RecentCasePickerItemKey(
    private val key: (CaseChoice) -> Any,
    private val items: List<CaseChoice>
) : Function1<Int, Any> {
    /**
     * Index must lie within items, otherwise get throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any = key(items.get(index))
}
