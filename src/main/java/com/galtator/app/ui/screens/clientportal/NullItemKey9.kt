/*
 * A function object that ignores its argument and always returns null.
 */
package com.galtator.app.ui.screens.clientportal

object NullItemKey9 : kotlin.Function1<kotlin.Any?, Nothing?> {
    override operator fun invoke(item: kotlin.Any?): Nothing? = null
}
