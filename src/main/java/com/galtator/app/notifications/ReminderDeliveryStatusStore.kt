/*
 * Records per-reminder, per-slot delivery progress in private SharedPreferences and folds it into
 * a health summary. Each event method writes a state plus a timestamp from
 * System.currentTimeMillis under keys of the form reminder_<id>_<slot>_<field>. Server-schedule
 * state is kept per reminder, with no slot. Writes go through apply, so they land in memory at
 * once and reach disk asynchronously. health reads slots 0, 1 and 2, the numbers the delivery plan
 * produces.
 */
package com.galtator.app.notifications

import android.content.Context

class ReminderDeliveryStatusStore(context: Context) {
    private val prefs = context.getSharedPreferences("galtator_reminder_delivery_status", Context.MODE_PRIVATE)

    /**
     * Sets the state to SCHEDULED whatever was stored before, including FIRED, and records whether
     * an exact alarm was used.
     */
    fun scheduled(reminderId: Long, slot: Int, triggerAt: Long, exact: Boolean) {
        prefs.edit()
            .putLong(key(reminderId, slot, "trigger"), triggerAt)
            .putLong(key(reminderId, slot, "scheduled_at"), System.currentTimeMillis())
            .putBoolean(key(reminderId, slot, "exact"), exact)
            .putString(key(reminderId, slot, "state"), "SCHEDULED")
            .apply()
    }

    /**
     * A skip replaces the slot's record unless the slot already fired for this same trigger time.
     */
    fun skipped(reminderId: Long, slot: Int, triggerAt: Long, reason: String) {
        val previousState = prefs.getString(key(reminderId, slot, "state"), null)
        // Long.MIN_VALUE stands in when no trigger was ever stored. In that case the state is also
        // null, so nothing is preserved.
        val previousTriggerAt = prefs.getLong(key(reminderId, slot, "trigger"), Long.MIN_VALUE)
        if (shouldPreserveFiredDelivery(previousState, previousTriggerAt, triggerAt)) return
        prefs.edit()
            .putLong(key(reminderId, slot, "trigger"), triggerAt)
            .putLong(key(reminderId, slot, "updated_at"), System.currentTimeMillis())
            .putString(key(reminderId, slot, "state"), "SKIPPED")
            .putString(key(reminderId, slot, "detail"), reason)
            .apply()
    }

    /**
     * Leaves the stored trigger untouched and keeps the delivery source in detail.
     */
    fun fired(reminderId: Long, slot: Int, source: String) {
        prefs.edit()
            .putLong(key(reminderId, slot, "fired_at"), System.currentTimeMillis())
            .putString(key(reminderId, slot, "state"), "FIRED")
            .putString(key(reminderId, slot, "detail"), source)
            .apply()
    }

    /**
     * Notification outcome is tracked apart from delivery state, so a fired slot can still show
     * its notification result.
     */
    fun notification(reminderId: Long, slot: Int, state: String) {
        prefs.edit()
            .putLong(key(reminderId, slot, "notification_at"), System.currentTimeMillis())
            .putString(key(reminderId, slot, "notification_state"), state)
            .apply()
    }

    fun smsQueued(reminderId: Long, slot: Int, sourceId: String) {
        prefs.edit()
            .putLong(key(reminderId, slot, "sms_queued_at"), System.currentTimeMillis())
            .putString(key(reminderId, slot, "sms_state"), "QUEUED")
            .putString(key(reminderId, slot, "source_id"), sourceId)
            .apply()
    }

    /**
     * Overwrites the QUEUED state set by smsQueued. A null detail clears any earlier one, since
     * SharedPreferences treats a null string as removal.
     */
    fun smsResult(reminderId: Long, slot: Int, state: String, detail: String? = null) {
        prefs.edit()
            .putLong(key(reminderId, slot, "sms_updated_at"), System.currentTimeMillis())
            .putString(key(reminderId, slot, "sms_state"), state)
            .putString(key(reminderId, slot, "sms_detail"), detail)
            .apply()
    }

    /**
     * These keys carry no slot, so each call replaces the reminder-wide server status.
     */
    fun serverSchedule(reminderId: Long, state: String, detail: String? = null) {
        prefs.edit()
            .putLong("reminder_${reminderId}_server_schedule_updated_at", System.currentTimeMillis())
            .putString("reminder_${reminderId}_server_schedule_state", state)
            .putString("reminder_${reminderId}_server_schedule_detail", detail)
            .apply()
    }

    fun health(reminderId: Long): ReminderDeliveryHealthSummary {
        val slots = listOf(0, 1, 2)
        val states = slots.mapNotNull { slot ->
            prefs.getString(key(reminderId, slot, "state"), null)?.let { state ->
                Triple(state, prefs.getBoolean(key(reminderId, slot, "exact"), false), prefs.getLong(key(reminderId, slot, "updated_at"), prefs.getLong(key(reminderId, slot, "scheduled_at"), 0L)))
            }
        }
        // Picks the slot with the newest notification timestamp. If none was recorded, all read 0
        // and slot 0 wins the tie, giving a null state.
        val latestNotificationSlot = slots.maxByOrNull { prefs.getLong(key(reminderId, it, "notification_at"), 0L) }
        // Same as above, using the SMS result time and falling back to the queue time.
        val latestSmsSlot = slots.maxByOrNull { prefs.getLong(key(reminderId, it, "sms_updated_at"), prefs.getLong(key(reminderId, it, "sms_queued_at"), 0L)) }
        // True if any slot ever recorded an exact alarm, not only the slot that is currently
        // scheduled.
        val usedExact = states.any { it.second }
        // FIRED outranks SCHEDULED, which outranks SKIPPED. For example, slot 1 SKIPPED and slot 2
        // SCHEDULED with exact gives SCHEDULED_EXACT.
        val latestState = when {
            states.any { it.first == "FIRED" } -> "FIRED"
            states.any { it.first == "SCHEDULED" } && usedExact -> "SCHEDULED_EXACT"
            states.any { it.first == "SCHEDULED" } -> "SCHEDULED_FALLBACK"
            states.any { it.first == "SKIPPED" } -> "SKIPPED"
            else -> "UNKNOWN"
        }
        return ReminderDeliveryHealthSummary(
            latestState = latestState,
            usedExactAlarm = usedExact,
            latestNotificationState = latestNotificationSlot?.let { prefs.getString(key(reminderId, it, "notification_state"), null) },
            latestSmsState = latestSmsSlot?.let { prefs.getString(key(reminderId, it, "sms_state"), null) },
            latestSmsDetail = latestSmsSlot?.let { prefs.getString(key(reminderId, it, "sms_detail"), null) },
            serverScheduleState = prefs.getString("reminder_${reminderId}_server_schedule_state", null),
            serverScheduleDetail = prefs.getString("reminder_${reminderId}_server_schedule_detail", null)
        )
    }

    private fun key(reminderId: Long, slot: Int, field: String): String = "reminder_${reminderId}_${slot}_$field"
}

/**
 * True only for a FIRED record with an identical trigger. For example, fired at 1000 and then
 * skipped at 1000 stays FIRED, while a skip at 2000 replaces it.
 */
internal fun shouldPreserveFiredDelivery(
    previousState: String?,
    previousTriggerAt: Long,
    incomingTriggerAt: Long
): Boolean = previousState == "FIRED" && previousTriggerAt == incomingTriggerAt
