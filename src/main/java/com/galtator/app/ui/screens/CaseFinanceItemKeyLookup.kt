/*
 * Looks up the item at index and returns key applied to it.
 */
package com.galtator.app.ui.screens

class CaseFinanceItemKeyLookup(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any = key(items[index])
}
