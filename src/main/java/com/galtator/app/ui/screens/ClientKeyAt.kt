/*
 * Maps a list index to the key that the wrapped function gives that item.
 */
package com.galtator.app.ui.screens

class ClientKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
