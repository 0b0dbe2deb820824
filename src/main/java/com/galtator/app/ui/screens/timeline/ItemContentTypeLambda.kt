package com.galtator.app.ui.screens.timeline

// Maps a list index to the content type of the item at that index.
internal class ItemContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * An index outside items throws IndexOutOfBoundsException; contentType sees only the item.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
