package com.galtator.app.ui.screens.clientportal

// Default content type for list items: none.
internal object DefaultContentTypeLambda : Function1<Any?, Void?> {

    /**
     * Null content type puts every item in one reuse pool, like Compose's own default.
     */
    override fun invoke(item: Any?): Void? = null
}
