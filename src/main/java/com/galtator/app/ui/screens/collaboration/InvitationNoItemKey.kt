/*
 * Returns null for every item, so no item gets a key.
 */
package com.galtator.app.ui.screens.collaboration

object InvitationNoItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
