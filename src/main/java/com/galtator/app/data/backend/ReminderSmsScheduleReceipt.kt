/*
 * Pairs a reminder key with how many of its SMS slots were accepted.
 */
package com.galtator.app.data.backend

data class ReminderSmsScheduleReceipt(
    val reminderKey: String,
    val acceptedCount: Int,
)
