/*
 * Holds one planned delivery: its slot number, its trigger time in epoch milliseconds and its
 * source id.
 */
package com.galtator.app.notifications

data class ReminderDeliverySlot(
    val slot: Int,
    val triggerAtEpochMillis: Long,
    val sourceId: String
)
