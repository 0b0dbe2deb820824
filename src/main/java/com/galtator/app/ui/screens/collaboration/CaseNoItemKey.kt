package com.galtator.app.ui.screens.collaboration

/**
 * Returns null for every item, including null.
 */
object CaseNoItemKey : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
