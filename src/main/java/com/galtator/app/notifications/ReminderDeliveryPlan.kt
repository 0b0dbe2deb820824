/*
 * Turns one reminder into its timed delivery slots and gives each slot a source id built from the
 * reminder id, its creation time, the slot number and the trigger time. Deadlines get a single
 * slot 1, set for 08:00 in the legal time zone a number of days before the due date. Other
 * reminders get slot 0 at their notify time. With dual schedule on, they instead get slot 1 some
 * days before due and slot 2 some hours before. Every function here depends only on its arguments.
 */
package com.galtator.app.notifications

import com.galtator.app.data.reminder.LegalReminderEntity
import com.galtator.app.domain.reminder.ReminderDateTimeResolver
import java.time.Instant
import java.time.LocalTime

object ReminderDeliveryPlan {
    /**
     * A fixed 24-hour day, so dual-schedule day slots are exact multiples of 24 hours, while the
     * deadline path counts calendar days in the legal zone.
     */
    private const val DAY_MILLIS = 86_400_000L
    private const val HOUR_MILLIS = 3_600_000L

    fun slots(reminder: LegalReminderEntity): List<ReminderDeliverySlot> {
        // Deadlines take this branch even when dual schedule is on, so they never get an
        // hour-before slot.
        val slots = if (reminder.kind == "Deadline") {
            val dayReminderOffset = deadlineDayOffset(reminder)
            listOf(
                1 to fixedDeadlineTriggerAt(reminder.dueAtEpochMillis, dayReminderOffset)
            )
        } else if (!reminder.dualScheduleEnabled) {
            listOf(0 to reminder.notifyAtEpochMillis)
        } else {
            // Offsets that are null or outside 1..3 become 1. For example, day offset 2 and hour
            // offset 5 give due − 172,800,000 and due − 3,600,000.
            val dayReminderOffset = reminder.dayReminderOffsetDays?.takeIf { it in 1..3 } ?: 1
            val hourReminderOffset = reminder.hourReminderOffsetHours?.takeIf { it in 1..3 } ?: 1
            listOf(
                1 to reminder.dueAtEpochMillis - dayReminderOffset * DAY_MILLIS,
                2 to reminder.dueAtEpochMillis - hourReminderOffset * HOUR_MILLIS
            )
        }
        // The trigger time is part of the source id, so moving the due date produces new ids for
        // every slot.
        return slots.map { (slot, triggerAt) ->
            ReminderDeliverySlot(
                slot = slot,
                triggerAtEpochMillis = triggerAt,
                sourceId = sourceId(reminder, slot, triggerAt)
            )
        }
    }

    /**
     * With dual schedule, the day offset is clamped the same way as above. Otherwise the lead-time
     * text picks 0, 3 or 7 days, and any other value, including null, falls back to 1.
     */
    private fun deadlineDayOffset(reminder: LegalReminderEntity): Int {
        if (reminder.dualScheduleEnabled) {
            return reminder.dayReminderOffsetDays?.takeIf { it in 1..3 } ?: 1
        }
        return when (reminder.leadTime) {
            "SameDay" -> 0
            "ThreeDaysBefore" -> 3
            "OneWeekBefore" -> 7
            else -> 1
        }
    }

    // Deadlines always fire at 08:00 local time in the legal time zone, the given number of days before.
    private fun fixedDeadlineTriggerAt(dueAtEpochMillis: Long, dayOffsetDays: Int): Long =
        Instant.ofEpochMilli(dueAtEpochMillis)
            .atZone(ReminderDateTimeResolver.LEGAL_TIME_ZONE)
            .toLocalDate()
            .minusDays(dayOffsetDays.toLong())
            .atTime(LocalTime.of(8, 0))
            .atZone(ReminderDateTimeResolver.LEGAL_TIME_ZONE)
            .toInstant()
            .toEpochMilli()

    /**
     * Unlike sourceId, this key has no slot or trigger time, so it stays the same when the
     * reminder is rescheduled.
     */
    fun reminderKey(reminder: LegalReminderEntity): String =
        "android-${reminder.id}-${reminder.createdAtEpochMillis}"

    fun sourceId(reminder: LegalReminderEntity, slot: Int, triggerAtEpochMillis: Long): String =
        "reminder-${reminder.id}-${reminder.createdAtEpochMillis}-$slot-$triggerAtEpochMillis"
}
