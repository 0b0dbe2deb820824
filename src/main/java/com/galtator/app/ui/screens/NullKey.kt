/*
 * A key function that returns null for every item.
 */
package com.galtator.app.ui.screens

object NullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
