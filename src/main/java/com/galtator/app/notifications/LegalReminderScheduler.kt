/*
 * schedule splits the plan's slots at the current time. For each future slot it may set a
 * broadcast alarm, always enqueues the backup work and records the slot; each past slot is
 * recorded as skipped. alarmIntent rebuilds the same intent and request code for a reminder and
 * slot, so cancelAlarm finds exactly what schedule set.
 */
package com.galtator.app.notifications

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.galtator.app.data.reminder.LegalReminderEntity

/**
 * Sets one alarm for each future slot of ReminderDeliveryPlan (exact when the app may, else
 * inexact), with a WorkManager backup for the same slot, and records each slot in
 * ReminderDeliveryStatusStore. Slots already past are skipped. The alarm reaches
 * LegalReminderReceiver.
 */
class LegalReminderScheduler(context: Context) {
    private val appContext = context.applicationContext
    private val alarms = appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    private val status = ReminderDeliveryStatusStore(appContext)

    fun schedule(reminder: LegalReminderEntity, setAlarm: Boolean = true): ReminderScheduleReport {
        val now = System.currentTimeMillis()
        // Before Android 12, exact alarms need no grant; from Android 12 on,
        // canScheduleExactAlarms decides.
        val exact = Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarms.canScheduleExactAlarms()
        // A slot whose trigger time equals now counts as past.
        val (future, past) = ReminderDeliveryPlan.slots(reminder).partition { it.triggerAtEpochMillis > now }
        future.forEach { delivery ->
            if (setAlarm) {
                // Without FLAG_NO_CREATE, getBroadcast returns a PendingIntent.
                // FLAG_UPDATE_CURRENT refreshes the extras of one already set for this slot.
                val pending = alarmIntent(reminder.id, delivery, PendingIntent.FLAG_UPDATE_CURRENT)!!
                if (exact) {
                    alarms.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, delivery.triggerAtEpochMillis, pending)
                } else {
                    alarms.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, delivery.triggerAtEpochMillis, pending)
                }
            }
            ReminderDeliveryWorkScheduler.scheduleLocalBackup(appContext, reminder.id, delivery)
            // A slot is recorded as exact only when an exact alarm was really set. With setAlarm
            // false, only the backup work runs.
            status.scheduled(reminder.id, delivery.slot, delivery.triggerAtEpochMillis, exact && setAlarm)
        }
        past.forEach { status.skipped(reminder.id, it.slot, it.triggerAtEpochMillis, "TRIGGER_IN_PAST") }
        return ReminderScheduleReport(scheduled = future, skipped = past, exact = exact)
    }

    fun cancel(reminder: LegalReminderEntity) {
        ReminderDeliveryPlan.slots(reminder).forEach { delivery ->
            cancelAlarm(reminder.id, delivery)
            // Work is cancelled by each slot's sourceId, for every slot of the plan, past ones
            // included.
            ReminderDeliveryWorkScheduler.cancelAllForDelivery(appContext, delivery.sourceId)
        }
    }

    fun cancelAlarm(reminderId: Long, delivery: ReminderDeliverySlot) {
        // FLAG_NO_CREATE returns null when no such PendingIntent exists, and then there is nothing
        // to cancel.
        alarmIntent(reminderId, delivery, PendingIntent.FLAG_NO_CREATE)?.let {
            alarms.cancel(it)
            // The PendingIntent itself is cancelled too, so a later FLAG_NO_CREATE lookup finds
            // nothing.
            it.cancel()
        }
    }

    private fun alarmIntent(reminderId: Long, delivery: ReminderDeliverySlot, flag: Int): PendingIntent? {
        val intent = Intent(appContext, LegalReminderReceiver::class.java)
            .setAction(LegalReminderNotificationIds.ACTION_FIRE_REMINDER)
            .putExtra(LegalReminderNotificationIds.EXTRA_REMINDER_ID, reminderId)
            .putExtra(LegalReminderNotificationIds.EXTRA_REMINDER_SLOT, delivery.slot)
            .putExtra(LegalReminderNotificationIds.EXTRA_TRIGGER_AT, delivery.triggerAtEpochMillis)
        return PendingIntent.getBroadcast(
            appContext,
            LegalReminderNotificationIds.requestCode(reminderId, delivery.slot),
            intent,
            flag or PendingIntent.FLAG_IMMUTABLE,
        )
    }
}
