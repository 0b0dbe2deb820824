/*
 * Nullable-item form of IndexedKey: the index picks an item, which may be null, before key runs.
 */
package com.galtator.app.ui.screens.laws

class IndexedKeyAlt(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
