/*
 * Reads the reminder id, slot and planned time from its input data and passes them to
 * ReminderDeliveryExecutor, with WorkManager as the source.
 */
package com.galtator.app.notifications

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

/**
 * WorkManager backup of a reminder alarm, enqueued by ReminderDeliveryWorkScheduler.scheduleLocalBackup.
 */
class ReminderDeliveryBackupWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {
    override suspend fun doWork(): Result {
        val reminderId = inputData.getLong(ReminderDeliveryWorkScheduler.KEY_REMINDER_ID, -1L)
        val triggerAt = inputData.getLong(ReminderDeliveryWorkScheduler.KEY_TRIGGER_AT, -1L)
        // Missing keys read as -1, and failure ends the work without a retry.
        if (reminderId <= 0L || triggerAt <= 0L) return Result.failure()
        ReminderDeliveryExecutor.execute(
            context = applicationContext,
            reminderId = reminderId,
            slot = inputData.getInt(ReminderDeliveryWorkScheduler.KEY_SLOT, LegalReminderNotificationIds.SLOT_LEGACY),
            plannedTriggerAt = triggerAt,
            source = ReminderDeliveryExecutor.SOURCE_WORK_MANAGER,
        )
        // Returns success even when the executor skipped a stale slot.
        return Result.success()
    }
}
