/*
 * Feeds a single false status into its owning OnlineStatusCollector when run.
 */
package com.galtator.app.navigation

internal class OnlineStatusEmitResume(
    private val owner: OnlineStatusCollector,
) {
    suspend fun run() {
        owner.emit(false)
    }
}
