/*
 * Runs one backup through the repository and maps its outcome onto WorkManager results: success
 * ends the run, retry asks for a backoff retry, and failure stops this run.
 */
package com.galtator.app.data.backup

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.galtator.app.di.GaltaTorServiceLocator

class CloudBackupWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {
    override suspend fun doWork(): Result {
        return when (val result = GaltaTorServiceLocator.cloudBackupRepository(applicationContext).runBackup()) {
            is BackupRunResult.Success -> Result.success()
            // A missing account counts as success, so WorkManager does not retry or record a
            // failure.
            BackupRunResult.WaitingForAccount -> Result.success()
            is BackupRunResult.RetryableFailure -> Result.retry()
            is BackupRunResult.PermanentFailure -> Result.failure()
        }
    }
}
