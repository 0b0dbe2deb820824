/*
 * Builds and enqueues WorkManager one-time requests for reminder delivery: a delayed local backup
 * per delivery slot, a network-gated SMS dispatch per slot, and a server schedule sync or cancel
 * per reminder. Every request gets a unique work name built from the slot's sourceId or the
 * reminder id. Enqueuing again with the same name therefore replaces or keeps the earlier work
 * according to its policy, and the cancel methods find work by those same names. Slot requests
 * carry the reminder id, slot, trigger time and source id under the KEY_ constants.
 */
package com.galtator.app.notifications

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import java.util.concurrent.TimeUnit
import kotlin.math.max

object ReminderDeliveryWorkScheduler {
    /**
     * These are the key names for the Data built by input(), so any code that reads these inputs
     * must use the same strings.
     */
    const val KEY_REMINDER_ID = "reminder_id"
    const val KEY_SLOT = "reminder_slot"
    const val KEY_TRIGGER_AT = "trigger_at"
    const val KEY_SOURCE_ID = "source_id"

    fun scheduleLocalBackup(context: Context, reminderId: Long, delivery: ReminderDeliverySlot) {
        // The delay is clamped at zero so that a trigger time already in the past runs the backup
        // at once instead of passing a negative delay; a trigger 5,000 ms ahead gives 5000, and
        // one 5,000 ms ago gives 0.
        val delay = max(0L, delivery.triggerAtEpochMillis - System.currentTimeMillis())
        val request = OneTimeWorkRequestBuilder<ReminderDeliveryBackupWorker>()
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .setInputData(input(reminderId, delivery.slot, delivery.triggerAtEpochMillis, delivery.sourceId))
            .addTag(localBackupTag(delivery.sourceId))
            .build()
        // REPLACE cancels any pending backup for the same sourceId and starts the new delay, so a
        // moved trigger time takes effect.
        WorkManager.getInstance(context.applicationContext).enqueueUniqueWork(
            localBackupName(delivery.sourceId),
            ExistingWorkPolicy.REPLACE,
            request,
        )
    }

    fun enqueueSms(context: Context, reminderId: Long, delivery: ReminderDeliverySlot) {
        // The SMS work waits for a connected network and, on retry, backs off exponentially
        // starting at 30 seconds.
        val request = OneTimeWorkRequestBuilder<ReminderSmsDispatchWorker>()
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
            .setInputData(input(reminderId, delivery.slot, delivery.triggerAtEpochMillis, delivery.sourceId))
            .addTag(smsTag(delivery.sourceId))
            .build()
        // KEEP discards this new request while work with the same sourceId name is still pending
        // or running, so repeated calls leave the first dispatch in place.
        WorkManager.getInstance(context.applicationContext).enqueueUniqueWork(
            smsName(delivery.sourceId),
            ExistingWorkPolicy.KEEP,
            request,
        )
        // This runs whether or not KEEP discarded the request, because the result of
        // enqueueUniqueWork is not inspected.
        ReminderDeliveryStatusStore(context).smsQueued(reminderId, delivery.slot, delivery.sourceId)
    }

    /**
     * Sync and cancel share one unique name per reminder id, so whichever of the two is enqueued
     * last replaces a pending one for that reminder.
     */
    fun enqueueServerSync(context: Context, reminderId: Long) {
        val request = OneTimeWorkRequestBuilder<ReminderServerScheduleSyncWorker>()
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
            .setInputData(workDataOf(KEY_REMINDER_ID to reminderId))
            .addTag("galtator-reminder-server-sync")
            .build()
        WorkManager.getInstance(context.applicationContext).enqueueUniqueWork(
            "galtator-reminder-server-sync-$reminderId",
            ExistingWorkPolicy.REPLACE,
            request,
        )
    }

    /**
     * This uses the same worker as sync, but the literal "cancel" flag and "reminder_key" select
     * the cancel path; unlike sync, this request has no tag.
     */
    fun enqueueServerCancel(context: Context, reminderId: Long, reminderKey: String) {
        val request = OneTimeWorkRequestBuilder<ReminderServerScheduleSyncWorker>()
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
            .setInputData(workDataOf(
                KEY_REMINDER_ID to reminderId,
                "reminder_key" to reminderKey,
                "cancel" to true,
            ))
            .build()
        WorkManager.getInstance(context.applicationContext).enqueueUniqueWork(
            "galtator-reminder-server-sync-$reminderId",
            ExistingWorkPolicy.REPLACE,
            request,
        )
    }

    fun cancelLocalBackup(context: Context, sourceId: String) {
        WorkManager.getInstance(context.applicationContext).cancelUniqueWork(localBackupName(sourceId))
    }

    /**
     * This cancels only the two slot-level works for one sourceId; the per-reminder server sync is
     * not touched.
     */
    fun cancelAllForDelivery(context: Context, sourceId: String) {
        val manager = WorkManager.getInstance(context.applicationContext)
        manager.cancelUniqueWork(localBackupName(sourceId))
        manager.cancelUniqueWork(smsName(sourceId))
    }

    private fun input(reminderId: Long, slot: Int, triggerAt: Long, sourceId: String): Data =
        workDataOf(
            KEY_REMINDER_ID to reminderId,
            KEY_SLOT to slot,
            KEY_TRIGGER_AT to triggerAt,
            KEY_SOURCE_ID to sourceId,
        )

    /**
     * Names use a dash and identify unique work for replace and cancel; tags use a colon and are
     * only attached here, never used to cancel.
     */
    private fun localBackupName(sourceId: String) = "galtator-reminder-local-backup-$sourceId"
    private fun localBackupTag(sourceId: String) = "galtator-reminder-local-backup:$sourceId"
    private fun smsName(sourceId: String) = "galtator-reminder-sms-$sourceId"
    private fun smsTag(sourceId: String) = "galtator-reminder-sms:$sourceId"
}
