/*
 * Turns a per-item key function into an index-based one; the index must be within items.
 */
package com.galtator.app.ui.screens

internal class ItemKeyLambda(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
