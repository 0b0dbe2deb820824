/*
 * Computes when a reminder notification should fire from its due time and the lead time chosen for
 * it.
 */
package com.galtator.app.domain.reminder

import com.galtator.app.ui.model.ReminderLeadTime

object ReminderAlarmPolicy {
    private const val ONE_DAY_MILLIS = 24L * 60L * 60L * 1_000L

    fun calculateNotifyAt(dueAtEpochMillis: Long, leadTime: ReminderLeadTime): Long {
        val offset = when (leadTime) {
            ReminderLeadTime.SameDay -> 0L
            ReminderLeadTime.OneDayBefore -> ONE_DAY_MILLIS
            ReminderLeadTime.ThreeDaysBefore -> ONE_DAY_MILLIS * 3
            ReminderLeadTime.OneWeekBefore -> ONE_DAY_MILLIS * 7
        }
        // The result is clamped to the current clock, so a due time two days ahead with
        // OneWeekBefore yields now rather than a moment in the past.
        return (dueAtEpochMillis - offset).coerceAtLeast(System.currentTimeMillis())
    }
}
