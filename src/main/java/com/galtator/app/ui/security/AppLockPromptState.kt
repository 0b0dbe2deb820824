/*
 * Keeps one snooze deadline in private shared preferences: snooze stores now plus a week, and
 * isSnoozeOver compares the clock against it.
 */
package com.galtator.app.ui.security

import android.content.Context

class AppLockPromptState(context: Context) {

    private val preferences = context.applicationContext
        .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * With nothing stored yet, the default 0 makes this true for any non-negative clock.
     */
    fun isSnoozeOver(
        nowEpochMillis: Long = System.currentTimeMillis()
    ): Boolean = nowEpochMillis >= preferences.getLong(KEY_SNOOZED_UNTIL, 0L)

    fun snooze(nowEpochMillis: Long = System.currentTimeMillis()) {
        preferences.edit()
            .putLong(KEY_SNOOZED_UNTIL, nowEpochMillis + SNOOZE_MILLIS)
            .apply()
    }

    private companion object {
        const val PREFERENCES_NAME = "galtator_app_lock_prompt"
        const val KEY_SNOOZED_UNTIL = "snoozed_until"
        /**
         * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms.
         */
        const val SNOOZE_MILLIS = 7L * 24L * 60L * 60L * 1000L
    }
}
