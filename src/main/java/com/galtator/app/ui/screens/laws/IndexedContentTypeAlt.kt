/*
 * Same index-to-content-type lookup as IndexedContentType, but its items and contentType accept
 * nulls.
 */
package com.galtator.app.ui.screens.laws

class IndexedContentTypeAlt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
