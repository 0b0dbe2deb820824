/*
 * Turns an item-based content-type function into an index-based one by looking up items[index]. An
 * out-of-range index throws.
 */
package com.galtator.app.ui.screens

private class ItemContentTypeAtIndex(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
