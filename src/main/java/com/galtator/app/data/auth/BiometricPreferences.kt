/*
 * Stores one on/off flag in a private preferences file, defaulting to off when never set; each
 * read goes to storage and each write is applied asynchronously without waiting.
 */
package com.galtator.app.data.auth

import android.content.Context

/**
 * فقط تنظیم کاربر. هر دسترسی واقعی به Keystore/CryptoObject وجود ندارد.
 */
class BiometricPreferences(context: Context) {
    private val preferences = context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    var isEnabled: Boolean
        get() = preferences.getBoolean(KEY_ENABLED, false)
        set(value) {
            preferences.edit().putBoolean(KEY_ENABLED, value).apply()
        }

    private companion object {
        const val PREFERENCES_NAME = "galtator_biometric"
        const val KEY_ENABLED = "enabled"
    }
}
