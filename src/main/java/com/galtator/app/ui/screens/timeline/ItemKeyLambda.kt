package com.galtator.app.ui.screens.timeline

// Maps a list index to the key of the item at that index.
internal class ItemKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * An index outside items throws IndexOutOfBoundsException; key itself sees only the item.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
