/*
 * Draws one page of a multi-step feedback survey as a single column: a header with a dismiss
 * action, a progress track, a step counter, a scrollable animated area for the current step's
 * content, and a navigation row. The caller owns every piece of state, including the step counter,
 * the answers map, the contact flag and the progress value, and this class only reads and updates
 * those holders. Changing step.intValue updates the counter, starts a slide to the new step's
 * content and refreshes the navigation row in the same pass. Submitting hands the caller a plain
 * copy of the answers together with the current contact flag.
 */
package com.galtator.app.ui.screens.feedback

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galtator.app.domain.feedback.GaltaTorFeedbackSurvey
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

import kotlinx.coroutines.CoroutineScope

/**
 * Holds survey state owned by the caller; step is expected to stay within 0..lastStep.
 */
private class FeedbackSurveySheetColumnContent(
    private val onDismiss: () -> Unit,
    private val lastStep: Int,
    private val onSubmit: (Map<String, String>, Boolean) -> Unit,
    private val progress: State<Float>,
    private val step: MutableIntState,
    private val questions: List<GaltaTorFeedbackSurvey.Question>,
    private val answers: SnapshotStateMap<String, String>,
    private val scope: CoroutineScope,
    private val contactPermitted: MutableState<Boolean>,
) {
    /**
     * Reads step.intValue and progress.value during composition, so a change to either holder
     * recomposes this column. Edits made to them by the caller or by the step content show up here
     * without any callback.
     */
    @Composable
    fun ColumnContent() {
                            
                                // This has to be a Column because the weight modifier on the
                                // scrolling box below exists only in ColumnScope. The gradient
                                // runs top to bottom from surveyCard to surveyCardDeep, and the
                                // 20dp padding applies to every child, including the navigation
                                // row.
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .background(
                                            Brush.verticalGradient(
                                                listOf(surveyCard, surveyCardDeep),
                                            ),
                                        )
                                        .padding(horizontal = 20.dp, vertical = 20.dp),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start,
                                ) {
                                    // Dismissal goes straight to the caller's onDismiss, so this
                                    // layout does not reset the step or clear the answers when the
                                    // sheet closes.
                                    SurveyHeader(onDismiss = onDismiss)
                                    Spacer(Modifier.height(14.dp))
                                    // The float is passed on exactly as read, with no scaling
                                    // here, so any conversion to a fraction or percentage happens
                                    // in ProgressTrack or in whatever produces progress.
                                    ProgressTrack(progressPercent = progress.value)
                                    Spacer(Modifier.height(6.dp))
                                    // step is zero-based, so both numbers shown are offset by one:
                                    // step 0 with lastStep 4 reads as 1 of 5.
                                    GaltaTorText(
                                        text = "گام ${faDigits(step.intValue + 1)} از ${faDigits(lastStep + 1)}",
                                        color = GaltaTorColors.textOnSurfaceSecondary,
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        textAlign = TextAlign.Start,
                                        modifier = Modifier.fillMaxWidth(),
                                    )

                                    // Together with the spacer above the navigation row, this puts
                                    // an even 16dp gap on both sides of the scrolling area, so the
                                    // scrolling content does not touch the step counter or the
                                    // buttons.
                                    Spacer(Modifier.height(16.dp))

                                    // weight(1f, fill = false) lets this box shrink to its content
                                    // but never take more than the height left over, so a long
                                    // question scrolls here while the header, progress track and
                                    // navigation row stay in view.
                                    Box(
                                        modifier = Modifier
                                            .weight(1f, fill = false)
                                            .verticalScroll(rememberScrollState()),
                                        contentAlignment = Alignment.TopStart,
                                    ) {
                                        // A step taken forward slides the new content in from one
                                        // third of the width on the positive side and pushes the
                                        // old one a third toward the negative side; going back
                                        // mirrors this. For a 300px width, forward enters at +100
                                        // and leaves at -100.
                                        AnimatedContent(
                                            targetState = step.intValue,
                                            transitionSpec = {
                                                // Slide forward or backward depending on step direction
                                                val dir = if (targetState > initialState) 1 else -1
                                                (slideInHorizontally(
                                                    initialOffsetX = { it * dir / 3 },
                                                ) + fadeIn(tween(220))).togetherWith(
                                                    slideOutHorizontally(
                                                        targetOffsetX = { -it * dir / 3 },
                                                    ) + fadeOut(tween(160)),
                                                )
                                            },
                                            label = "feedback-step",
                                        ) { targetStep ->
                                            SurveyStepContent(targetStep, questions, answers, scope, lastStep, step, contactPermitted)
                                        }
                                    }

                                    // The submit lambda reads answers and contactPermitted at the
                                    // moment of the tap, not when the row was composed. It passes
                                    // answers.toMap(), a separate read-only map, so later edits to
                                    // the snapshot map do not change what the caller received.
                                    // Submitting does not clamp or check step, and this column
                                    // never resets the step or clears answers on submit.
                                    Spacer(Modifier.height(16.dp))

                                    // Previous and next clamp step to 0..lastStep, so repeated
                                    // taps at either end change nothing.
                                    NavigationRow(
                                        step = step.intValue,
                                        lastStep = lastStep,
                                        onPrevious = {
                                            if (step.intValue > 0) step.intValue -= 1
                                        },
                                        onNext = {
                                            if (step.intValue < lastStep) step.intValue += 1
                                        },
                                        onSubmit = { onSubmit(answers.toMap(), contactPermitted.value) },
                                    )
                                }
    }

}
