/*
 * Turns a list index into the key of items at that position, throwing when out of range.
 */
package com.galtator.app.ui.screens.laws

class IndexedKey(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
