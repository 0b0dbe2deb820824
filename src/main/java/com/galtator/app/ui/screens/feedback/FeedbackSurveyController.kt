/*
 * Holds the feedback survey's visibility and answered flag as Compose state, backed by a
 * repository that stores answers, snoozes and the install time. The survey is opened either
 * manually or by autoPromptIfDue, which asks FeedbackEligibility and picks a trigger reason. That
 * reason is remembered and copied into the submission that buildSubmission creates. After
 * markAnswered receives a submission, the survey hides and later opens are ignored unless the
 * reason is legal_club.
 */
package com.galtator.app.ui.screens.feedback

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.galtator.app.data.feedback.FeedbackRepository
import com.galtator.app.data.feedback.FeedbackSubmission
import com.galtator.app.domain.feedback.FeedbackEligibility

class FeedbackSurveyController(
    private val repository: FeedbackRepository,
    private val appVersion: String
) {
    var visible by mutableStateOf(false)
        private set

    /**
     * Read once from the repository at construction. After that, only markAnswered changes it, so
     * repository changes made elsewhere are not reflected here.
     */
    private var answered by mutableStateOf(repository.isAnswered())
    /**
     * Overwritten by each open that passes its guard and read by buildSubmission, so a submission
     * carries the reason of the most recent open.
     */
    private var lastTriggerReason: String = "manual"

    val pending: Boolean get() = !answered

    /** Opens the survey. [triggerReason] is recorded on the submission. */
    fun open(triggerReason: String = "manual") {
        // legal_club skips the answered check, so that reason alone can reopen an already answered
        // survey.
        if (answered && triggerReason != "legal_club") return
        lastTriggerReason = triggerReason
        visible = true
    }

    /**
     * Hides the survey and lets the repository record the snooze, whose end time autoPromptIfDue
     * later hands to the eligibility check.
     */
    fun snooze() {
        visible = false
        repository.snooze()
    }

    /** Builds a submission; [triggerReasonOverride] replaces the reason recorded by the last open. */
    fun buildSubmission(
        answers: Map<String, String>,
        contactPermitted: Boolean,
        triggerReasonOverride: String? = null
    ): FeedbackSubmission {
        // submittedAtEpochMillis is read from the clock when the submission is built.
        return FeedbackSubmission(
            surveyVersion = 3,
            answers = answers,
            contactPermitted = contactPermitted,
            appVersion = appVersion,
            submittedAtEpochMillis = System.currentTimeMillis(),
            triggerReason = triggerReasonOverride ?: lastTriggerReason
        )
    }

    fun markAnswered(submission: FeedbackSubmission) {
        repository.markAnswered(submission)
        answered = true
        visible = false
    }

    fun autoPromptIfDue(caseCount: Int, pastDueReminderCount: Int) {
        // Returns early while the survey is shown or answered, so repeated calls neither reopen it
        // nor overwrite the stored trigger reason.
        if (visible || answered) return
        if (
            FeedbackEligibility.shouldAutoPrompt(
                alreadyAnswered = answered,
                snoozedUntilEpochMillis = repository.getSnoozedUntilEpochMillis(),
                installedAtEpochMillis = repository.getInstalledAtEpochMillis(),
                caseCount = caseCount,
                pastDueReminderCount = pastDueReminderCount
            )
        ) {
            open(
                triggerReason = when {
                    pastDueReminderCount >= 5 -> "past_due_reminders"
                    caseCount >= 5 -> "case_count"
                    else -> "days_installed"
                }
            )
        }
    }
}
