/*
 * Suspending hook that asks the feedback controller to auto-prompt if due. It passes the home case
 * count, read when called, and the reminder count fixed at construction.
 */
package com.galtator.app.navigation

import androidx.compose.runtime.State
import com.galtator.app.ui.model.LegalCaseUi
import com.galtator.app.ui.screens.feedback.FeedbackSurveyController

internal class FeedbackPromptEffect(
    private val feedbackController: FeedbackSurveyController,
    private val pastDueReminderCount: Int,
    private val homeCases: State<List<LegalCaseUi>>
) {
    suspend operator fun invoke() {
        feedbackController.autoPromptIfDue(
            homeCases.value.size,
            pastDueReminderCount
        )
    }
}
