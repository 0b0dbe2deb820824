/*
 * Adapts a per-item key function to a lookup by list index over the given items.
 */
package com.galtator.app.ui.screens.timeline

private class ItemKeyAt<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
