package com.galtator.app.notifications

/**
 * What ReminderDeliveryStatusStore.health last recorded for one reminder.
 */
data class ReminderDeliveryHealthSummary(
    val latestState: String,
    val usedExactAlarm: Boolean,
    val latestNotificationState: String?,
    val latestSmsState: String?,
    val latestSmsDetail: String?,
    val serverScheduleState: String?,
    val serverScheduleDetail: String?,
)
