/*
 * Holds one slot's trigger time and fallback text.
 */
package com.galtator.app.data.backend

/**
 * One SMS slot of a reminder for the server-side schedule.
 */
data class ReminderSmsScheduleSlotPayload(
    val reminderId: String,
    val reminderKey: String,
    val deliverySlot: Int,
    val triggerAtEpochMillis: Long,
    val fallbackMessage: String,
) {
    /**
     * sourceId, slot and message are read-only aliases with no storage, so copy() and equality
     * ignore them.
     */
    val sourceId: String get() = reminderId
    val slot: Int get() = deliverySlot
    val message: String get() = fallbackMessage
}
