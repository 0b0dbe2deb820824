/*
 * Index-to-key adapter that looks up items[index] and returns what the key function gives for that
 * item.
 */
package com.galtator.app.ui.screens

private class ItemKeyAt(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
