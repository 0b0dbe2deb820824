/*
 * Adapts an item content-type function to take an index, returning contentType(items[index]).
 */
package com.galtator.app.ui.screens.collaboration

class AuditItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
