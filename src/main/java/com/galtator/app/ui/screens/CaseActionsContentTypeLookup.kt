/*
 * Looks up the item at the given index and returns contentType applied to it; an index outside the
 * list throws.
 */
package com.galtator.app.ui.screens

class CaseActionsContentTypeLookup(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
