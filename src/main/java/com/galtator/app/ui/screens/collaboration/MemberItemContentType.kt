/*
 * Returns the content type of the element at an index by calling contentType on items[index].
 */
package com.galtator.app.ui.screens.collaboration

class MemberItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
