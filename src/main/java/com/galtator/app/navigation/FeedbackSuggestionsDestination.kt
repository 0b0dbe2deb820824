/*
 * Shows the feedback suggestions screen and turns a submitted form into a stored feedback record,
 * then sends it. On submit, the survey controller combines the answers and the contact choice into
 * a submission tagged with the "feedback_page" trigger reason. The repository queues that
 * submission. A sync task is then launched on the supplied coroutine scope to send queued items
 * through the backend API.
 */
package com.galtator.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtator.app.data.backend.GaltaTorBackendApi
import com.galtator.app.data.feedback.FeedbackRepository
import com.galtator.app.ui.screens.feedback.FeedbackSuggestionsScreen
import com.galtator.app.ui.screens.feedback.FeedbackSurveyController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class FeedbackSuggestionsDestination(
    private val navController: NavHostController,
    private val feedbackController: FeedbackSurveyController,
    private val feedbackRepository: FeedbackRepository,
    private val authScope: CoroutineScope,
    private val backendApi: GaltaTorBackendApi,
) {
    /**
     * Takes the argument shape of a navigation destination's content lambda, but neither
     * animatedScope nor entry is read here.
     */
    @Composable
    internal operator fun invoke(animatedScope: AnimatedContentScope, entry: NavBackStackEntry) {
        FeedbackSuggestionsScreen(
            onBack = { navController.popBackStack() },
            onSubmit = { answers, contactPermitted ->
                feedbackRepository.queueManualSubmission(
                    submission = feedbackController.buildSubmission(
                        answers = answers,
                        contactPermitted = contactPermitted,
                        triggerReasonOverride = "feedback_page",
                    ),
                )
                // The submission is queued before the send is launched, so it stays stored if the
                // coroutine never runs; a failed send leaves it queued for a later attempt.
                authScope.launch { FeedbackSyncTask(feedbackRepository, backendApi)() }
            },
        )
    }
}
