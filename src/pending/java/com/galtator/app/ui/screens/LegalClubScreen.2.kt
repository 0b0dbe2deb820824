/*
 * Lays out the legal club screen. It derives tiers, achievements and a short reward list from the
 * club state and snapshot through LegalClubProgram. It then shows a fixed header, a scrolling list
 * of hero, achievement, tier, reward and explanation sections, and dialogs drawn after the list.
 * Two local flags decide whether the questionnaire or checklist dialog is drawn. Most of the
 * screen is forced right to left, while the header switches back to left to right and places its
 * back button and title block explicitly.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.data.club.LegalClubRedeemResult
import com.galtator.app.data.club.LegalClubState
import com.galtator.app.domain.club.LegalClubProgram
import com.galtator.app.domain.club.LegalClubReward
import com.galtator.app.domain.club.LegalClubSnapshot

/**
 * onQuestionnaireSubmit and onRedeem both return results synchronously. Here, the questionnaire
 * dialog closes whatever the returned Boolean is, and onRedeem is passed down unchanged.
 */
@Composable
private fun LegalClubScreen(
    state: LegalClubState,
    snapshot: LegalClubSnapshot,
    onBack: () -> Unit,
    onOpenProfile: () -> Unit,
    onOpenCase: () -> Unit,
    onOpenReminders: () -> Unit,
    onOpenTiers: () -> Unit,
    onOpenChecklist: () -> Unit,
    onQuestionnaireSubmit: () -> Boolean,
    onRedeem: (LegalClubReward) -> LegalClubRedeemResult,
) {
    // Not remembered, so the achievements are recomputed from the snapshot on each recomposition
    // and follow snapshot changes at once.
    val achievements = LegalClubProgram.achievements(snapshot)
    // Both tiers come from lifetime points, not from the spendable balance.
    val currentTier = LegalClubProgram.tierFor(state.lifetimePoints)
    val nextTier = LegalClubProgram.nextTierFor(state.lifetimePoints)
    // Each lookup is null if the program defines no achievement with that id, so the sections
    // receiving these must accept null.
    val profile = achievements.firstOrNull { it.id == "profile_complete" }
    val firstCase = achievements.firstOrNull { it.id == "first_case" }
    val reminders = achievements.firstOrNull { it.id == "reminder_habit" }
    // Unlike the three lookups above, this reads the awarded ids stored in state rather than the
    // achievements derived from the snapshot.
    val reviews = state.awardedAchievementIds.contains("professional_rhythm_review")
    val deadlineReward = LegalClubProgram.rewards.firstOrNull { it.id == "deadline_checklist" }
    val smsReward = LegalClubProgram.rewards.firstOrNull { it.id == "sms_credit_20" }
    val renewalReward = LegalClubProgram.rewards.firstOrNull { it.id == "renewal_discount_30" }
    // Rewards missing from the catalog are dropped, so this holds 0 to 3 items in a fixed order:
    // deadline, SMS, renewal. The hero card's reward count is the size of this filtered list, not
    // of the whole catalog.
    val rewards = listOfNotNull(deadlineReward, smsReward, renewalReward)

    // These use remember, not rememberSaveable, so an open dialog closes again if the activity is
    // recreated, for example on rotation.
    var questionnaireOpen by remember { mutableStateOf(false) }
    var checklistOpen by remember { mutableStateOf(false) }

    // Everything inside is laid out right to left, so "start" padding and the first child of a Row
    // land on the right.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        // The background comes before systemBarsPadding, so the canvas colour still fills the area
        // under the system bars while the content stays clear of them.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(ClubCanvasBackground)
                .systemBarsPadding(),
        ) {
            // The header sits outside the LazyColumn, so it stays fixed while the sections scroll.
            ClubHeader(onBack = onBack)

            // The 126dp bottom padding lets the last section scroll well above the bottom edge
            // instead of stopping flush against it.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp, 14.dp, 16.dp, 126.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                item {
                    // achievements.size counts every derived achievement, not only the three
                    // looked up by id above.
                    HeroWealthCard(
                        state = state,
                        snapProgress = getAnimatedBalance(true),
                        currentTier = currentTier,
                        nextTier = nextTier,
                        achievements = achievements.size,
                        rewards = rewards.size,
                    )
                }
                item {
                    // The trailing lambda opens the questionnaire dialog drawn below the list.
                    AchievementsSection(state, profile, firstCase, reminders, reviews, achievements, onOpenProfile, onOpenCase, onOpenReminders) { questionnaireOpen = true }
                }
                item {
                    // Only lifetime points are passed, so this section works from the same number
                    // that currentTier and nextTier use.
                    TiersSection(state.lifetimePoints, onOpenTiers)
                }
                item {
                    // onRedeem is passed unchanged, so the rewards section receives the
                    // LegalClubRedeemResult directly.
                    RewardsSection(state, rewards, onOpenChecklist, onRedeem)
                }
                item {
                    HowItWorksSection()
                }
            }
        }
    }

    // The dialogs sit outside the RTL provider above, so they take whatever layout direction the
    // caller's composition already has.
    if (questionnaireOpen) {
        // onComplete is remembered against onQuestionnaireSubmit, so the same lambda is kept
        // across recompositions until the caller supplies a different submit function.
        QuestionnaireDialog(
            onDismiss = { questionnaireOpen = false },
            onComplete = remember(onQuestionnaireSubmit) {
                {
                    // Submission runs first and the flag clears only after it returns, so the
                    // dialog stays open during the submit call.
                    onQuestionnaireSubmit()
                    questionnaireOpen = false
                }
            },
        )
    }
    if (checklistOpen) {
        ChecklistDialog(onDismiss = { checklistOpen = false })
    }
}

/**
 * A fixed 78dp card with a shadow and a gold border. Its transparent container lets
 * composeGaltaTorStaticRoot paint the background inside.
 */
@Composable
private fun ClubHeader(onBack: () -> Unit) {
    // The header switches back to left to right, so here start padding means the left edge and end
    // padding means the right edge, whatever the rest of the screen uses.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .height(78.dp)
                .shadow(
                    elevation = 9.dp,
                    shape = RoundedCornerShape(22.dp),
                    clip = false,
                ),
            shape = RoundedCornerShape(22.dp),
            colors = CardDefaults.cardColors(containerColor = Color.Transparent),
            border = BorderStroke(1.dp, ClubGoldLight.copy(alpha = 0.52f)),
        ) {
            composeGaltaTorStaticRoot(
                modifier = Modifier.fillMaxSize(),
                palette = RootBackgroundPalette.HERO,
            ) {
                Box(modifier = Modifier.fillMaxSize()) {
                    // Under Ltr, start padding puts the 30dp circle 14dp from the left edge, at
                    // the Box's top-start corner. Padding comes before clip and the click
                    // modifier, so both the tap area and its ripple stay inside the circle.
                    Box(
                        modifier = Modifier
                            .padding(start = 14.dp)
                            .size(30.dp)
                            .clip(CircleShape)
                            .background(ClubGoldLight.copy(alpha = 0.12f))
                            .border(1.dp, ClubGoldLight.copy(alpha = 0.32f), CircleShape)
                            .clickable(onClick = onBack),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = "←",
                            color = ClubGoldLight,
                            fontWeight = FontWeight.Black,
                            fontSize = 13.sp,
                        )
                    }
                    // CenterEnd with end padding keeps the logo and titles 18dp from the right
                    // edge and centred vertically. In this Ltr row, the logo comes first, to the
                    // left of the text.
                    Row(
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(end = 18.dp, top = 5.dp, bottom = 5.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        FallbackLogo(modifier = Modifier.size(42.dp))
                        // Alignment.End right-aligns the shorter title line with the wider line
                        // below it.
                        Column(horizontalAlignment = Alignment.End) {
                            Text(
                                text = "חגיגת הצלחות",
                                color = Color.White,
                                fontWeight = FontWeight.Black,
                                fontSize = 16.sp,
                                lineHeight = 17.sp,
                            )
                            Spacer(Modifier.height(2.dp))
                            Text(
                                text = "כל צעד חשוב קונה לך עוד מהצלחות.",
                                color = Color.White.copy(alpha = 0.84f),
                                fontWeight = FontWeight.SemiBold,
                                fontSize = 10.8.sp,
                                lineHeight = 12.sp,
                                textAlign = TextAlign.End,
                            )
                        }
                    }
                }
            }
        }
    }
}
