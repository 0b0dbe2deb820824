/*
 * A content-type function that returns null for every item.
 */
package com.galtator.app.ui.screens

object NullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
