package com.galtator.app.ui.screens

// Maps a list index to the key of the item at that index.
private fun itemKeyAt(key: (Any?) -> Any?, items: List<Any?>): (Int) -> Any? =
    { index -> key(items[index]) }

/**
 * Maps a list index to its item's key. The index must be in range.
 */
private class ItemKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<*>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
