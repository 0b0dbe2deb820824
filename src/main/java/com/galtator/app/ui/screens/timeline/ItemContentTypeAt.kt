/*
 * Adapts a per-item content-type function to a lookup by list index; an index outside the list
 * throws.
 */
package com.galtator.app.ui.screens.timeline

private class ItemContentTypeAt<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
