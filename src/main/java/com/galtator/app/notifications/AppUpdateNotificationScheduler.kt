/*
 * Schedules background update checks through WorkManager, each run by AppUpdateCheckWorker and
 * held until a network is connected: a recurring check every six hours and an on-demand one.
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

class AppUpdateNotificationScheduler(context: Context) {
    private val workManager = WorkManager.getInstance(context.applicationContext)

    private val networkConstraints: Constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    /**
     * KEEP leaves an existing periodic schedule untouched, so repeated calls do not restart the
     * six-hour clock.
     */
    fun reconcile() {
        val periodicWork = PeriodicWorkRequestBuilder<AppUpdateCheckWorker>(6, TimeUnit.HOURS)
            .setConstraints(networkConstraints)
            .build()

        workManager.enqueueUniquePeriodicWork(
            PERIODIC_WORK,
            ExistingPeriodicWorkPolicy.KEEP,
            periodicWork
        )
    }

    /**
     * REPLACE cancels a still-pending immediate check, so repeated requests leave at most one
     * queued.
     */
    fun checkNow() {
        val request = OneTimeWorkRequestBuilder<AppUpdateCheckWorker>()
            .setConstraints(networkConstraints)
            .build()
        workManager.enqueueUniqueWork(
            IMMEDIATE_WORK,
            ExistingWorkPolicy.REPLACE,
            request
        )
    }

    private companion object {
        const val PERIODIC_WORK = "galtator_app_update_periodic_v1"
        const val IMMEDIATE_WORK = "galtator_app_update_immediate_v1"
    }
}
