/*
 * Turns an item-based key function into an index-based one through items[index]. An out-of-range
 * index throws.
 */
package com.galtator.app.ui.screens

private class ItemKeyAtIndex(
    private val key: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
