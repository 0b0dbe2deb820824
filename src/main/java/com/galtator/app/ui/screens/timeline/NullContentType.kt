package com.galtator.app.ui.screens.timeline

// Default content type for list items: every item gets null.
internal object NullContentType : (Any?) -> Any? {
    /**
     * Every item shares one content type, so Compose may reuse any item's slot.
     */
    override fun invoke(item: Any?): Any? = null
}
