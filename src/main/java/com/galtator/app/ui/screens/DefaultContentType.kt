/*
 * Returns null for every argument; the argument itself is never read.
 */
package com.galtator.app.ui.screens

class DefaultContentType : Function1<Any?, Nothing?> {
    override fun invoke(i: Any?): Nothing? = null
}
