/*
 * Turns a list index into contentType of items at that index; out-of-range indexes throw.
 */
package com.galtator.app.ui.screens.laws

class IndexedContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
