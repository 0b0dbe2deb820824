/*
 * Adapts an item key function to take a list index, so an out-of-range index throws.
 */
package com.galtator.app.ui.screens.collaboration

class AuditItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
