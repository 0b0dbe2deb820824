/*
 * Renders a suggestions survey whose three choice questions come from
 * GaltaTorFeedbackSurvey.suggestions, plus a free-text detail field and a contact-permission
 * switch. All answers are held in local remembered state, so the screen owns nothing beyond its
 * own composition. Pressing send folds the non-empty answers into a string map and passes it to
 * onSubmit along with the contact flag. It then flips submitted, which swaps the form for a
 * thank-you card whose only action calls onBack.
 */
package com.galtator.app.ui.screens.feedback

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AutoAwesome
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galtator.app.domain.feedback.GaltaTorFeedbackSurvey
import com.galtator.app.ui.theme.GaltaTorColors

@Composable
fun FeedbackSuggestionsScreen(
    onBack: () -> Unit,
    onSubmit: (Map<String, String>, Boolean) -> Unit,
) {
    // Uses a delegated var because the send handler writes it directly. Once true, the else branch
    // and all form widgets leave composition.
    var submitted by remember { mutableStateOf(false) }
    // Each selection set is replaced wholesale by the onToggle callback, never mutated in place.
    // That is what makes the new value observable and triggers recomposition.
    val changeTypes = remember { mutableStateOf<Set<String>>(emptySet()) }
    val targetAreas = remember { mutableStateOf<Set<String>>(emptySet()) }
    val expectedImpacts = remember { mutableStateOf<Set<String>>(emptySet()) }
    val detail = remember { mutableStateOf("") }
    // Kept out of the answer map and passed to onSubmit as its own Boolean argument.
    val contactPermitted = remember { mutableStateOf(false) }
    // This lookup runs on every recomposition because it is not remembered. first throws
    // NoSuchElementException if no question carries this key, and the cast throws
    // ClassCastException if the match is another Question subtype.
    val changeQuestion =
        GaltaTorFeedbackSurvey.suggestions.first {
            it.key == GaltaTorFeedbackSurvey.SUGGESTIONS_FIELD_CHANGE_TYPE
        } as GaltaTorFeedbackSurvey.Question.SingleChoice
    // Uses the same lookup as above, keyed on the target-area field, with the same failure modes.
    val areaQuestion =
        GaltaTorFeedbackSurvey.suggestions.first {
            it.key == GaltaTorFeedbackSurvey.SUGGESTIONS_FIELD_TARGET_AREA
        } as GaltaTorFeedbackSurvey.Question.SingleChoice
    // Uses the same lookup as above, keyed on the impact field, with the same failure modes.
    val impactQuestion =
        GaltaTorFeedbackSurvey.suggestions.first {
            it.key == GaltaTorFeedbackSurvey.SUGGESTIONS_FIELD_IMPACT
        } as GaltaTorFeedbackSurvey.Question.SingleChoice

    val navy = GaltaTorColors.navy950
    val card = GaltaTorColors.navy800
    val gold = GaltaTorColors.gold500

    // Modifier order matters here. The gradient is applied before the inset paddings, so it fills
    // behind the system bars. imePadding comes before verticalScroll, so the text field can be
    // scrolled above the keyboard. The 16/12 dp padding sits inside the scroll, so it scrolls with
    // the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(navy, GaltaTorColors.navy900, navy)))
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End,
    ) {
        // The header is shown in both states, so the back callback stays reachable before and
        // after sending.
        FeedbackHeader(onBack)
        Spacer(Modifier.height(12.dp))

        // The shown branch is chosen purely by submitted; no submission result feeds into this
        // choice.
        if (submitted) {
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(22.dp),
                colors = CardDefaults.cardColors(containerColor = card),
                border = BorderStroke(1.dp, GaltaTorColors.borderGold.copy(alpha = 0.45f)),
            ) {
                FeaturePill("شكراً لك", Icons.Outlined.Check, color = gold)
                Spacer(Modifier.height(8.dp))
                Text(
                    "تم استلام اقتراحك بنجاح.",
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Bold,
                    color = GaltaTorColors.textPrimary,
                )
                Spacer(Modifier.height(6.dp))
                Text(
                    "كل اقتراح مهم يساعد في تحسين تجربة المستخدم.",
                    style = MaterialTheme.typography.bodySmall,
                    color = GaltaTorColors.textSecondary,
                )
                Spacer(Modifier.height(12.dp))
                // Leaves the screen through the same onBack the header uses; it does not reset the
                // form.
                Button(
                    onClick = onBack,
                    modifier = Modifier.fillMaxWidth().height(52.dp),
                    shape = RoundedCornerShape(14.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = gold,
                        contentColor = navy,
                    ),
                ) {
                    Text("العودة", fontWeight = FontWeight.Bold)
                }
            }
        } else {
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(22.dp),
                colors = CardDefaults.cardColors(
                    containerColor = GaltaTorColors.navy700.copy(alpha = 0.96f),
                ),
                border = BorderStroke(1.dp, GaltaTorColors.borderGold.copy(alpha = 0.28f)),
            ) {
                // Centres the intro pill and hint inside the card, overriding the outer column's
                // End alignment.
                Column(
                    modifier = Modifier.fillMaxWidth().padding(14.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    FeaturePill("أخبرنا بما يحتاج تحسين", Icons.Outlined.AutoAwesome, color = gold)
                    Spacer(Modifier.height(8.dp))
                    Text(
                        "يمكنك اختيار أكثر من عنصر ثم إرسال الاقتراحات.",
                        style = MaterialTheme.typography.bodySmall,
                        color = GaltaTorColors.textSecondary,
                    )
                }
            }
            Spacer(Modifier.height(14.dp))

            // Each question is declared SingleChoice, yet it is rendered through MultiChoiceBlock
            // with a Set of selections. A question can therefore carry several picked options,
            // which are later joined into one string.
            MultiChoiceBlock(
                title = changeQuestion.title,
                options = changeQuestion.options,
                selected = changeTypes.value,
                accent = GaltaTorColors.gold500,
                trackBg = GaltaTorColors.navy800,
                onToggle = { changeTypes.value = it },
            )
            Spacer(Modifier.height(12.dp))
            // Uses the same wiring as the change-type block, with a teal accent and a different
            // track colour.
            MultiChoiceBlock(
                title = areaQuestion.title,
                options = areaQuestion.options,
                selected = targetAreas.value,
                accent = GaltaTorColors.accentTeal,
                trackBg = GaltaTorColors.navy850,
                onToggle = { targetAreas.value = it },
            )
            Spacer(Modifier.height(12.dp))
            // Uses the same wiring again, feeding expectedImpacts with a violet accent.
            MultiChoiceBlock(
                title = impactQuestion.title,
                options = impactQuestion.options,
                selected = expectedImpacts.value,
                accent = GaltaTorColors.accentViolet,
                trackBg = GaltaTorColors.navy800,
                onToggle = { expectedImpacts.value = it },
            )

            Spacer(Modifier.height(12.dp))
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(20.dp),
                colors = CardDefaults.cardColors(
                    containerColor = GaltaTorColors.navy850.copy(alpha = 0.98f),
                ),
                border = BorderStroke(1.dp, GaltaTorColors.borderSoft),
            ) {
                Column(Modifier.fillMaxWidth().padding(14.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text("تفصيل الاقتراح", fontWeight = FontWeight.Black, color = GaltaTorColors.textPrimary)
                    Spacer(Modifier.height(6.dp))
                    // The text is kept raw while typing. Trimming happens only when the map is
                    // built, so leading spaces typed here do not affect the stored state.
                    OutlinedTextField(
                        value = detail.value,
                        onValueChange = { detail.value = it },
                        modifier = Modifier.fillMaxWidth().height(140.dp),
                        placeholder = { Text("اكتب التفاصيل هنا", color = GaltaTorColors.textMuted) },
                        maxLines = 5,
                        shape = RoundedCornerShape(14.dp),
                        colors = feedbackOutlinedColors(GaltaTorColors.gold500, GaltaTorColors.textPrimary, GaltaTorColors.navy800),
                    )
                }
            }

            Surface(
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
                shape = RoundedCornerShape(16.dp),
                color = GaltaTorColors.glassSurfaceStrong,
                border = BorderStroke(1.dp, GaltaTorColors.borderSoft),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        "سماح بالتواصل لاحقاً",
                        modifier = Modifier.weight(1f),
                        fontWeight = FontWeight.Bold,
                        color = GaltaTorColors.textPrimary,
                    )
                    // Toggling the switch has no effect on canSubmit, so a contact permission
                    // alone cannot enable sending.
                    Switch(
                        checked = contactPermitted.value,
                        onCheckedChange = { contactPermitted.value = it },
                        colors = SwitchDefaults.colors(
                            checkedTrackColor = GaltaTorColors.gold500.copy(alpha = 0.55f),
                            checkedThumbColor = GaltaTorColors.gold500,
                            uncheckedTrackColor = GaltaTorColors.navy700,
                        ),
                    )
                }
            }

            // This is recomputed on each recomposition from the four state reads. For example, if
            // nothing is selected and detail is three spaces, isNotBlank is false and the button
            // stays disabled. Picking one option in any block enables it.
            val canSubmit =
                changeTypes.value.isNotEmpty() ||
                    targetAreas.value.isNotEmpty() ||
                    expectedImpacts.value.isNotEmpty() ||
                    detail.value.isNotBlank()
            Button(
                onClick = {
                    val map = buildMap<String, String> {
                        if (changeTypes.value.isNotEmpty()) {
                            // Joins multiple picks with " | ". For example, selections {A, B}
                            // become "A | B", and a single pick {A} stays "A". The joined order
                            // follows the iteration order of the Set handed back by onToggle.
                            put("change_type", changeTypes.value.joinToString(" | "))
                        }
                        if (targetAreas.value.isNotEmpty()) {
                            put("target_area", targetAreas.value.joinToString(" | "))
                        }
                        if (expectedImpacts.value.isNotEmpty()) {
                            put("expected_impact", expectedImpacts.value.joinToString(" | "))
                        }
                        if (detail.value.isNotBlank()) {
                            // The trimmed text is stored. The isNotBlank check above ensures this
                            // entry is never empty after trimming.
                            put("suggestion_detail", detail.value.trim())
                        }
                    }
                    onSubmit(map, contactPermitted.value)
                    submitted = true
                },
                enabled = canSubmit,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp, bottom = 28.dp)
                    .height(56.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = gold,
                    contentColor = navy,
                ),
            ) {
                // The second argument passes null to SubmitLabel.
                SubmitLabel("إرسال", null)
            }
        }
    }
}
