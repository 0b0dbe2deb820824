/*
 * Schedules ReferralRewardNotificationWorker through WorkManager, and every run requires a
 * connected network. reconcile keeps a single named periodic job, and UPDATE replaces the spec of
 * an existing job instead of adding a second one. checkNow enqueues a one-time job under a
 * separate name with KEEP, so calls made while that job is still pending or running are ignored.
 */
package com.galtator.app.notifications

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

class ReferralRewardNotificationScheduler(context: Context) {
    /**
     * The application context is used so this scheduler does not keep a reference to the context
     * it was given.
     */
    private val workManager = WorkManager.getInstance(context.applicationContext)
    private val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    fun reconcile() {
        val request = PeriodicWorkRequestBuilder<ReferralRewardNotificationWorker>(
            MIN_PERIODIC_CHECK_INTERVAL_MINUTES,
            TimeUnit.MINUTES,
        ).setConstraints(constraints).build()
        workManager.enqueueUniquePeriodicWork(
            PERIODIC_WORK,
            ExistingPeriodicWorkPolicy.UPDATE,
            request,
        )
    }

    fun checkNow() {
        val request = OneTimeWorkRequestBuilder<ReferralRewardNotificationWorker>()
            .setConstraints(constraints)
            .build()
        workManager.enqueueUniqueWork(
            APP_OPEN_WORK,
            ExistingWorkPolicy.KEEP,
            request,
        )
    }

    private companion object {
        const val PERIODIC_WORK = "galtator-periodic-referral-reward-notification"
        const val APP_OPEN_WORK = "galtator-app-open-referral-reward-notification"
        /**
         * Fifteen minutes is the shortest periodic interval WorkManager allows.
         */
        const val MIN_PERIODIC_CHECK_INTERVAL_MINUTES = 15L
    }
}
