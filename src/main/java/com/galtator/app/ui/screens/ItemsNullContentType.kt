package com.galtator.app.ui.screens

/**
 * Gives every item a null content type, so all items share one type.
 */
internal object ItemsNullContentType : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
