/*
 * Keeps a small count in private SharedPreferences, limited to 0 through 2, that can be read,
 * overwritten or cleared.
 */
package com.galtator.app.notifications

import android.content.Context
import android.content.SharedPreferences

internal class SmsWalletLowBalanceNotificationState(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun sentCount(): Int = prefs.getInt(KEY_SENT_COUNT, 0).coerceIn(0, 2)

    /**
     * Stores the given value rather than adding to it, so markSent(5) keeps 2. apply writes
     * asynchronously.
     */
    fun markSent(count: Int) {
        prefs.edit().putInt(KEY_SENT_COUNT, count.coerceIn(0, 2)).apply()
    }

    fun reset() {
        prefs.edit().remove(KEY_SENT_COUNT).apply()
    }

    private companion object {
        const val PREFS = "galtator_sms_wallet_balance_notifications"
        const val KEY_SENT_COUNT = "critical_episode_sent_count"
    }
}
