/*
 * Background WorkManager job that fetches the release manifest and passes any release it finds to
 * AppUpdateNotifier.
 */
package com.galtator.app.notifications

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import java.io.IOException

class AppUpdateCheckWorker(
    appContext: Context,
    workerParameters: WorkerParameters,
) : CoroutineWorker(appContext, workerParameters) {
    override suspend fun doWork(): Result {
        // Any other package name ends the run as success with no network request.
        if (applicationContext.packageName != "com.galtator.app") return Result.success()
        return try {
            // A null result from the fetch skips notification and still ends in success.
            fetchGaltaTorRelease(galtatorReleaseManifestUrl)?.let { release ->
                AppUpdateNotifier(applicationContext).notifyIfNeeded(release)
            }
            Result.success()
        } catch (e: IOException) {
            // I/O failures are retried up to three attempts
            if (runAttemptCount < 3) Result.retry() else Result.success()
        } catch (e: Throwable) {
            // Errors other than IOException are never retried.
            Result.success()
        }
    }
}
