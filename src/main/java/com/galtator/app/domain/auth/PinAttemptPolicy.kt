/*
 * Computes PIN lockout timing: there is no lock before five failures, then each further failure
 * lengthens the lockout up to thirty minutes, and the remaining time is clamped at zero.
 */
package com.galtator.app.domain.auth

import kotlin.ranges.coerceAtLeast

object PinAttemptPolicy {
    const val FAILURES_BEFORE_LOCK: Int = 5
    const val MAX_FAILED_ATTEMPTS: Int = 100

    fun remainingMillis(lockoutUntilEpochMillis: Long, nowEpochMillis: Long): Long =
        (lockoutUntilEpochMillis - nowEpochMillis).coerceAtLeast(0L)

    /**
     * Ten or more failures all map to 1_800_000 ms.
     */
    fun lockoutMillis(failedAttempts: Int): Long = when {
        failedAttempts < FAILURES_BEFORE_LOCK -> 0L
        failedAttempts == FAILURES_BEFORE_LOCK -> 30_000L
        failedAttempts == 6 -> 60_000L
        failedAttempts == 7 -> 120_000L
        failedAttempts == 8 -> 300_000L
        failedAttempts == 9 -> 900_000L
        else -> 1_800_000L
    }
}
