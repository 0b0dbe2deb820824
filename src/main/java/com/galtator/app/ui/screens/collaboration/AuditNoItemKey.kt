/*
 * A key function that returns null for any item, so it supplies no key.
 */
package com.galtator.app.ui.screens.collaboration

object AuditNoItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
