/*
 * Key function that ignores its item and always returns null; its Nothing? type allows no other
 * value.
 */
package com.galtator.app.ui.screens

private object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
