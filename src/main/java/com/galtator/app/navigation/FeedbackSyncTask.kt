/*
 * Binds syncPendingFeedback to its repository and backend, so it can run as a no-argument
 * suspending task that suspends until the sync returns.
 */
package com.galtator.app.navigation

import com.galtator.app.data.backend.GaltaTorBackendApi
import com.galtator.app.data.feedback.FeedbackRepository
import com.galtator.app.ui.screens.feedback.syncPendingFeedback

internal class FeedbackSyncTask(
    private val feedbackRepository: FeedbackRepository,
    private val backendApi: GaltaTorBackendApi
) {
    suspend operator fun invoke() {
        syncPendingFeedback(feedbackRepository, backendApi)
    }
}
