/*
 * Holds the scheduled and skipped slots of one scheduling pass, plus an exact flag.
 */
package com.galtator.app.notifications

data class ReminderScheduleReport(
    val scheduled: List<ReminderDeliverySlot>,
    val skipped: List<ReminderDeliverySlot>,
    val exact: Boolean,
) {
    val hasFutureDelivery: Boolean get() = scheduled.isNotEmpty()
}
