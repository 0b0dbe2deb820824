/*
 * Wraps the Context so callers can take a storage snapshot on demand.
 */
package com.galtator.app.ui.screens

import android.content.Context

internal class DeviceStorageLoader(private val context: Context) {
    fun load(): DeviceStorageSnapshot = calculateDeviceStorage(context)
}
