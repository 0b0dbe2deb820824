/*
 * Maps a list index to the content type of the item at that position; an index out of range throws
 * from the list lookup.
 */
package com.galtator.app.ui.screens

private class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
