/*
 * Key function that returns null for any item, including null.
 */
package com.galtator.app.ui.screens

private object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
