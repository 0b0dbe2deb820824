package com.galtator.app.ui.screens.collaboration

// Yields null for every item.
private object NullItemKey : (Any?) -> Nothing? {
    /**
     * The Nothing? return type means the only possible result is null, whatever the item.
     */
    override fun invoke(item: Any?): Nothing? = null

}
