/*
 * Reads and writes the available SMS credit count in private shared preferences; with nothing
 * stored, the balance is 0.
 */
package com.galtator.app.sms

import android.content.Context

class SmsBalanceRepository(private val context: Context) {
    suspend fun getCurrentBalance(): SmsBalanceStatus {
        val credits = context.getSharedPreferences("galtator_sms", Context.MODE_PRIVATE)
            .getInt("available_credits", 0)
        return SmsBalanceStatus(availableCredits = credits)
    }

    /**
     * apply() writes to disk in the background, but a following read sees the new value.
     */
    suspend fun setLocalDebugBalance(credits: Int) {
        context.getSharedPreferences("galtator_sms", Context.MODE_PRIVATE)
            .edit()
            .putInt("available_credits", credits)
            .apply()
    }
}
