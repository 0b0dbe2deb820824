/*
 * Runs in the background to fetch the referral summary and hand it to ReferralRewardNotifier,
 * which is given the whole summary value. Backend failures are retried only when the error is
 * retryable and attempts remain; otherwise the run still reports success.
 */
package com.galtator.app.notifications

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.galtator.app.di.GaltaTorServiceLocator
import com.galtator.app.domain.backend.BackendResult

class ReferralRewardNotificationWorker(
    appContext: Context,
    workerParameters: WorkerParameters,
) : CoroutineWorker(appContext, workerParameters) {
    override suspend fun doWork(): Result {
        return when (
            val result = GaltaTorServiceLocator.backendApi(applicationContext)
                .fetchReferralSummary()
        ) {
            is BackendResult.Success -> {
                ReferralRewardNotifier(applicationContext).notifyNewlyAvailable(result.value)
                Result.success()
            }
            is BackendResult.Failure -> {
                // runAttemptCount starts at 0, so this allows up to 5 retries, or 6 attempts in
                // all.
                if (result.error.retryable && runAttemptCount < MAX_RETRIES) {
                    Result.retry()
                } else {
                    // Returning success keeps the periodic job registered, and it fires again at
                    // its next interval.
                    Result.success()
                }
            }
        }
    }

    private companion object {
        const val MAX_RETRIES = 5
    }
}
