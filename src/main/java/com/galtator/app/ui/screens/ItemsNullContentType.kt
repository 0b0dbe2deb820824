/*
 * A content-type function that returns null for every item, so all items share the same type.
 */
package com.galtator.app.ui.screens

internal object ItemsNullContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
