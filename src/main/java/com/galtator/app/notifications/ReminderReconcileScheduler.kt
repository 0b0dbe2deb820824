/*
 * Enqueues a single reconcile run under one app-wide unique name, and REPLACE makes the newest
 * request, with its reason string, supersede any pending run.
 */
package com.galtator.app.notifications

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf

object ReminderReconcileScheduler {
    fun enqueue(context: Context, reason: String) {
        val request = OneTimeWorkRequestBuilder<ReminderReconcileWorker>()
            .setInputData(workDataOf(ReminderReconcileWorker.REASON_KEY to reason))
            .build()
        // The worker uses the reason only in its log line.
        WorkManager.getInstance(context.applicationContext).enqueueUniqueWork(
            "galtator-reminder-reconcile",
            ExistingWorkPolicy.REPLACE,
            request,
        )
    }
}
