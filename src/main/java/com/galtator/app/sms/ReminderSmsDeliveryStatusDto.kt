/*
 * Immutable snapshot of one reminder SMS's schedule, attempt count, provider result and last
 * error, with every timestamp in epoch milliseconds.
 */
package com.galtator.app.sms

/**
 * As a data class, equality and hashCode compare all seventeen constructor properties, including
 * each nullable one.
 */
data class ReminderSmsDeliveryStatusDto(
    val sourceId: String,
    val slot: Int,
    val triggerAtEpochMillis: Long,
    val status: String,
    val attemptCount: Int,
    val nextAttemptAtEpochMillis: Long?,
    val dispatchStartedAtEpochMillis: Long?,
    val sentAtEpochMillis: Long?,
    val providerMessageId: String?,
    val providerStatusCode: Int?,
    val providerStatusText: String?,
    val providerDeliveryState: String?,
    val providerCheckedAtEpochMillis: Long?,
    val providerFinalAtEpochMillis: Long?,
    val deliveredAtEpochMillis: Long?,
    val lastErrorCode: String?,
    val lastErrorMessage: String?,
)
