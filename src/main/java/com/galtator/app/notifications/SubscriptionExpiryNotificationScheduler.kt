/*
 * Keeps two WorkManager jobs aligned with the current subscription's end time: one for a five-day
 * warning and one for a one-day warning. reconcile cancels everything when the subscription has no
 * end or is inactive; otherwise it schedules each threshold with the end time stored in the work
 * input. SubscriptionExpiryNotificationWorker then compares that time against the live
 * subscription.
 */
package com.galtator.app.notifications

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.galtator.app.domain.billing.AppSubscription
import com.galtator.app.domain.billing.AppSubscriptionPolicy
import com.galtator.app.domain.billing.SubscriptionExpiryWarningLevel
import java.util.concurrent.TimeUnit

class SubscriptionExpiryNotificationScheduler(context: Context) {
    private val appContext = context.applicationContext
    private val workManager = WorkManager.getInstance(appContext)

    fun reconcile(subscription: AppSubscription, now: Long = System.currentTimeMillis()) {
        val endsAt = subscription.endsAtEpochMillis
        // With no end or an inactive plan, both jobs and any posted warnings are removed.
        if (endsAt == null || !AppSubscriptionPolicy.isActive(subscription, now)) {
            cancelAll()
            return
        }
        val remaining = endsAt - now
        // A late threshold is not skipped: its delay is floored at zero, so the one-day warning
        // runs at once when less than a day remains.
        scheduleThreshold(subscription, SubscriptionExpiryWarningLevel.ONE_DAY, remaining, now)
        // With 3 days left, the five-day trigger has already passed and fires at once. With 12
        // hours left, only the one-day warning is kept.
        if (remaining > DAY_MILLIS) {
            scheduleThreshold(subscription, SubscriptionExpiryWarningLevel.FIVE_DAYS, remaining, now)
        } else {
            workManager.cancelUniqueWork(WORK_5D)
        }
    }

    fun cancelAll() {
        workManager.cancelUniqueWork(WORK_5D)
        workManager.cancelUniqueWork(WORK_1D)
        SubscriptionExpiryNotifier(appContext).cancelAll()
    }

    private fun scheduleThreshold(
        subscription: AppSubscription,
        level: SubscriptionExpiryWarningLevel,
        remaining: Long,
        now: Long
    ) {
        val expectedEnd = requireNotNull(subscription.endsAtEpochMillis)
        // For a 5-day threshold and an end at day 10, the trigger is at day 5.
        val triggerAt = expectedEnd - level.thresholdDays * DAY_MILLIS
        val delay = (triggerAt - now).coerceAtLeast(0L)
        val data = Data.Builder()
            .putLong(SubscriptionExpiryNotificationWorker.KEY_EXPECTED_END, expectedEnd)
            .putInt(SubscriptionExpiryNotificationWorker.KEY_THRESHOLD_DAYS, level.thresholdDays)
            .build()
        val request = OneTimeWorkRequest.Builder(SubscriptionExpiryNotificationWorker::class.java)
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .setInputData(data)
            .build()
        val name = if (level == SubscriptionExpiryWarningLevel.ONE_DAY) WORK_1D else WORK_5D
        // REPLACE means each reconcile supersedes the pending request for that threshold rather
        // than adding another.
        workManager.enqueueUniqueWork(name, ExistingWorkPolicy.REPLACE, request)
    }

    private companion object {
        const val DAY_MILLIS = 24 * 60 * 60 * 1000L
        const val WORK_5D = "galtator_subscription_expiry_5d_v1"
        const val WORK_1D = "galtator_subscription_expiry_1d_v1"
    }
}
