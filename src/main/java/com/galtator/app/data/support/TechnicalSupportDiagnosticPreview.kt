package com.galtator.app.data.support

/**
 * Summarizes diagnostics: version, build type, device and Android strings, a network summary,
 * recent network and sync event counts, and crash snapshot presence.
 */
data class TechnicalSupportDiagnosticPreview(
    val appVersion: String,
    val buildType: String,
    val device: String,
    val android: String,
    val networkSummary: String,
    val recentNetworkEvents: Int,
    val recentSyncEvents: Int,
    val hasCrashSnapshot: Boolean,
)
