/*
 * schedule enqueues unique work for each note id, carrying the id and the trigger time. When the
 * work runs, the worker reads the store again and posts only if a note with that id still has that
 * exact trigger time. rescheduleAll calls schedule again for every note still in the future.
 */
package com.galtator.app.notifications

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.galtator.app.R
import java.util.concurrent.TimeUnit

/**
 * Schedules the personal notes of PersonalReminderStore: one delayed work per note, which posts the
 * note on the reminders channel at its time unless the note has been deleted or moved meanwhile.
 */
class PersonalReminderScheduler(context: Context) {
    private val appContext = context.applicationContext

    fun schedule(record: PersonalReminderRecord) {
        // A time already past gives a delay of 0, so the work runs as soon as WorkManager allows.
        val delay = (record.triggerAtEpochMillis - System.currentTimeMillis()).coerceAtLeast(0L)
        val request = OneTimeWorkRequestBuilder<Worker>()
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .setInputData(workDataOf(KEY_ID to record.id, KEY_TRIGGER_AT to record.triggerAtEpochMillis))
            .build()
        // REPLACE cancels earlier work for the same note, so moving a note leaves only one pending
        // work.
        WorkManager.getInstance(appContext).enqueueUniqueWork("$WORK_PREFIX${record.id}", ExistingWorkPolicy.REPLACE, request)
    }

    fun rescheduleAll() {
        val now = System.currentTimeMillis()
        // Notes whose time has passed are not enqueued again.
        PersonalReminderStore(appContext).all().filter { it.triggerAtEpochMillis > now }.forEach(::schedule)
    }

    class Worker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {
        @SuppressLint("MissingPermission")
        override suspend fun doWork(): Result {
            val id = inputData.getLong(KEY_ID, -1L)
            val record = PersonalReminderStore(applicationContext).all().firstOrNull {
                // A missing key reads as -1. A deleted or moved note ends with success, so
                // WorkManager does not retry it.
                it.id == id && it.triggerAtEpochMillis == inputData.getLong(KEY_TRIGGER_AT, -1L)
            } ?: return Result.success()
            LegalReminderNotificationFactory(applicationContext).ensureChannel()
            val notification = NotificationCompat.Builder(applicationContext, LegalReminderNotificationIds.CHANNEL_ID_REMINDERS)
                .setSmallIcon(R.drawable.ic_galtator_notification)
                .setContentTitle("یادآوری شخصی")
                .setContentText(record.text)
                .setStyle(NotificationCompat.BigTextStyle().bigText(record.text))
                .setCategory(NotificationCompat.CATEGORY_REMINDER)
                .setAutoCancel(true)
                .build()
            // The "personal" tag stops these from replacing untagged notifications that use the
            // same number. runCatching keeps a failed post, such as one blocked by a refused
            // permission, from failing the work.
            runCatching { NotificationManagerCompat.from(applicationContext).notify("personal", id.toInt(), notification) }
            return Result.success()
        }
    }

    private companion object {
        const val WORK_PREFIX = "galtator-personal-reminder-"
        const val KEY_ID = "personal_reminder_id"
        const val KEY_TRIGGER_AT = "trigger_at"
    }
}
