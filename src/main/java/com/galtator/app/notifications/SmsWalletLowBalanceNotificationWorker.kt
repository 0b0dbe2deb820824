/*
 * Checks the SMS wallet's spendable balance in the background and posts at most two low-balance
 * warnings each time it falls below the critical threshold. A failed balance fetch makes the work
 * retry. Recovery clears the count kept in SmsWalletLowBalanceNotificationState so a later drop
 * can warn again.
 */
package com.galtator.app.notifications

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.galtator.app.di.GaltaTorServiceLocator

class SmsWalletLowBalanceNotificationWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val balance = runCatching {
            GaltaTorServiceLocator.smsWalletRepository(applicationContext).fetchLiveBalance()
        }.getOrElse {
            return Result.retry()
        }
        // Reserved funds are not spendable, and the result is floored at zero: 50,000 current with
        // 70,000 reserved gives 0, not -20,000.
        val availableRial = (balance.currentBalanceRial - balance.reservedBalanceRial).coerceAtLeast(0L)
        val state = SmsWalletLowBalanceNotificationState(applicationContext)
        if (availableRial >= SmsWalletLowBalanceNotificationScheduler.CRITICAL_BALANCE_RIAL) {
            // Balance recovered: allow warnings again the next time it drops.
            state.reset()
            return Result.success()
        }
        val sentCount = state.sentCount()
        if (sentCount < MAX_NOTIFICATIONS) {
            val sent = SmsWalletLowBalanceNotifier(applicationContext).notify(availableRial)
            // The count only advances when a notification was actually posted, so a missing
            // permission does not use up one of the two warnings.
            if (sent) {
                state.markSent(sentCount + 1)
            }
        }
        return Result.success()
    }

    private companion object {
        const val MAX_NOTIFICATIONS = 2
    }
}
