/*
 * Key function that returns null for every item it receives.
 */
package com.galtator.app.ui.screens

object CaseActionsDefaultItemKey : (Any) -> Any? {
    override fun invoke(item: Any): Any? = null
}
