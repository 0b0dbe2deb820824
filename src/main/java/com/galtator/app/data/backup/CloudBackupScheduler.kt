/*
 * Turns the cloud backup settings into WorkManager jobs that run CloudBackupWorker. Each settings
 * change is written to BackupStatusStore first, and then the periodic job is enqueued or
 * cancelled, because networkConstraints reads the store whenever a request is built. Separate
 * unique work names keep periodic, app-open and manual runs from replacing each other.
 */
package com.galtator.app.data.backup

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.Operation
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

class CloudBackupScheduler(
    context: Context,
    private val statusStore: BackupStatusStore
) {
    /**
     * Taken from the application context so the scheduler does not keep an activity alive.
     */
    private val workManager = WorkManager.getInstance(context.applicationContext)

    /**
     * Brings WorkManager in line with the stored automatic flag; repeated calls still leave one
     * periodic job because it is enqueued with UPDATE.
     */
    fun reconcile() {
        if (statusStore.status.value.automaticEnabled) {
            schedulePeriodic()
        } else {
            cancelPeriodic()
        }
    }

    fun setAutomaticEnabled(enabled: Boolean) {
        statusStore.setAutomaticEnabled(enabled)
        if (enabled) schedulePeriodic() else cancelPeriodic()
    }

    fun setWifiOnlyForDocuments(enabled: Boolean) {
        statusStore.setWifiOnlyForDocuments(enabled)
        // Constraints are fixed into a request when it is built, so the periodic job is enqueued
        // again to pick up the new network rule; while automatic backup is off, nothing is
        // scheduled.
        if (statusStore.status.value.automaticEnabled) {
            schedulePeriodic()
        }
    }

    fun setDocumentsIncluded(enabled: Boolean) {
        statusStore.setDocumentsIncluded(enabled)
        if (statusStore.status.value.automaticEnabled) {
            schedulePeriodic()
        }
    }

    fun runNow() {
        statusStore.markScheduled()
        val request = OneTimeWorkRequestBuilder<CloudBackupWorker>()
            .setConstraints(networkConstraints())
            .build()
        // REPLACE cancels a manual run that is still pending or running, then starts this one.
        workManager.enqueueUniqueWork(MANUAL_WORK, ExistingWorkPolicy.REPLACE, request)
    }

    fun scheduleAppOpenCheck() {
        if (!statusStore.status.value.automaticEnabled) return
        statusStore.markScheduled()
        val request = OneTimeWorkRequestBuilder<CloudBackupWorker>()
            .setConstraints(networkConstraints())
            .build()
        // KEEP leaves an unfinished app-open run in place and drops this request, so repeated app
        // opens do not stack runs.
        workManager.enqueueUniqueWork(APP_OPEN_WORK, ExistingWorkPolicy.KEEP, request)
    }

    private fun schedulePeriodic() {
        // Repeats about every 12 hours, whenever the constraints allow.
        val request = PeriodicWorkRequestBuilder<CloudBackupWorker>(12, TimeUnit.HOURS)
            .setConstraints(networkConstraints())
            .build()
        workManager.enqueueUniquePeriodicWork(
            PERIODIC_WORK,
            ExistingPeriodicWorkPolicy.UPDATE,
            request
        )
    }

    private fun cancelPeriodic(): Operation {
        return workManager.cancelUniqueWork(PERIODIC_WORK)
    }

    // Unmetered network is only required when documents are backed up with the Wi-Fi-only option.
    private fun networkConstraints(): Constraints {
        val status = statusStore.status.value
        val requiresUnmetered = status.wifiOnlyForDocuments && status.documentsIncluded
        return Constraints.Builder()
            .setRequiredNetworkType(if (requiresUnmetered) NetworkType.UNMETERED else NetworkType.CONNECTED)
            .setRequiresBatteryNotLow(true)
            .build()
    }

    private companion object {
        const val PERIODIC_WORK = "galtator-periodic-encrypted-cloud-backup"
        const val APP_OPEN_WORK = "galtator-app-open-encrypted-cloud-backup"
        const val MANUAL_WORK = "galtator-manual-encrypted-cloud-backup"
    }
}
