/*
 * Re-plans delivery for each reminder the DAO reports as needing sync at the current time, then
 * reconciles professional compliance. A reminder with notifications or SMS enabled gets local
 * slots from LegalReminderScheduler, and an SMS reminder also gets a server sync enqueued.
 */
package com.galtator.app.notifications

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.galtator.app.data.reminder.GaltaTorDatabase

class ReminderReconcileWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {
    override suspend fun doWork(): Result = try {
        val dao = GaltaTorDatabase.getInstance(applicationContext).legalReminderDao()
        val scheduler = LegalReminderScheduler(applicationContext)
        val reminders = dao.remindersNeedingDeliverySync(System.currentTimeMillis())
        var localCount = 0
        var serverCount = 0
        reminders.forEach { reminder ->
            if (reminder.notificationEnabled || reminder.smsEnabled) {
                // Only scheduled slots are counted; skipped slots from the report add nothing.
                localCount += scheduler.schedule(reminder).scheduled.size
            }
            if (reminder.smsEnabled) {
                ReminderDeliveryWorkScheduler.enqueueServerSync(applicationContext, reminder.id)
                serverCount += 1
            }
        }
        ProfessionalComplianceScheduler(applicationContext).reconcile()
        Log.i(TAG, "reconciled reminders=${reminders.size} localSlots=$localCount serverSchedules=$serverCount reason=${inputData.getString(REASON_KEY)}")
        Result.success()
    } catch (error: Throwable) {
        Log.e(TAG, "reconcile failed", error)
        Result.retry()
    }

    companion object {
        const val TAG = "ReminderReconcile"
        const val REASON_KEY = "reason"
    }
}
