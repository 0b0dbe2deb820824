/*
 * Renders a right-to-left feedback form with three capped multi-choice questions, a free-text
 * field and a contact-permission checkbox, then hands the answers to the caller.
 * FeedbackSuggestionsScreen owns all form state in remembered variables. It passes values down to
 * stateless child composables, which report edits back through callbacks that replace that state.
 * On submit it builds a map from question id to answer string and calls onSubmit with that map and
 * the permission flag. The survey's first four questions are read by index, so the screen assumes
 * that order.
 */
package com.galtator.app.ui.screens.feedback

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.domain.feedback.GaltaTorFeedbackSurvey
import com.galtator.app.ui.components.GaltaTorBackGlyph
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * The map passed to onSubmit holds only answered questions: a question with no selection, or a
 * blank detail, has no key at all rather than an empty value.
 */
@Composable
fun FeedbackSuggestionsScreen(
    onBack: () -> Unit,
    onSubmit: (answers: Map<String, String>, contactPermitted: Boolean) -> Unit,
) {
    // These casts throw if the first three survey entries are not SingleChoice, and the indexed
    // reads throw if the survey has fewer entries. The options are nonetheless shown as
    // multi-select blocks whose answers are joined into one string.
    val changeQuestion = GaltaTorFeedbackSurvey.questions[0] as GaltaTorFeedbackSurvey.Question.SingleChoice
    val areaQuestion = GaltaTorFeedbackSurvey.questions[1] as GaltaTorFeedbackSurvey.Question.SingleChoice
    val impactQuestion = GaltaTorFeedbackSurvey.questions[2] as GaltaTorFeedbackSurvey.Question.SingleChoice

    // Each selection set is replaced wholesale by MultiChoiceBlock's callback rather than mutated,
    // so every change creates a new set and triggers recomposition. Plain remember keeps these
    // values across recompositions but not across activity recreation.
    var changeTypes by remember { mutableStateOf(setOf<String>()) }
    var targetAreas by remember { mutableStateOf(setOf<String>()) }
    var expectedImpacts by remember { mutableStateOf(setOf<String>()) }
    var detail by remember { mutableStateOf("") }
    var permitContact by remember { mutableStateOf(false) }
    // This flag only changes the button label; the button stays enabled after submitting.
    var submitted by remember { mutableStateOf(false) }

    val navy = GaltaTorColors.navy950
    val card = GaltaTorColors.navy800
    val gold = GaltaTorColors.gold500

    // Forces right-to-left layout for the whole form so rows and Start alignment follow the
    // direction of the Persian text. FeedbackHeader temporarily overrides this.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = navy,
        ) {
            Box(modifier = Modifier.fillMaxSize()) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 14.dp, vertical = 14.dp)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                ) {
                    // The header sits inside the scrolling column, so it scrolls away with the
                    // content instead of staying pinned.
                    FeedbackHeader(onBack = onBack)
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(24.dp),
                        colors = CardDefaults.cardColors(containerColor = card.copy(alpha = 0.96f)),
                        border = BorderStroke(1.dp, GaltaTorColors.borderGold.copy(alpha = 0.4f)),
                    ) {
                        Column(
                            modifier = Modifier.padding(16.dp),
                            verticalArrangement = Arrangement.spacedBy(12.dp),
                            horizontalAlignment = Alignment.End,
                        ) {
                            // All three blocks share the same accent and surface colours, and each
                            // writes only its own set. The selection cap is enforced inside
                            // MultiChoiceBlock, not here.
                            MultiChoiceBlock(
                                title = changeQuestion.title,
                                options = changeQuestion.options,
                                selected = changeTypes,
                                accent = gold,
                                surface = card,
                                onSelectionChange = { changeTypes = it },
                            )
                            MultiChoiceBlock(
                                title = areaQuestion.title,
                                options = areaQuestion.options,
                                selected = targetAreas,
                                accent = gold,
                                surface = card,
                                onSelectionChange = { targetAreas = it },
                            )
                            MultiChoiceBlock(
                                title = impactQuestion.title,
                                options = impactQuestion.options,
                                selected = expectedImpacts,
                                accent = gold,
                                surface = card,
                                onSelectionChange = { expectedImpacts = it },
                            )
                            // The modifier passed here is the empty Modifier; SuggestionTextField
                            // adds fillMaxWidth itself.
                            SuggestionTextField(
                                value = detail,
                                onValueChange = { detail = it },
                                modifier = Modifier,
                            )
                            ContactConsentCard(
                                checked = permitContact,
                                surface = card,
                                onCheckedChange = { permitContact = it },
                            )
                            // Each press rebuilds the answer map from the current state and calls
                            // onSubmit again, so repeated taps send repeated submissions.
                            PrimaryWideButton(
                                title = if (submitted) "ذخیره شد" else "ثبت پیشنهاد",
                                onClick = {
                                    submitted = true
                                    val initialMap = emptyMap<String, String>()
                                    onSubmit(
                                        initialMap
                                            .toMutableMap()
                                            .also { map ->
                                                if (changeTypes.isNotEmpty()) {
                                                    // Sets built with plus keep insertion order, so
                                                    // answers are joined in the order the user picked
                                                    // them. For example, picking B then A gives "B | A".
                                                    map[changeQuestion.id] = changeTypes.joinToString(ANSWER_SEPARATOR)
                                                }
                                                if (targetAreas.isNotEmpty()) {
                                                    map[areaQuestion.id] = targetAreas.joinToString(ANSWER_SEPARATOR)
                                                }
                                                if (expectedImpacts.isNotEmpty()) {
                                                    map[impactQuestion.id] = expectedImpacts.joinToString(ANSWER_SEPARATOR)
                                                }
                                                // isNotBlank skips input made only of whitespace,
                                                // and trim removes surrounding spaces from what is
                                                // stored. For example, "  idea  " becomes "idea" and
                                                // "   " adds no key.
                                                if (detail.isNotBlank()) {
                                                    // The detail answer is keyed by the fourth survey
                                                    // question's id, the same question whose title and
                                                    // placeholder SuggestionTextField shows.
                                                    map[GaltaTorFeedbackSurvey.questions[3].id] = detail.trim()
                                                }
                                            },
                                        permitContact,
                                    )
                                },
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws the top bar: a round back button on one side and a right-aligned title and subtitle
 * filling the remaining width.
 */
@Composable
internal fun FeedbackHeader(onBack: () -> Unit) {
    // Switching to left-to-right here means Arrangement.Start places the back button at the left
    // edge, even though the parent screen is right-to-left.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(8.dp, RoundedCornerShape(22.dp))
                .clip(RoundedCornerShape(22.dp))
                .background(
                    brush = Brush.horizontalGradient(
                        listOf(
                            GaltaTorColors.navy700.copy(alpha = 0.92f),
                            GaltaTorColors.navy850.copy(alpha = 0.99f),
                        ),
                    ),
                )
                .border(BorderStroke(1.dp, GaltaTorColors.borderGold.copy(alpha = 0.36f)), RoundedCornerShape(22.dp))
                .padding(horizontal = 12.dp, vertical = 11.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The clip comes before clickable, so the touch ripple stays inside the 42dp circle.
            Box(
                modifier = Modifier
                    .size(42.dp)
                    .shadow(4.dp, CircleShape)
                    .clip(CircleShape)
                    .background(GaltaTorColors.glassSurfaceStrong)
                    .border(BorderStroke(1.dp, GaltaTorColors.borderGold.copy(alpha = 0.32f)), CircleShape)
                    .clickable(onClick = onBack),
                contentAlignment = Alignment.Center,
            ) {
                GaltaTorBackGlyph()
            }
            Spacer(modifier = Modifier.size(10.dp))
            // Restores right-to-left inside the text column so the title lines lay out and wrap in
            // the text's own direction. Alignment.End together with TextAlign.Right keeps both
            // lines flush right.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.End,
                    verticalArrangement = Arrangement.spacedBy(3.dp),
                ) {
                    Text(
                        text = "پیشنهاد تغییر؟",
                        color = Color.White,
                        style = MaterialTheme.typography.titleLarge,
                        fontWeight = FontWeight.Black,
                        textAlign = TextAlign.Right,
                    )
                    Text(
                        text = "متغیرمان تغییر بخش‌های مختلف برنامه با پیشنهاد شماست؟",
                        color = GaltaTorColors.gold500,
                        style = MaterialTheme.typography.bodySmall,
                        textAlign = TextAlign.Right,
                    )
                }
            }
        }
    }
}

/**
 * Shows one question as a card of selectable options and enforces the MAX_SELECTIONS cap. The
 * block is stateless: it computes the next set from selected and reports it through
 * onSelectionChange, so nothing changes unless the caller stores the result.
 */
@Composable
private fun MultiChoiceBlock(
    title: String,
    options: List<String>,
    selected: Set<String>,
    accent: Color,
    surface: Color,
    onSelectionChange: (Set<String>) -> Unit,
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = surface.copy(alpha = 0.97f)),
        border = BorderStroke(1.dp, accent.copy(alpha = 0.42f)),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(15.dp),
            horizontalAlignment = Alignment.End,
        ) {
            Text(
                text = title,
                color = Color.White,
                fontWeight = FontWeight.Black,
                fontSize = 16.5.sp,
                textAlign = TextAlign.Right,
                lineHeight = 25.sp,
                modifier = Modifier.fillMaxWidth(),
            )
            // The hint always states the cap. Once at least one option is chosen it appends a
            // bullet and the current count. Both numbers go through toPersianDigits, so with 2
            // selected the suffix shows the converted digit 2.
            val remainingMsg = "می\u200cتوانید تا ${MAX_SELECTIONS.toPersianDigits()} گزینه انتخاب کنید" +
                if (selected.isEmpty()) "" else " • ${selected.size.toPersianDigits()} انتخاب"

            // The hint switches to the accent colour exactly when the cap is reached, for example
            // at 3 of 3.
            Text(
                text = remainingMsg,
                color = if (selected.size >= MAX_SELECTIONS) accent else GaltaTorColors.textOnSurfaceSecondary,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Right,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 3.dp, bottom = 8.dp),
            )
            // Options are rendered in list order. Duplicate option strings would share one
            // selection state, because membership is tested by value.
            options.forEach { option ->
                val isSelected = option in selected
                // Only unselected options are disabled at the cap, so a chosen option can always
                // be tapped to deselect it. For example, with 3 chosen, a fourth option is dimmed
                // and ignores taps.
                val disabled = !isSelected && selected.size >= MAX_SELECTIONS
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 4.dp)
                        .clickable(enabled = !disabled) {
                            // Removing an option or adding one returns a new set. isSelected and
                            // selected are the values from this composition, and they are
                            // refreshed after each change recomposes the block.
                            onSelectionChange(if (isSelected) selected - option else selected + option)
                        },
                    shape = RoundedCornerShape(14.dp),
                    color = if (isSelected) {
                        accent.copy(alpha = 0.20f)
                    } else {
                        // A disabled option gets a lower background alpha (0.44 instead of 0.78)
                        // so it looks dimmed next to the active ones.
                        GaltaTorColors.navy700.copy(alpha = if (disabled) 0.44f else 0.78f)
                    },
                    border = BorderStroke(
                        1.dp,
                        if (isSelected) accent.copy(alpha = 0.86f) else GaltaTorColors.borderSoft.copy(alpha = 0.78f),
                    ),
                ) {
                    Row(
                        modifier = Modifier.padding(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        // With onCheckedChange set to null the checkbox only displays state; taps
                        // fall through to the Surface's clickable, so the whole row toggles, and
                        // toggling is blocked while the row is disabled.
                        Checkbox(
                            checked = isSelected,
                            onCheckedChange = null,
                            colors = CheckboxDefaults.colors(
                                checkedColor = accent,
                                checkmarkColor = GaltaTorColors.navy950,
                            ),
                        )
                        Text(
                            text = option,
                            color = if (disabled) GaltaTorColors.textOnSurfaceSecondary else Color.White,
                            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
                            textAlign = TextAlign.Right,
                            modifier = Modifier.weight(1f),
                        )
                    }
                }
            }
        }
    }
}

/** Separator joining a multi-choice answer into one string. */
private const val ANSWER_SEPARATOR = " | "

/** Maximum choices a multi-choice question allows. */
private const val MAX_SELECTIONS = 3

/**
 * Converts the number's decimal text character by character. Each ASCII digit indexes the lookup
 * string by its value (for example '3' takes index 3), and any other character, such as a minus
 * sign, is kept unchanged.
 */
private fun Int.toPersianDigits(): String =
    toString().map { if (it in '0'..'9') "\u06f0\u06f1\u06f2\u06f3\u06f4\u06f5\u06f6\u06f7\u06f8\u06f9"[it - '0'] else it }.joinToString("")

/** Free-text answer to the survey's last question. */
@Composable
private fun SuggestionTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier,
) {
    // Like the screen, this reads the fourth survey entry by index and throws if that entry is not
    // ShortText.
    val question = GaltaTorFeedbackSurvey.questions[3] as GaltaTorFeedbackSurvey.Question.ShortText
    Column(modifier = modifier.fillMaxWidth(), horizontalAlignment = Alignment.End) {
        Text(question.title, color = Color.White, fontWeight = FontWeight.Bold, textAlign = TextAlign.Right)
        // The field shows whatever text it is given, untrimmed; trimming happens only when the
        // form is submitted.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text(question.placeholder, textAlign = TextAlign.Right) },
            minLines = 3,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = Color.White,
                unfocusedTextColor = Color.White,
                focusedBorderColor = GaltaTorColors.gold500,
                unfocusedBorderColor = GaltaTorColors.borderGold.copy(alpha = 0.4f),
            ),
        )
    }
}

/** The optional permission to be contacted about the suggestion; off until the user ticks it. */
@Composable
private fun ContactConsentCard(
    checked: Boolean,
    surface: Color,
    onCheckedChange: (Boolean) -> Unit,
) {
    // Tapping anywhere on the card flips the current value. This makes the label text a tap target
    // as well as the checkbox.
    Surface(
        modifier = Modifier.fillMaxWidth().clickable { onCheckedChange(!checked) },
        shape = RoundedCornerShape(16.dp),
        color = surface,
        border = BorderStroke(1.dp, GaltaTorColors.borderGold.copy(alpha = 0.3f)),
    ) {
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // The checkbox keeps its own handler, which also passes the new value, so a tap on the
            // box toggles once through either path.
            Checkbox(
                checked = checked,
                onCheckedChange = onCheckedChange,
                colors = CheckboxDefaults.colors(checkedColor = GaltaTorColors.gold500),
            )
            Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.End) {
                Text(GaltaTorFeedbackSurvey.CONTACT_PERMISSION_TITLE, color = Color.White, textAlign = TextAlign.Right)
                Text(GaltaTorFeedbackSurvey.CONTACT_PERMISSION_HELPER, color = GaltaTorColors.gold500, fontSize = 12.sp, textAlign = TextAlign.Right)
            }
        }
    }
}

/** Full-width gold button that sends the form. */
@Composable
private fun PrimaryWideButton(title: String, onClick: () -> Unit) {
    // The button has no enabled state, so it can be pressed even when no question has been
    // answered. In that case onSubmit receives an empty map.
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().height(52.dp),
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.buttonColors(containerColor = GaltaTorColors.gold500, contentColor = GaltaTorColors.navy950),
    ) {
        Text(title, fontWeight = FontWeight.Black)
    }
}
