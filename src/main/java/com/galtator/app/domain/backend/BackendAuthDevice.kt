/*
 * Device details for backend auth; only deviceId has no default.
 */
package com.galtator.app.domain.backend

data class BackendAuthDevice(
    val deviceId: String,
    val deviceName: String? = null,
    val platform: String = "ANDROID",
    val appVersion: String? = null,
)
