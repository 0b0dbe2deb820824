/*
 * Schedules a once-a-day background job that needs a network connection, with its first run
 * delayed until the next 10:00 in the Asia/Tehran zone.
 */
package com.galtator.app.notifications

import android.content.Context

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager

import java.time.Instant
import java.time.LocalTime
import java.time.ZoneId
import java.util.concurrent.TimeUnit

class SmsWalletLowBalanceNotificationScheduler(context: Context) {
    private val appContext = context.applicationContext

    fun reconcile() {
        val now = System.currentTimeMillis()
        val delay = (nextTenAm(now) - now).coerceAtLeast(0L)
        val request = PeriodicWorkRequestBuilder<SmsWalletLowBalanceNotificationWorker>(24, TimeUnit.HOURS)
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
            .build()
        WorkManager.getInstance(appContext).enqueueUniquePeriodicWork(
            WORK_NAME,
            ExistingPeriodicWorkPolicy.KEEP,
            request
        )
    }

    companion object {
        const val WORK_NAME = "galtator-sms-wallet-critical-balance"
        const val CRITICAL_BALANCE_RIAL = 10_000L
        private val TEHRAN: ZoneId = ZoneId.of("Asia/Tehran")

        /**
         * Returns today's 10:00 Tehran time if it is still ahead, otherwise tomorrow's. At 09:30
         * it gives 10:00 the same day, while at exactly 10:00 isAfter is false and it gives 10:00
         * the next day.
         */
        internal fun nextTenAm(nowMillis: Long): Long {
            val now = Instant.ofEpochMilli(nowMillis).atZone(TEHRAN)
            val target = now.toLocalDate().atTime(LocalTime.of(10, 0)).atZone(TEHRAN)
            return if (target.toInstant().isAfter(now.toInstant())) target.toInstant().toEpochMilli()
            else target.plusDays(1).toInstant().toEpochMilli()
        }
    }
}
