package com.galtator.app.ui.screens.timeline

// Default content type for list items: none.
internal object NullContentType : (Any?) -> Any? {
    /**
     * Null for every item puts all items under one shared content type.
     */
    override fun invoke(item: Any?): Any? = null
}
