/*
 * Maps a list index to its item's key through the key function.
 */
package com.galtator.app.ui.screens.clientportal

class RequestItemsKeyLookup(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
