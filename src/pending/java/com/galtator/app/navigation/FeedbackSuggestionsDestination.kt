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
    @Composable
    internal operator fun invoke(animatedScope: AnimatedContentScope, entry: NavBackStackEntry) {
        FeedbackSuggestionsScreen(
            onBack = { navController.popBackStack() },
            onSubmit = { answers, ratings ->
                feedbackRepository.queueManualSubmission(
                    payload = feedbackController.buildSubmission(
                        answers = answers,
                        likeSystem = ratings,
                        entryPoint = "feedback_page",
                    ),
                )
                authScope.launch {
                    // The submission is queued before the send is launched, so it stays stored if
                    // the coroutine never runs. Consuming takes it back out of the queue; null
                    // means nothing is left to send.
                    val payload = feedbackRepository.consumeSubmission()
                    if (payload != null) {
                        runCatching {
                            backendApi.submitFeedback(payload)
                        }.onFailure {
                            // A failed send puts the payload back in the queue so a later attempt
                            // can resend it.
                            feedbackRepository.restoreSubmission(payload)
                        }
                    }
                }
            },
        )
    }
}
