package com.galtator.app.ui.screens.clientportal

// Default content type for lazy list items: none.
object RequestItemsDefaultContentType : (Any) -> Any? {
    /**
     * A null type for every item lets any item reuse another's composition.
     */
    override fun invoke(item: Any): Any? = null
}
