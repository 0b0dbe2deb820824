package com.galtator.app.ui.screens.clientportal

// Default content type for list items: none.
internal object DefaultKeyLambda : Function1<Any?, Void?> {

    /**
     * Returns null for every item, whatever its type, so all items get the same value.
     */
    override fun invoke(item: Any?): Void? = null
}
