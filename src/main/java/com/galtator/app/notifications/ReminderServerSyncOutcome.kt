/*
 * Result of a sync or cancel call: whether it worked, whether it can be retried, and an error code
 * and accepted-slot count.
 */
package com.galtator.app.notifications

data class ReminderServerSyncOutcome(
    val success: Boolean,
    val retryable: Boolean,
    val code: String? = null,
    val acceptedCount: Int = 0,
)
