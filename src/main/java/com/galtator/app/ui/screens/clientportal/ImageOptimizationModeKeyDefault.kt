/*
 * Returns null for every item, whatever it is, as its key.
 */
package com.galtator.app.ui.screens.clientportal

object ImageOptimizationModeKeyDefault : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
