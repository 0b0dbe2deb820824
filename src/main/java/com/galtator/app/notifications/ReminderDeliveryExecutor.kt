/*
 * Each call checks the slot, cancels the other delivery path and marks the slot fired in
 * ReminderDeliveryStatusStore. It then posts the notification if notifications are on and enqueues
 * SMS work if SMS is on.
 */
package com.galtator.app.notifications

import android.content.Context
import android.util.Log
import com.galtator.app.data.reminder.GaltaTorDatabase

/**
 * Delivers one slot of a reminder when its alarm or its WorkManager backup fires: the reminder must
 * still exist and still plan this slot at this time, else nothing is posted. The other path of the
 * same slot is called off, the notification is posted and the SMS is queued as enabled.
 */
object ReminderDeliveryExecutor {
    private const val TAG = "ReminderDelivery"

    suspend fun execute(
        context: Context,
        reminderId: Long,
        slot: Int,
        plannedTriggerAt: Long,
        source: String,
    ): NotificationPostResult? {
        val appContext = context.applicationContext
        val reminder = GaltaTorDatabase.getInstance(appContext).legalReminderDao().findById(reminderId)
        val delivery = reminder?.let { ReminderDeliveryPlan.slots(it).firstOrNull { planned -> planned.slot == slot } }
        // Requiring the planned time to match drops deliveries for a reminder whose time changed
        // after scheduling.
        if (reminder == null || reminder.deletedAtEpochMillis != null || delivery == null ||
            delivery.triggerAtEpochMillis != plannedTriggerAt
        ) {
            Log.w(TAG, "skip stale delivery reminderId=$reminderId slot=$slot source=$source")
            return null
        }
        // Any source other than SOURCE_WORK_MANAGER is treated as the alarm, and that path cancels
        // the backup work.
        if (source == SOURCE_WORK_MANAGER) {
            LegalReminderScheduler(appContext).cancelAlarm(reminderId, delivery)
        } else {
            ReminderDeliveryWorkScheduler.cancelLocalBackup(appContext, delivery.sourceId)
        }
        val status = ReminderDeliveryStatusStore(appContext)
        status.fired(reminderId, slot, source)
        // The result is null both for stale deliveries and when notifications are off; otherwise
        // it is the post result, stored by name.
        val result = if (reminder.notificationEnabled) {
            LegalReminderNotificationFactory(appContext).show(reminder, slot).also {
                status.notification(reminderId, slot, it.name)
            }
        } else {
            null
        }
        // SMS is queued whatever the notification result was.
        if (reminder.smsEnabled) ReminderDeliveryWorkScheduler.enqueueSms(appContext, reminderId, delivery)
        return result
    }

    const val SOURCE_WORK_MANAGER = "WORK_MANAGER"
}
