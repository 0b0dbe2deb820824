package com.galtator.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.material.icons.outlined.NoteAdd
import androidx.compose.material.icons.outlined.Stars
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galtator.app.data.club.LegalClubRedeemResult
import com.galtator.app.data.club.LegalClubState
import com.galtator.app.domain.club.LegalClubAchievement
import com.galtator.app.domain.club.LegalClubReward
import com.galtator.app.domain.club.LegalClubSnapshot
import com.galtator.app.domain.club.LegalClubTier

@Composable
private fun LegalClubScreenContent(
    onBack: () -> Unit,
    state: LegalClubState,
    tier: LegalClubTier,
    nextTier: LegalClubTier?,
    snapshot: LegalClubSnapshot,
    profileAchievement: LegalClubAchievement?,
    firstCase: LegalClubAchievement?,
    reminderHabit: LegalClubAchievement?,
    questionnaireCompleted: Boolean,
    questionnaireOpen: MutableState<Boolean>,
    rewards: List<LegalClubReward>,
    onRedeem: (LegalClubReward) -> LegalClubRedeemResult,
    checklistOpen: MutableState<Boolean>,
    onProfile: () -> Unit,
    onCases: () -> Unit,
    onCalendar: () -> Unit,
    onMessages: () -> Unit,
    onHome: () -> Unit
) {
    Box(
        Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    listOf(clubNavy, clubNavy2, clubNavy)
                )
            )
    ) {
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .statusBarsPadding()
                .padding(start = 15.dp, top = 4.dp, end = 15.dp, bottom = 82.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ClubHeader(onBack = onBack)
            Spacer(Modifier.height(8.dp))

            // On the top tier nextTier is null, so MembershipHero receives a null threshold and a
            // null title.
            MembershipHero(
                state,
                tier.title,
                nextTier?.minimumLifetimePoints,
                nextTier?.title
            )
            Spacer(Modifier.height(10.dp))

            Card(
                Modifier
                    .fillMaxWidth()
                    .shadow(7.dp, RoundedCornerShape(18.dp)),
                shape = RoundedCornerShape(18.dp),
                colors = CardDefaults.cardColors(containerColor = Color.Transparent),
                border = BorderStroke(1.dp, clubTeal.copy(alpha = 0.34f))
            ) {
                Column(
                    Modifier
                        .fillMaxWidth()
                        .background(
                            Brush.verticalGradient(
                                0f to clubNavy.copy(alpha = 0.98f),
                                1f to clubNavy2.copy(alpha = 0.96f)
                            )
                        )
                        .padding(10.dp)
                ) {
                    Text(
                        "سطح‌های عضویت",
                        color = clubIce,
                        fontSize = 12.5.sp,
                        fontWeight = FontWeight.Black
                    )
                    Spacer(Modifier.height(7.dp))
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(6.dp)
                    ) {
                        // One equal-width step per tier, in enum declaration order. Adding a tier
                        // narrows every step.
                        LegalClubTier.entries.forEach { item ->
                            TierStep(item, Modifier.weight(1f))
                        }
                    }
                }
            }
            Spacer(Modifier.height(10.dp))

            ProfileCompletionCard(
                profileAchievement = profileAchievement,
                profileComplete = snapshot.profileComplete,
                onProfile = onProfile
            )
            Spacer(Modifier.height(12.dp))

            ClubSectionTitle("مسیر کسب امتیاز")
            Spacer(Modifier.height(8.dp))
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // When the achievement is null, the card falls back to a built-in title and 120
                // points and shows as not completed. Progress is all-or-nothing.
                EarnPathCard(
                    title = firstCase?.title ?: "ثبت اولین پرونده",
                    points = firstCase?.points ?: 120,
                    completed = firstCase?.completed == true,
                    icon = Icons.Outlined.NoteAdd,
                    progress = if (firstCase?.completed == true) 1f else 0f,
                    modifier = Modifier.weight(1f),
                    onGo = onCases
                )
                EarnPathCard(
                    title = reminderHabit?.title ?: "کنترل منظم موعدها",
                    points = reminderHabit?.points ?: 150,
                    completed = reminderHabit?.completed == true,
                    icon = Icons.Outlined.CalendarMonth,
                    progress = (snapshot.reminderCount / 3f).coerceIn(0f, 1f),
                    modifier = Modifier.weight(1f),
                    onGo = onCalendar
                )
                EarnPathCard(
                    title = "ارزیابی نظم حرفه\u200cای",
                    points = 120,
                    completed = questionnaireCompleted,
                    icon = Icons.Outlined.Stars,
                    progress = if (questionnaireCompleted) 1f else 0f,
                    modifier = Modifier.weight(1f),
                    onGo = { if (!questionnaireCompleted) questionnaireOpen.value = true }
                )
            }
            Spacer(Modifier.height(12.dp))

            ClubSectionTitle("مزایای قابل دریافت")
            Spacer(Modifier.height(8.dp))
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Every reward gets an equal-weight tile in one row, so more rewards make each
                // tile narrower.
                rewards.forEach { reward ->
                    RewardTile(
                        reward = reward,
                        points = state.availablePoints,
                        redeemed = reward.id in state.redeemedRewardIds,
                        modifier = Modifier.weight(1f),
                        onRedeem = {
                            val result = onRedeem(reward)
                            // The checklist opens once its reward is unlocked, now or earlier
                            val canOpenChecklist = reward.id == "deadline_checklist" &&
                                (result == LegalClubRedeemResult.Success || result == LegalClubRedeemResult.AlreadyRedeemed)
                            if (canOpenChecklist) checklistOpen.value = true
                        }
                    )
                }
            }
            Spacer(Modifier.height(12.dp))

            ClubSectionTitle("تاریخچه امتیازها")
            Spacer(Modifier.height(8.dp))
            HistoryCard(state.transactions)
        }

        // Declared after the Column in the same Box, so it draws on top and stays fixed while the
        // content scrolls underneath.
        ClubBottomBar(
            modifier = Modifier.align(Alignment.BottomCenter),
            onHome = onHome,
            onCases = onCases,
            onCalendar = onCalendar,
            onMessages = onMessages
        )
    }
}

@Composable
private fun ClubHeader(
    onBack: () -> Unit
) {
    Row(
        Modifier.fillMaxWidth().height(44.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(Modifier.weight(1f)) {
            Text(
                "باشگاه لگال",
                color = clubIce,
                fontSize = 17.sp,
                fontWeight = FontWeight.Black
            )
            Text(
                "سطح، مأموریت و جایزه",
                color = clubMuted,
                fontSize = 11.5.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
        // This fixed gap keeps the title column clear of the back button area.
        Spacer(Modifier.width(32.dp))
        Box(Modifier.size(32.dp), contentAlignment = Alignment.Center) {
            // The 28dp circle is declared before the IconButton, so it draws behind it and the
            // button still receives the taps.
            Box(
                Modifier
                    .size(28.dp)
                    .clip(CircleShape)
                    .background(clubNavy2.copy(alpha = 0.55f))
                    .border(1.dp, clubTeal.copy(alpha = 0.28f), CircleShape)
            )
            IconButton(onClick = onBack, Modifier.size(30.dp)) {
                Icon(
                    Icons.Outlined.ArrowBack,
                    "بازگشت",
                    tint = clubGold,
                    modifier = Modifier.size(20.dp)
                )
            }
        }
    }
}
