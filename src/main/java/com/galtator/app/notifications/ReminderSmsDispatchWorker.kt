/*
 * Sends one reminder SMS for a single slot as a WorkManager coroutine job and records the outcome.
 * The worker first reloads the reminder and recomputes its delivery plan. It sends only if that
 * plan still has the input slot with the same trigger time and source id. A DISPATCHING status is
 * written before the gateway call. After the call come the reminder row update, a delivery log row
 * and the final status, in that order.
 */
package com.galtator.app.notifications

import android.content.Context
import android.util.Log

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.galtator.app.data.reminder.GaltaTorDatabase
import com.galtator.app.data.reminder.ReminderSmsDeliveryLogEntity
import com.galtator.app.sms.ReminderSmsTextFactory
import com.galtator.app.sms.SmsReminderGateway

class ReminderSmsDispatchWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val id = inputData.getLong("reminder_id", -1L)
        val slot = inputData.getInt("reminder_slot", 0)
        val triggerAt = inputData.getLong("trigger_at", -1L)
        val sourceId = inputData.getString("source_id").orEmpty()
        // Bad input is a permanent failure with no retry. A missing slot reads as 0, which passes
        // this check.
        if (id <= 0L || triggerAt <= 0L || sourceId.isBlank()) return Result.failure()

        val db = GaltaTorDatabase.getInstance(applicationContext)
        val dao = db.legalReminderDao()
        // A reminder that no longer exists ends the work as success, so WorkManager does not retry
        // it.
        val reminder = dao.findById(id) ?: return Result.success()
        val due = ReminderDeliveryPlan.slots(reminder).firstOrNull { it.slot == slot }
        // Rescheduling changes the recomputed plan, so queued work holding an old trigger time or
        // source id finishes without sending.
        if (due == null || due.triggerAtEpochMillis != triggerAt || due.sourceId != sourceId) {
            Log.w(TAG, "skip stale sms work id=$id slot=$slot sourceId=$sourceId")
            return Result.success()
        }
        // The SMS switch is checked only after the staleness test, and being off also ends as
        // success.
        if (!reminder.smsEnabled) return Result.success()

        ReminderDeliveryStatusStore(applicationContext).smsResult(
            reminderId = id,
            slot = slot,
            state = "DISPATCHING",
            detail = "attempt=${runAttemptCount + 1}"
        )

        val now = System.currentTimeMillis()
        val result = try {
            SmsReminderGateway.create(applicationContext).sendReminderSms(reminder, sourceId)
        } catch (t: Throwable) {
            Log.e(TAG, "sms worker crashed id=$id slot=$slot attempt=$runAttemptCount", t)
            ReminderDeliveryStatusStore(applicationContext).smsResult(
                reminderId = id,
                slot = slot,
                state = "RETRY_WAIT",
                detail = "code=CLIENT_EXCEPTION | type=${t.javaClass.simpleName.take(60)}"
            )
            // A thrown error updates no database row. Runs with runAttemptCount 0 to 5 retry, and
            // the seventh run, count 6, fails for good.
            return if (runAttemptCount < MAX_RETRIES) Result.retry() else Result.failure()
        }
        // The attempt time is stamped even on failure. A repeated send counts as delivered.
        dao.updateSmsStatus(
            id = reminder.id,
            attemptedAt = now,
            deliveredAt = if (result.sent || result.repeated) now else null,
            failureReason = result.failureReason
        )

        db.reminderSmsDeliveryLogDao().insert(
            ReminderSmsDeliveryLogEntity(
                reminderId = reminder.id,
                recipientMobile = result.recipientMasked,
                textPreview = ReminderSmsTextFactory.create(reminder).take(120),
                status = when {
                    // Duplicate suppression is tested before sent. A retryable result on the last
                    // allowed run is logged as FAILED.
                    result.repeated -> "DUPLICATE_SUPPRESSED"
                    result.sent -> "SENT"
                    result.retryable && runAttemptCount < MAX_RETRIES -> "RETRY_WAIT"
                    else -> "FAILED"
                },
                providerMessageId = result.providerMessageId,
                failureReason = result.failureReason,
                chargedUnits = if (result.chargedRial > 0L) 1 else 0,
                createdAtEpochMillis = now,
                updatedAtEpochMillis = now
            )
        )
        val state = when {
            result.repeated -> "DUPLICATE_SUPPRESSED"
            result.sent -> "SENT"
            result.retryable && runAttemptCount < MAX_RETRIES -> "RETRY_WAIT"
            else -> "FAILED"
        }
        ReminderDeliveryStatusStore(applicationContext).smsResult(
            reminderId = id,
            slot = slot,
            state = state,
            detail = result.diagnosticDetail
                ?: result.errorCode
                ?: result.failureReason
        )
        Log.i(TAG, "sms result id=$id slot=$slot state=$state code=${result.errorCode} attempt=$runAttemptCount")
        if (result.sent || result.repeated) return Result.success()
        return if (result.retryable && runAttemptCount < MAX_RETRIES) Result.retry() else Result.failure()
    }

    private companion object {
        const val TAG = "ReminderSmsWorker"
        const val MAX_RETRIES = 6
    }
}
