/*
 * Persists one locked flag in private shared preferences: lock sets it only when a credential is
 * available, unlock clears it, and isScreenOff asks PowerManager whether the device is
 * interactive.
 */
package com.galtator.app.ui.security

import android.content.Context
import android.os.PowerManager

class AppLockState(context: Context) {

    private val appContext = context.applicationContext
    private val preferences = appContext
        .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun isLocked(): Boolean = preferences.getBoolean(KEY_LOCKED, false)

    private fun setLocked(value: Boolean) {
        preferences.edit()
            .putBoolean(KEY_LOCKED, value)
            .apply()
    }

    /**
     * When credentialAvailable is false, nothing is written, so a flag that is already true stays
     * true.
     */
    fun lock(credentialAvailable: Boolean) {
        if (credentialAvailable) setLocked(true)
    }

    fun unlock() = setLocked(false)

    fun isScreenOff(): Boolean {
        val powerManager = appContext.getSystemService(Context.POWER_SERVICE) as? PowerManager
        // A missing service gives null, and null == false is false, so an unknown state counts as
        // screen on.
        return powerManager?.isInteractive == false
    }

    private companion object {
        const val PREFERENCES_NAME = "galtator_app_lock"
        const val KEY_LOCKED = "locked"
    }
}
