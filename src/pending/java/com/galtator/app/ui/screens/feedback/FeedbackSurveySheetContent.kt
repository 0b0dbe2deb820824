package com.galtator.app.ui.screens.feedback

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap

import com.galtator.app.domain.feedback.GaltaTorFeedbackSurvey

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The step-by-step flow: one content panel per step. An index past the questions is
 * the closing contact step, where the person only decides whether we may contact them.
 *
 * A single-choice step that receives an answer advances on its own after a short
 * pause, unless the current step has changed in the meantime or it is already the
 * last one.
 */
@Composable
private fun AnimatedContentScope.SurveyStepContent(
    stepIndex: Int,
    questions: List<GaltaTorFeedbackSurvey.Question>,
    answers: SnapshotStateMap<String, String>,
    scope: CoroutineScope,
    lastStep: Int,
    stepState: MutableIntState,
    contactPermitted: MutableState<Boolean>,
) {
    if (stepIndex < questions.size) {
        val question = questions[stepIndex]
        // An unanswered question is shown with an empty answer.
        val answer = answers[question.id].orEmpty()
        val onAnswer = remember(questions, stepIndex, scope, lastStep) {
            { value: String ->
                val id = questions[stepIndex].id
                // A blank value removes the entry instead of storing it, so answers.size, shown as
                // the answered count on the contact step, counts only non-blank answers.
                if (value.isBlank()) answers.remove(id) else answers[id] = value
                if (value.isNotBlank() && questions[stepIndex] is GaltaTorFeedbackSurvey.Question.SingleChoice) {
                    scope.launch {
                        delay(180L)
                        // Checked again after the pause: if the person has moved to another step
                        // in the meantime, or this is already the last step, the step stays where
                        // it is.
                        if (stepState.intValue == stepIndex && stepState.intValue < lastStep) stepState.intValue += 1
                    }
                }
            }
        }
        QuestionStep(
            question = question,
            answer = answer,
            onAnswer = onAnswer,
        )
    } else {
        val permitted = contactPermitted.value
        val onPermitted = remember { { value: Boolean -> contactPermitted.value = value } }
        ContactPermissionStep(
            permitted = permitted,
            onPermittedChange = onPermitted,
            answeredCount = answers.size,
            totalQuestions = questions.size,
        )
    }
}
