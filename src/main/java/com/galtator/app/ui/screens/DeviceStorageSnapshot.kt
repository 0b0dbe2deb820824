/*
 * Immutable byte counts for device storage, split into categories of app usage.
 */
package com.galtator.app.ui.screens

internal data class DeviceStorageSnapshot(
    val totalDeviceBytes: Long,
    val availableDeviceBytes: Long,
    val documentsBytes: Long,
    val imagesBytes: Long,
    val offlineBytes: Long,
    val temporaryBytes: Long,
    val otherBytes: Long
) {
    /**
     * Recomputed on each access from the five category fields; the device total and available
     * fields are not included.
     */
    val appBytes: Long get() = documentsBytes + imagesBytes + offlineBytes + temporaryBytes + otherBytes
}
