/*
 * Holds one process-wide deadline: beginExternalActivity opens a five-minute window,
 * endExternalActivity closes it at once, and isExternalActivityInFlight reports whether the clock
 * is inside it.
 */
package com.galtator.app.ui.security

object GaltaTorLockGuard {

    private const val WINDOW_MILLIS = 5 * 60 * 1000L

    @Volatile
    private var suppressedUntilEpochMillis = 0L

    fun beginExternalActivity() {
        suppressedUntilEpochMillis = System.currentTimeMillis() + WINDOW_MILLIS
    }

    fun endExternalActivity() {
        suppressedUntilEpochMillis = 0L
    }

    fun isExternalActivityInFlight(
        nowEpochMillis: Long = System.currentTimeMillis()
    ): Boolean = nowEpochMillis < suppressedUntilEpochMillis
}
