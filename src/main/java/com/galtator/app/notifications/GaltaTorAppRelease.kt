/*
 * Describes a published app release: its version, APK URL, optional SHA-256 digest and publish
 * date, and Persian notes, which default to empty.
 */
package com.galtator.app.notifications

data class GaltaTorAppRelease(
    val versionCode: Int,
    val versionName: String,
    val apkUrl: String,
    val sha256: String?,
    val publishedAt: String?,
    val releaseNotesFa: List<String> = emptyList(),
)
