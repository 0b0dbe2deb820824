/*
 * Maps a list index to the content type that the wrapped function gives that item.
 */
package com.galtator.app.ui.screens

class ClientContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
