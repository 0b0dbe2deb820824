/*
 * Ignores its argument and returns null for any value passed.
 */
package com.galtator.app.ui.screens

class DefaultItemKey : Function1<Any?, Nothing?> {
    override fun invoke(i: Any?): Nothing? = null
}
