/*
 * Runs one background server sync or cancel for a single reminder, identified by the "reminder_id"
 * input. It reads the reminder row, then calls either ReminderServerScheduleSynchronizer.cancel or
 * sync. It maps the outcome to a WorkManager result: success, a permanent failure for a missing
 * slot or key, or a retry until the attempt cap.
 */
package com.galtator.app.notifications

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.galtator.app.data.reminder.GaltaTorDatabase

/**
 * Durable best-effort worker for server SMS schedule sync/cancel.
 */
class ReminderServerScheduleSyncWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val reminderId = inputData.getLong("reminder_id", -1L)
        // Ids of zero or below, including the -1 default for a missing input, can never match a
        // row, so the work fails at once without retrying.
        if (reminderId <= 0L) return Result.failure()

        val cancel = inputData.getBoolean(KEY_CANCEL, false)
        val requestedKey = inputData.getString(KEY_REMINDER_KEY).orEmpty()
        val context = applicationContext
        val reminder = GaltaTorDatabase
            .getInstance(context)
            .legalReminderDao()
            .findById(reminderId)

        // The cancel path is taken when the cancel flag is set, the row is missing, it is
        // soft-deleted, or SMS is turned off; only a live, SMS-enabled reminder reaches sync.
        val outcome = if (cancel || reminder == null || reminder.deletedAtEpochMillis != null || !reminder.smsEnabled) {
            // The key passed in is preferred because the row may already be gone; otherwise it is
            // derived from the stored reminder.
            val key = requestedKey.ifBlank { reminder?.let(ReminderDeliveryPlan::reminderKey).orEmpty() }
            if (key.isBlank()) {
                Log.e(TAG, "server cancel has no reminder key id=$reminderId")
                return Result.failure()
            }
            ReminderServerScheduleSynchronizer.cancel(
                context = context,
                reminderId = reminderId,
                reminderKey = key,
            )
        } else {
            ReminderServerScheduleSynchronizer.sync(
                context = context,
                reminder = requireNotNull(reminder),
            )
        }

        return when {
            outcome.success -> Result.success()
            // A missing slot cannot be fixed by running again, so it is not retried.
            outcome.code == "NO_DELIVERABLE_SLOT" -> Result.failure()
            // runAttemptCount is 0 on the first run, so this allows at most 13 runs in total
            // before giving up.
            runAttemptCount < MAX_RETRIES -> Result.retry()
            else -> Result.failure()
        }
    }

    companion object {
        private const val TAG = "ReminderServerSyncWorker"
        const val KEY_CANCEL = "cancel"
        const val KEY_REMINDER_KEY = "reminder_key"
        private const val MAX_RETRIES = 12
    }
}
