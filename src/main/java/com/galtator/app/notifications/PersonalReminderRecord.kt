package com.galtator.app.notifications

/**
 * A personal note with its alarm time, kept by PersonalReminderStore.
 */
data class PersonalReminderRecord(
    val id: Long,
    val text: String,
    val triggerAtEpochMillis: Long,
    val jalaliDate: String,
    val time: String,
)
