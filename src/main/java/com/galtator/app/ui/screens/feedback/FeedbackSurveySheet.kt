/*
 * Shows a feedback survey in a full-width dialog that walks the user through each question of
 * GaltaTorFeedbackSurvey one page at a time and ends on a contact-permission page.
 * FeedbackSurveySheet owns all the state: the step index, a map of answers keyed by question id,
 * and the contact flag. The child composables only read values and report changes through
 * callbacks. Steps 0 until questions.size show QuestionStep, and the extra step equal to
 * questions.size shows ContactPermissionStep. NavigationRow moves the step by one, and on the last
 * step its submit button hands a copy of the answers and the flag to onSubmit.
 */
package com.galtator.app.ui.screens.feedback

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Forum
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.galtator.app.domain.feedback.GaltaTorFeedbackSurvey
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * onDismiss is called both from the header's close button and from the dialog's own dismiss
 * request. onSubmit receives a map of question id to answer text plus whether contact is allowed,
 * and nothing here closes the sheet after submitting.
 */
@Composable
fun FeedbackSurveySheet(
    onDismiss: () -> Unit,
    onSubmit: (Map<String, String>, Boolean) -> Unit,
) {
    // Index of the page on screen. It runs from 0 to lastStep, both ends included, because the
    // contact page comes after the questions.
    var step by remember { mutableIntStateOf(0) }
    val scope = rememberCoroutineScope()
    // Answers keyed by question id. A state map is used so that writes from QuestionStep recompose
    // the page and the count shown on the contact page. A question with no entry has never been
    // answered; a cleared choice or emptied text stays in the map as an empty string.
    var picks = remember { mutableStateMapOf<String, String>() }
    val questions = GaltaTorFeedbackSurvey.questions
    // Equal to the number of questions, so it is also the index of the contact page.
    val lastStep = questions.size
    // Off by default; only the choice rows on the contact page change it.
    var contactPermitted by remember { mutableStateOf(false) }

    // Keeps the current step in range when the question list changes.
    LaunchedEffect(questions.size) {
        if (step > questions.size) step = questions.size
    }

    // The bar fills by one share per page out of lastStep + 1 pages. With 4 questions, step 0
    // gives 1/5 = 0.2 and the contact page at step 4 gives 5/5 = 1.0. The bar is therefore never
    // empty and is full only on the final page.
    val progress = animateFloatAsState(
        targetValue = (step + 1f) / (lastStep + 1f),
        animationSpec = tween(durationMillis = 320),
        label = "feedback-progress",
    )

    // usePlatformDefaultWidth = false lets the card span the screen width, minus its own 16 dp
    // side padding, instead of the platform's narrower dialog width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
    ) {
        // heightIn caps the card at 640 dp, and imePadding keeps it above the on-screen keyboard
        // while the short-text field is focused.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .heightIn(max = 640.dp)
                .imePadding(),
            shape = RoundedCornerShape(28.dp),
            colors = CardDefaults.cardColors(containerColor = SurveyCard),
            border = BorderStroke(1.dp, SurveyBorder),
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(14.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                SurveyHeader(onDismiss = onDismiss)

                ProgressTrack(progress = progress.value)

                // The content lambda uses its own current argument rather than step, so the
                // outgoing page keeps drawing its old content during the transition. The same
                // motion runs for both next and back, because the spec does not compare states:
                // content enters from a fifth of its width to the right and leaves a fifth to the
                // left.
                AnimatedContent(
                    targetState = step,
                    modifier = Modifier.fillMaxWidth(),
                    transitionSpec = {
                        (fadeIn(tween(220)) + slideInHorizontally(tween(260)) { width -> width / 5 }) togetherWith
                            (fadeOut(tween(180)) + slideOutHorizontally(tween(220)) { width -> -width / 5 })
                    },
                    label = "feedback-step",
                ) { current ->
                    if (current < questions.size) {
                        // current is below questions.size in this branch, so the index is always
                        // in range.
                        val question = questions[current]
                        QuestionStep(
                            question = question,
                            selected = picks[question.id].orEmpty(),
                            onSelect = { picks[question.id] = it },
                        )
                    } else {
                        // answered is the number of keys in picks, meaning questions that have any
                        // entry in the map.
                        ContactPermissionStep(
                            allowed = contactPermitted,
                            onChange = { contactPermitted = it },
                            answered = picks.size,
                            total = questions.size,
                        )
                    }
                }

                // Back and next are clamped to 0..lastStep here, as well as by which buttons
                // NavigationRow shows. toMap hands onSubmit a separate read-only snapshot, so
                // later edits to picks do not change what was submitted.
                NavigationRow(
                    step = step,
                    lastStep = lastStep,
                    onBack = { if (step > 0) step -= 1 },
                    onNext = { if (step < lastStep) step += 1 },
                    onSubmit = { onSubmit(picks.toMap(), contactPermitted) },
                )
            }
        }
    }
}

/**
 * Header row with a round icon badge, a title and subtitle column that takes all the leftover
 * width, and a close button. The close button calls onDismiss, the same callback the dialog uses.
 */
@Composable
private fun SurveyHeader(
    onDismiss: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The gold tint is 14% alpha for the fill and 45% for the ring, so the ring stands out
        // against its own background.
        Box(
            modifier = Modifier
                .size(44.dp)
                .clip(CircleShape)
                .background(SurveyGold.copy(alpha = 0.14f))
                .border(BorderStroke(1.dp, SurveyGold.copy(alpha = 0.45f)), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // contentDescription is null, so accessibility services skip this icon as decoration.
            Icon(
                imageVector = Icons.Outlined.Forum,
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = SurveyGoldLight,
            )
        }

        Spacer(modifier = Modifier.width(12.dp))

        // weight(1f) gives the text whatever width the badge, spacers and close button leave. Long
        // titles therefore wrap instead of pushing the close button off the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            GaltaTorText(
                text = "پیشنهاد و انتقاد شما، مسیر بهترشدن GaltaTor",
                modifier = Modifier.fillMaxWidth(),
                color = GaltaTorColors.whiteSoft,
                fontWeight = FontWeight.Black,
                fontSize = 18.sp,
                textAlign = TextAlign.Start,
                lineHeight = 26.sp,
            )
            Spacer(modifier = Modifier.height(5.dp))
            GaltaTorText(
                text = "فقط چند انتخاب کوتاه؛ در کمتر از یک دقیقه بگویید چه چیزی اضافه، ساده، جابه‌جا یا اصلاح شود.",
                modifier = Modifier.fillMaxWidth(),
                color = GaltaTorColors.textSecondary,
                fontWeight = FontWeight.SemiBold,
                fontSize = 14.sp,
                textAlign = TextAlign.Start,
                lineHeight = 21.sp,
            )
        }

        Spacer(modifier = Modifier.width(8.dp))

        // A 30 dp round close target. clip comes before clickable, so the ripple stays inside the
        // circle.
        Box(
            modifier = Modifier
                .size(30.dp)
                .clip(CircleShape)
                .background(GaltaTorColors.glassSurface)
                .clickable(onClick = onDismiss),
            contentAlignment = Alignment.Center,
        ) {
            // Unlike the badge icon, this one has a content description, since it is the only
            // label for the close action.
            Icon(
                imageVector = Icons.Outlined.Close,
                contentDescription = "بستن",
                modifier = Modifier.size(16.dp),
                tint = GaltaTorColors.textMuted,
            )
        }
    }
}

/**
 * Draws a 6 dp track with a gradient fill whose width is the given fraction of the track.
 */
@Composable
private fun ProgressTrack(progress: Float) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(6.dp)
            .clip(RoundedCornerShape(3.dp))
            .background(GaltaTorColors.borderSoft.copy(alpha = 0.45f)),
        contentAlignment = Alignment.TopStart,
    ) {
        // coerceIn keeps the fraction within 0..1, so fillMaxWidth never receives a value outside
        // that range, whatever the caller passes.
        Box(
            modifier = Modifier
                .fillMaxWidth(progress.coerceIn(0f, 1f))
                .height(6.dp)
                .clip(RoundedCornerShape(3.dp))
                .background(
                    Brush.horizontalGradient(
                        colors = listOf(SurveyGold, SurveyGoldLight),
                    ),
                ),
        )
    }
}

/**
 * Renders one question: its title, an optional helper line, then either a list of choice rows or a
 * multi-line text field. selected is the current answer string, and every change goes back through
 * onSelect; this composable keeps no state of its own.
 */
@Composable
private fun QuestionStep(
    question: GaltaTorFeedbackSurvey.Question,
    selected: String,
    onSelect: (String) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        GaltaTorText(
            text = question.title,
            modifier = Modifier.fillMaxWidth(),
            color = GaltaTorColors.whiteSoft,
            fontWeight = FontWeight.Bold,
            fontSize = 18.sp,
            textAlign = TextAlign.Start,
            lineHeight = 28.sp,
        )

        // This when is used as an expression with no else branch, so it must name every kind of
        // Question.
        val helper = when (question) {
            is GaltaTorFeedbackSurvey.Question.SingleChoice -> question.helper
            is GaltaTorFeedbackSurvey.Question.ShortText -> question.helper
        }

        // When helper is null the spacer is skipped too, so the 14 dp gap below is the only space
        // under the title.
        helper?.let { helperText ->
            Spacer(modifier = Modifier.height(6.dp))
            GaltaTorText(
                text = helperText,
                modifier = Modifier.fillMaxWidth(),
                color = GaltaTorColors.textOnSurfaceSecondary,
                fontWeight = FontWeight.SemiBold,
                fontSize = 14.sp,
                textAlign = TextAlign.Start,
                lineHeight = 20.sp,
            )
        }

        Spacer(modifier = Modifier.height(14.dp))

        when (question) {
            is GaltaTorFeedbackSurvey.Question.SingleChoice -> {
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // An option counts as selected only when its text equals the stored answer
                    // exactly, so choice answers are stored as the option labels themselves.
                    question.options.forEach { option ->
                        ChoiceRow(
                            label = option,
                            selected = selected == option,
                            // Tapping the selected option again clears it.
                            onClick = { onSelect(if (selected == option) "" else option) },
                        )
                    }
                }
            }

            is GaltaTorFeedbackSurvey.Question.ShortText -> {
                // Every keystroke goes straight into the answers map through onSelect. minLines 3
                // and maxLines 5 keep the box between three and five lines tall, and longer text
                // scrolls inside it.
                OutlinedTextField(
                    value = selected,
                    onValueChange = onSelect,
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = MaterialTheme.typography.bodyLarge.copy(
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Start,
                    ),
                    placeholder = {
                        GaltaTorText(
                            text = question.placeholder,
                            color = GaltaTorColors.textMuted,
                            fontWeight = FontWeight.SemiBold,
                            fontSize = 15.sp,
                            textAlign = TextAlign.Start,
                        )
                    },
                    maxLines = 5,
                    minLines = 3,
                    shape = RoundedCornerShape(16.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = GaltaTorColors.whiteSoft,
                        unfocusedTextColor = GaltaTorColors.whiteSoft,
                        focusedContainerColor = SurveyField,
                        unfocusedContainerColor = SurveyField,
                        focusedBorderColor = SurveyGold,
                        unfocusedBorderColor = SurveyBorder,
                        cursorColor = SurveyGoldLight,
                    ),
                )
            }
        }
    }
}

/**
 * A tappable row with a label and a round check indicator, shared by the question options and the
 * contact choices. It stores nothing and only reports taps through onClick.
 */
@Composable
private fun ChoiceRow(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // One radius is used for both the clip and the border, so the outline follows the clipped
    // shape.
    val pill = 16
    // clip and border come before clickable and padding, so the ripple stays inside the pill and
    // the padding sits inside the border.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(pill.dp))
            .background(
                if (selected) SurveyGold.copy(alpha = 0.16f) else GaltaTorColors.glassSurfaceStrong,
            )
            .border(
                BorderStroke(1.dp, if (selected) SurveyGold else GaltaTorColors.borderSoft),
                RoundedCornerShape(pill.dp),
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 13.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        GaltaTorText(
            text = label,
            modifier = Modifier.weight(1f),
            color = if (selected) SurveyGoldLight else GaltaTorColors.textPrimary,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.SemiBold,
            fontSize = 16.sp,
            textAlign = TextAlign.Start,
        )

        // Shows an empty ring when unselected, and a filled gold circle with a dark check when
        // selected.
        Box(
            modifier = Modifier
                .size(20.dp)
                .clip(CircleShape)
                .background(if (selected) SurveyGold else Color.Transparent)
                .border(
                    BorderStroke(1.dp, if (selected) SurveyGold else GaltaTorColors.borderSoft),
                    CircleShape,
                ),
            contentAlignment = Alignment.Center,
        ) {
            if (selected) {
                Icon(
                    imageVector = Icons.Outlined.Check,
                    contentDescription = null,
                    modifier = Modifier.size(13.dp),
                    tint = SurveyInk,
                )
            }
        }
    }
}

/**
 * The last page asks whether contact is allowed and offers a yes row and a no row. It also shows,
 * in Persian digits, how many questions have answers out of the total.
 */
@Composable
private fun ContactPermissionStep(
    allowed: Boolean,
    onChange: (Boolean) -> Unit,
    answered: Int,
    total: Int,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        GaltaTorText(
            text = "اگر برای فهم بهتر پیشنهادتان لازم شد، اجازه می‌دهید با شما تماس بگیریم؟",
            modifier = Modifier.fillMaxWidth(),
            color = GaltaTorColors.whiteSoft,
            fontWeight = FontWeight.Bold,
            fontSize = 18.sp,
            textAlign = TextAlign.Start,
            lineHeight = 28.sp,
        )
        Spacer(modifier = Modifier.height(6.dp))
        GaltaTorText(
            text = "این اجازه اختیاری است و به‌صورت پیش‌فرض خاموش می‌ماند.",
            modifier = Modifier.fillMaxWidth(),
            color = GaltaTorColors.textMuted,
            fontWeight = FontWeight.SemiBold,
            fontSize = 14.sp,
            textAlign = TextAlign.Start,
            lineHeight = 21.sp,
        )

        Spacer(modifier = Modifier.height(14.dp))

        Column(
            verticalArrangement = Arrangement.spacedBy(9.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Each pair maps a Boolean to its label. Because allowed starts false, the no row
            // shows as selected before the user taps anything. Tapping the selected row sends the
            // same value again, so this choice cannot be cleared the way question options can.
            listOf(
                true to "بله، تماس بگیرید",
                false to "ترجیح می‌دهم نه",
            ).forEach { (value, label) ->
                ChoiceRow(
                    label = label,
                    selected = allowed == value,
                    onClick = { onChange(value) },
                )
            }
        }

        Spacer(modifier = Modifier.height(18.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(14.dp))
                .background(GaltaTorColors.glassSurface)
                .padding(12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both counts pass through faDigits, so they render in Persian digits to match the
            // surrounding Persian text.
            GaltaTorText(
                text = "${faDigits(answered)} پرسش از ${faDigits(total)} پاسخ داده شد. پرسش بی‌پاسخ اشکالی ندارد — همان‌ها هم ارسال می‌شود.",
                modifier = Modifier.fillMaxWidth(),
                color = GaltaTorColors.textSecondary,
                fontWeight = FontWeight.SemiBold,
                fontSize = 14.sp,
                textAlign = TextAlign.Start,
                lineHeight = 20.sp,
            )
        }
    }
}

/**
 * Chooses which buttons to show from the step. Back appears only after the first page, and the
 * primary slot shows next until step reaches lastStep, where it becomes the submit button. On step
 * 0 the single primary button takes the whole row, since it is the only weighted child; otherwise
 * back and primary split the width 1 : 1.4.
 */
@Composable
private fun NavigationRow(
    step: Int,
    lastStep: Int,
    onBack: () -> Unit,
    onNext: () -> Unit,
    onSubmit: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(9.dp),
        verticalAlignment = Alignment.Top,
    ) {
        if (step > 0) {
            SurveyButton(
                label = "قبلی",
                primary = false,
                modifier = Modifier.weight(1f),
                onClick = onBack,
            )
        }

        if (step < lastStep) {
            SurveyButton(
                label = "بعدی",
                primary = true,
                modifier = Modifier.weight(1.4f),
                onClick = onNext,
            )
        } else {
            // Submit only calls onSubmit; it neither moves the step nor closes the dialog.
            SurveyButton(
                label = "ارسال بازخورد",
                primary = true,
                modifier = Modifier.weight(1.4f),
                onClick = onSubmit,
            )
        }
    }
}

/**
 * The caller's modifier is applied first, so a weight from NavigationRow sets the width before the
 * fixed 48 dp height, clip, border and click handling are added.
 */
@Composable
private fun SurveyButton(
    label: String,
    primary: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Box(
        modifier = modifier
            .height(48.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(
                if (primary) SurveyGold else GaltaTorColors.glassSurfaceStrong,
            )
            .border(
                BorderStroke(1.dp, if (primary) SurveyGoldLight else GaltaTorColors.borderSoft),
                RoundedCornerShape(16.dp),
            )
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // Uses dark ink on the gold primary fill and the primary text colour on the plain fill.
        GaltaTorText(
            text = label,
            color = if (primary) SurveyInk else GaltaTorColors.textPrimary,
            fontWeight = FontWeight.Black,
            fontSize = 16.sp,
        )
    }
}

/**
 * These are getters, so each access reads the current GaltaTorColors value and does not keep a
 * copy made at load time.
 */
private val SurveyCard: Color get() = GaltaTorColors.navy800
private val SurveyCardDeep: Color get() = GaltaTorColors.navy900
private val SurveyField: Color get() = GaltaTorColors.navy850
private val SurveyBorder: Color get() = GaltaTorColors.borderGold
/**
 * SurveyGold fills the primary buttons, selected rows and the start of the progress bar.
 * SurveyGoldLight is used for their outlines, highlighted text, the text cursor and the end of the
 * progress bar's gradient.
 */
private val SurveyGold: Color get() = GaltaTorColors.gold500
private val SurveyGoldLight: Color get() = GaltaTorColors.gold300
/**
 * SurveyInk is the dark colour drawn on gold, used for the primary button label and the check
 * mark.
 */
private val SurveyInk: Color get() = GaltaTorColors.navy950

// Replaces ASCII digits with Persian digits.
private fun faDigits(value: Int): String =
    value.toString().map { ch ->
        if (ch in '0'..'9') "۰۱۲۳۴۵۶۷۸۹"[ch - '0'] else ch
    }.joinToString("")
