/*
 * A function object that ignores its argument and returns null for every input.
 */
package com.galtator.app.ui.screens

object LegalReminderAllItemsDefault : (Any?) -> Void? {
    override fun invoke(it: Any?): Void? = null
}
