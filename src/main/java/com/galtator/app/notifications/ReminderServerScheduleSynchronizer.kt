/*
 * Pushes a reminder's SMS delivery slots to the backend, or asks the backend to cancel them, and
 * reports the result as a ReminderServerSyncOutcome. sync turns the plan's still-current slots
 * into payloads that share one reminder key and one fallback text, then sends them in a single
 * call. It records a status string in ReminderDeliveryStatusStore on every path before returning.
 * Thrown exceptions and partial acceptance are reported as retryable, while backend failures pass
 * through the backend's own retryable flag. cancel works by reminder key alone and uses the id
 * only for the status record.
 */
package com.galtator.app.notifications

import android.content.Context
import android.util.Log
import com.galtator.app.data.backend.ReminderSmsScheduleSlotPayload
import com.galtator.app.data.reminder.LegalReminderEntity
import com.galtator.app.di.GaltaTorServiceLocator
import com.galtator.app.domain.backend.BackendResult
import com.galtator.app.domain.backend.safeDiagnosticDetail
import com.galtator.app.sms.ReminderSmsTextFactory

object ReminderServerScheduleSynchronizer {
    private const val TAG = "ReminderServerSync"
    /**
     * Slots up to one minute in the past are still sent. For example, with now = 1_000_000 a
     * trigger at 940_000 is kept and one at 939_999 is dropped.
     */
    private const val CLOCK_SKEW_TOLERANCE_MILLIS = 60_000L

    suspend fun sync(context: Context, reminder: LegalReminderEntity): ReminderServerSyncOutcome {
        val appContext = context.applicationContext
        val store = ReminderDeliveryStatusStore(appContext)
        val reminderKey = ReminderDeliveryPlan.reminderKey(reminder)
        // This repeats the worker's check so that direct callers of sync also cancel a deleted or
        // SMS-disabled reminder instead of scheduling it.
        if (reminder.deletedAtEpochMillis != null || !reminder.smsEnabled) {
            return cancel(appContext, reminder.id, reminderKey)
        }

        val now = System.currentTimeMillis()
        // The fallback text is built once and copied into every slot payload.
        val fallbackMessage = ReminderSmsTextFactory.create(reminder)
        val slots = ReminderDeliveryPlan.slots(reminder)
            .filter { it.triggerAtEpochMillis >= now - CLOCK_SKEW_TOLERANCE_MILLIS }
            .map { slot ->
                ReminderSmsScheduleSlotPayload(
                    reminderId = slot.sourceId,
                    reminderKey = reminderKey,
                    deliverySlot = slot.slot,
                    triggerAtEpochMillis = slot.triggerAtEpochMillis,
                    fallbackMessage = fallbackMessage,
                )
            }
        // The list is empty when the plan has no slots or all of them fall before the skew window;
        // the caller treats the NO_DELIVERABLE_SLOT code as final.
        if (slots.isEmpty()) {
            // Avoid an unbounded retry when no deliverable server slot remains.
            store.serverSchedule(reminder.id, "SKIPPED", "NO_DELIVERABLE_SLOT")
            return ReminderServerSyncOutcome(success = false, retryable = false, code = "NO_DELIVERABLE_SLOT")
        }

        // SYNCING is written before the network call, so a run that never returns leaves this
        // status in the store.
        store.serverSchedule(reminder.id, "SYNCING", null)
        val api = GaltaTorServiceLocator.backendApi(appContext)
        val result = try {
            api.syncReminderSmsSchedule(
                "default_workspace",
                reminderKey,
                slots,
            )
        } catch (error: Throwable) {
            // Only the exception class name, cut to 60 characters, goes into the stored detail;
            // the full exception goes only to the log.
            val type = error.javaClass.simpleName.take(60)
            store.serverSchedule(
                reminder.id,
                "SYNC_FAILED",
                "code=CLIENT_EXCEPTION | type=$type",
            )
            Log.e(TAG, "server schedule call crashed id=${reminder.id}", error)
            // Any thrown error, network or otherwise, is marked retryable.
            return ReminderServerSyncOutcome(success = false, retryable = true, code = "CLIENT_EXCEPTION")
        }

        return when (result) {
            is BackendResult.Success -> {
                val accepted = result.value.acceptedCount
                // Success needs every sent slot to be accepted. For example, 2 accepted out of 3
                // becomes SYNC_INCOMPLETE, which is retryable.
                if (accepted == slots.size) {
                    store.serverSchedule(
                        reminder.id,
                        "SYNCED",
                        "accepted=$accepted",
                    )
                    Log.i(TAG, "server schedule synced id=${reminder.id} accepted=$accepted")
                    ReminderServerSyncOutcome(
                        success = true,
                        retryable = false,
                        acceptedCount = accepted,
                    )
                } else {
                    val detail = "accepted=$accepted expected=${slots.size}"
                    store.serverSchedule(reminder.id, "SYNC_INCOMPLETE", detail)
                    Log.w(TAG, "server schedule incomplete id=${reminder.id} $detail")
                    ReminderServerSyncOutcome(
                        success = false,
                        retryable = true,
                        code = "SYNC_INCOMPLETE",
                        acceptedCount = accepted,
                    )
                }
            }
            is BackendResult.Failure -> {
                store.serverSchedule(
                    reminder.id,
                    "SYNC_FAILED",
                    result.error.safeDiagnosticDetail(),
                )
                Log.w(
                    TAG,
                    "server schedule failed id=${reminder.id} code=${result.error.code} retryable=${result.error.retryable}",
                )
                // Whether to retry is decided by the backend error, not by this class.
                ReminderServerSyncOutcome(
                    success = false,
                    retryable = result.error.retryable,
                    code = result.error.code,
                )
            }
        }
    }

    /**
     * The server cancel is addressed by reminderKey only, so it works even after the local row is
     * gone.
     */
    suspend fun cancel(
        context: Context,
        reminderId: Long,
        reminderKey: String,
    ): ReminderServerSyncOutcome {
        val appContext = context.applicationContext
        val store = ReminderDeliveryStatusStore(appContext)
        val api = GaltaTorServiceLocator.backendApi(appContext)
        val result = try {
            api.cancelReminderSmsSchedule("default_workspace", reminderKey)
        } catch (error: Throwable) {
            val type = error.javaClass.simpleName.take(60)
            store.serverSchedule(
                reminderId,
                "CANCEL_FAILED",
                "code=CLIENT_EXCEPTION | type=$type",
            )
            Log.e(TAG, "server cancel call crashed id=$reminderId", error)
            return ReminderServerSyncOutcome(false, retryable = true, code = "CLIENT_EXCEPTION")
        }

        return when (result) {
            is BackendResult.Success -> {
                // A successful cancel clears the detail, leaving it null.
                store.serverSchedule(reminderId, "CANCELLED", null)
                Log.i(TAG, "server schedule cancelled id=$reminderId key=$reminderKey")
                ReminderServerSyncOutcome(success = true, retryable = false)
            }
            is BackendResult.Failure -> {
                store.serverSchedule(
                    reminderId,
                    "CANCEL_FAILED",
                    result.error.safeDiagnosticDetail(),
                )
                Log.w(TAG, "server cancel failed id=$reminderId code=${result.error.code}")
                ReminderServerSyncOutcome(
                    success = false,
                    retryable = result.error.retryable,
                    code = result.error.code,
                )
            }
        }
    }
}
