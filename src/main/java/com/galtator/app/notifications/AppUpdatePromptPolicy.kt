/*
 * Prompts only when the release is newer; a release already prompted is prompted again only after
 * the interval, two days by default, has passed.
 */
package com.galtator.app.notifications

internal object AppUpdatePromptPolicy {
    const val NOTIFICATION_INTERVAL_MILLIS = 2 * 24 * 60 * 60 * 1_000L

    fun shouldPrompt(
        currentVersionCode: Int,
        releaseVersionCode: Int,
        lastPromptedVersion: Int,
        lastPromptedAt: Long,
        now: Long,
        minimumIntervalMillis: Long = NOTIFICATION_INTERVAL_MILLIS,
    ): Boolean = currentVersionCode < releaseVersionCode &&
        (lastPromptedVersion != releaseVersionCode || now - lastPromptedAt >= minimumIntervalMillis)
}
