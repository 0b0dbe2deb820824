/*
 * A singleton () -> Long that reads the wall clock on each invocation.
 */
package com.galtator.app.data.timeline

internal object CurrentTimeMillisProvider : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
