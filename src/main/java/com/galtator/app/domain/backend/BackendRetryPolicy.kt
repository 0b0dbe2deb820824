/*
 * Decides whether a failed call is retried and how long to wait, using exponential backoff with
 * seed-based jitter.
 */
package com.galtator.app.domain.backend

object BackendRetryPolicy {
    private const val BASE_DELAY_MILLIS = 5_000L
    /**
     * Six hours; no delay returned by nextDelayMillis exceeds it.
     */
    private const val MAX_DELAY_MILLIS = 6L * 60L * 60L * 1_000L

    fun shouldRetry(error: BackendError, attemptCount: Int, maxAttempts: Int): Boolean =
        error.retryable && attemptCount < maxAttempts

    fun nextDelayMillis(attemptCount: Int, stableSeed: String, retryAfterMillis: Long? = null): Long {
        // A positive retryAfterMillis wins outright, capped at six hours; zero, negative or null
        // falls through to backoff.
        retryAfterMillis?.takeIf { it > 0L }?.let { return minOf(it, MAX_DELAY_MILLIS) }

        // Negative attempts count as 0 (5,000 ms); capping at 12 keeps the base at most 5,000 ×
        // 4,096 = 20,480,000 ms, and attempt 3 gives 40,000 ms.
        val exponent = attemptCount.coerceIn(0, 12)
        val deterministicBase = minOf(BASE_DELAY_MILLIS * (1L shl exponent), MAX_DELAY_MILLIS)
        // Jitter stays below one fifth of the base, e.g. under 8,000 ms for a 40,000 ms base.
        val jitterCeiling = (deterministicBase / 5L).coerceAtLeast(1L)
        // The same seed always gives the same jitter, so repeated calls for one item agree.
        val jitter = stableSeed.hashCode().toLong().let { if (it == Long.MIN_VALUE) 0L else kotlin.math.abs(it) } % jitterCeiling
        return minOf(deterministicBase + jitter, MAX_DELAY_MILLIS)
    }
}
