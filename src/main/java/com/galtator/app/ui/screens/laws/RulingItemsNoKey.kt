/*
 * A function object that returns null for every argument it receives.
 */
package com.galtator.app.ui.screens.laws

private object RulingItemsNoKey : (Any?) -> Nothing? {
    override fun invoke(value: Any?): Nothing? = null
}
