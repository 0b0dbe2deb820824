package com.galtator.app.ui.screens

// Maps a list index to the content type of the item at that index.
private fun itemContentTypeAt(contentType: (Any?) -> Any?, items: List<Any?>): (Int) -> Any? =
    { index -> contentType(items[index]) }

/**
 * Maps a list index to its item's content type. Null is allowed.
 */
private class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
