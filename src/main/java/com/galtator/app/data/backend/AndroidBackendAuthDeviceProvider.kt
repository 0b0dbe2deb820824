/*
 * Builds the BackendAuthDevice for this install each time current() is called. The id is read from
 * preferences and created on first use; the name and version are taken fresh on each call.
 */
package com.galtator.app.data.backend

import android.content.Context
import android.os.Build
import com.galtator.app.domain.backend.BackendAuthDevice
import java.util.UUID

/**
 * Names this installation to the backend: an id made once and kept in private preferences, the
 * device model and the app version.
 */
class AndroidBackendAuthDeviceProvider(
    private val context: Context,
    private val appVersion: String,
) {
    /**
     * Every call returns the same deviceId until the app's data is cleared or the preferences file
     * changes name.
     */
    fun current(): BackendAuthDevice {
        val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        // The first call stores a random UUID. apply() updates the in-memory preferences at once
        // and writes to disk in the background, so later calls see the id without waiting.
        val deviceId = preferences.getString(KEY_DEVICE_ID, null) ?: UUID.randomUUID().toString().also {
            preferences.edit().putString(KEY_DEVICE_ID, it).apply()
        }
        // Blank build fields are dropped before joining. "M" and "X1" give "M X1"; if both are
        // blank the name is an empty string.
        return BackendAuthDevice(
            deviceId = deviceId,
            deviceName = listOf(Build.MANUFACTURER, Build.MODEL).filter { !it.isNullOrBlank() }.joinToString(" "),
            appVersion = appVersion,
        )
    }

    /**
     * Renaming either constant loses the stored id, so the next call would create a new one.
     */
    private companion object {
        const val PREFERENCES_NAME = "galtator_backend_device"
        const val KEY_DEVICE_ID = "device_id"
    }
}
