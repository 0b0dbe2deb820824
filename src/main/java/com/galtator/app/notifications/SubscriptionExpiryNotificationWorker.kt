/*
 * Runs a scheduled subscription-expiry warning. It decodes the threshold from the input data and
 * reads the repository's current subscription. It only notifies if that subscription still ends at
 * the time recorded at scheduling.
 */
package com.galtator.app.notifications

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.galtator.app.di.GaltaTorServiceLocator
import com.galtator.app.domain.billing.SubscriptionExpiryWarningLevel

class SubscriptionExpiryNotificationWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        // A missing key reads as 0, which cannot match a real end time stored by the scheduler.
        val expectedEnd = inputData.getLong(KEY_EXPECTED_END, 0L)
        // Unrecognised thresholds finish successfully without notifying, so they are never
        // retried.
        val level = when (inputData.getInt(KEY_THRESHOLD_DAYS, 0)) {
            5 -> SubscriptionExpiryWarningLevel.FIVE_DAYS
            1 -> SubscriptionExpiryWarningLevel.ONE_DAY
            else -> return Result.success()
        }
        // Reads the state's current value as-is; no refresh is requested.
        val state = GaltaTorServiceLocator.subscriptionRepository(applicationContext).state.value
        val subscription = state.subscription
        // Skip stale work scheduled for a subscription end that has since changed.
        if (subscription.endsAtEpochMillis != expectedEnd) {
            return Result.success()
        }
        // The notifier's outcome is ignored, and the work always reports success.
        SubscriptionExpiryNotifier(applicationContext).notify(level, subscription)
        return Result.success()
    }

    companion object {
        const val KEY_EXPECTED_END = "expected_end"
        const val KEY_THRESHOLD_DAYS = "threshold_days"
    }
}
