/*
 * Renders the membership club screen. A route composable collects the repository's club state,
 * syncs it with the backend and the current snapshot, and passes plain values and callbacks to a
 * stateless content tree. LegalClubScreen works out the current and next tier, picks three
 * achievements and three rewards by fixed ids, and owns two dialog flags that child cards set and
 * the dialogs clear. The content is one scrolling column with the hero, tier ladder, profile card,
 * earn-path cards, reward tiles and history, and a bottom navigation bar is overlaid at the bottom
 * of the box. Numbers go through a local digit mapper, and dates are formatted with a fixed
 * pattern before the same mapping.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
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
import androidx.compose.material.icons.outlined.CalendarToday
import androidx.compose.material.icons.outlined.ChatBubbleOutline
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.FactCheck
import androidx.compose.material.icons.outlined.Folder
import androidx.compose.material.icons.outlined.History
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.NoteAdd
import androidx.compose.material.icons.outlined.Sms
import androidx.compose.material.icons.outlined.Stars
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.R
import com.galtator.app.data.backend.GaltaTorBackendApi
import com.galtator.app.data.club.LegalClubRedeemResult
import com.galtator.app.data.club.LegalClubRepository
import com.galtator.app.data.club.LegalClubState
import com.galtator.app.data.club.LegalClubTransaction
import com.galtator.app.data.club.LegalClubTransactionType
import com.galtator.app.domain.backend.BackendResult
import com.galtator.app.domain.club.LegalClubAchievement
import com.galtator.app.domain.club.LegalClubProgram
import com.galtator.app.domain.club.LegalClubReward
import com.galtator.app.domain.club.LegalClubRewardAvailability
import com.galtator.app.domain.club.LegalClubSnapshot
import com.galtator.app.domain.club.LegalClubTier
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Getters read GaltaTorColors on every access instead of caching a value at file load.
 */
private val clubNavy: Color get() = GaltaTorColors.navy950
private val clubNavy2: Color get() = GaltaTorColors.navy900
private val clubCard: Color get() = GaltaTorColors.navy800
private val clubCardSoft: Color get() = GaltaTorColors.navy700
private val clubGold: Color get() = GaltaTorColors.gold500
private val clubGoldLight: Color get() = GaltaTorColors.gold300
private val clubText: Color get() = GaltaTorColors.textPrimary
private val clubMuted: Color get() = GaltaTorColors.textSecondary
private val clubBorder: Color get() = GaltaTorColors.borderGold
private val clubTeal: Color get() = GaltaTorColors.accentTeal
private val clubViolet: Color get() = GaltaTorColors.accentViolet
private val clubIce: Color get() = GaltaTorColors.whiteSoft
private val clubMidnight: Color get() = GaltaTorColors.navy850

/**
 * Connects the repository to the screen. It reads club state as Compose state, so each repository
 * emission recomposes the screen, runs two side effects and passes repository methods down as
 * callbacks. backendApi is optional; without it the remote subscription lookup is skipped and only
 * the local refresh and sync run.
 */
@Composable
fun LegalClubRoute(
    repository: LegalClubRepository,
    backendApi: GaltaTorBackendApi? = null,
    snapshot: LegalClubSnapshot,
    onBack: () -> Unit,
    onNavigateHome: () -> Unit,
    onNavigateToCases: () -> Unit,
    onNavigateToCalendar: () -> Unit,
    onNavigateToSupport: () -> Unit,
    onNavigateToProfile: () -> Unit
) {
    // collectAsState without an initial value exists only for a StateFlow, so the screen starts
    // from the repository's current value rather than a placeholder.
    val state by repository.state.collectAsState()
    // Keyed on Unit, so this runs once when the route enters composition, and its coroutine is
    // cancelled if the route leaves. A Success whose value is null and any Failure both leave the
    // repository untouched; only a non-null period reaches activateSubscriptionPeriod.
    LaunchedEffect(Unit) {
        val api = backendApi ?: return@LaunchedEffect
        when (val remote = api.fetchActiveLegalClubSubscriptionPeriod()) {
            is BackendResult.Success -> remote.value?.let(repository::activateSubscriptionPeriod)
            is BackendResult.Failure -> Unit
        }
    }
    // Restarts whenever snapshot changes by equality, so validity is rechecked and achievements
    // are resynced for each new snapshot, in that order within this coroutine. It runs in its own
    // coroutine, so nothing orders it against the remote activation above.
    LaunchedEffect(snapshot) {
        repository.refreshSubscriptionValidity()
        repository.syncAchievements(snapshot)
    }
    // The screen keeps no copy of points or redemptions. Redeem and review completion go straight
    // to the repository, and what the screen shows comes only from the collected state and the
    // snapshot.
    LegalClubScreen(
        state = state,
        snapshot = snapshot,
        onBack = onBack,
        onHome = onNavigateHome,
        onCases = onNavigateToCases,
        onCalendar = onNavigateToCalendar,
        onMessages = onNavigateToSupport,
        onProfile = onNavigateToProfile,
        onCompleteReview = repository::completeProfessionalRhythmReview,
        onRedeem = repository::redeem
    )
}

/**
 * Reads tiers, achievements and rewards from the club state and the snapshot, and holds the two
 * dialogs that the content opens: the rhythm review questionnaire and the unlocked checklist.
 */
@Composable
private fun LegalClubScreen(
    state: LegalClubState,
    snapshot: LegalClubSnapshot,
    onBack: () -> Unit,
    onHome: () -> Unit,
    onCases: () -> Unit,
    onCalendar: () -> Unit,
    onMessages: () -> Unit,
    onProfile: () -> Unit,
    onCompleteReview: () -> Boolean,
    onRedeem: (LegalClubReward) -> LegalClubRedeemResult,
) {
    // Recomputed on every recomposition from the snapshot. The three lookups below pick entries by
    // id and yield null when an id is absent; the cards cover that case with fallback titles and
    // points.
    val achievements = LegalClubProgram.achievements(snapshot)
    // remember keeps both flags across recompositions, and they go back to false only when this
    // screen leaves composition. The content tree receives the MutableState objects themselves, so
    // a card can open a dialog directly.
    val questionnaireOpen = remember { mutableStateOf(false) }
    val checklistOpen = remember { mutableStateOf(false) }
    // Tier and next tier both come from lifetimePoints, while reward tiles are checked against
    // availablePoints. Rewards are looked up in a fixed order, and mapNotNull drops any id missing
    // from LegalClubProgram.rewards, so the row can hold fewer than three tiles.
    LegalClubScreenContent(
        onBack = onBack,
        state = state,
        tier = LegalClubProgram.tierFor(state.lifetimePoints),
        nextTier = LegalClubProgram.nextTierFor(state.lifetimePoints),
        snapshot = snapshot,
        profileAchievement = achievements.firstOrNull { it.id == "profile_complete" },
        firstCase = achievements.firstOrNull { it.id == "first_case" },
        reminderHabit = achievements.firstOrNull { it.id == "reminder_habit" },
        questionnaireCompleted = "professional_rhythm_review" in state.awardedAchievementIds,
        questionnaireOpen = questionnaireOpen,
        rewards = listOf("deadline_checklist", "sms_credit_20", "renewal_discount_30")
            .mapNotNull { id -> LegalClubProgram.rewards.firstOrNull { it.id == id } },
        onRedeem = onRedeem,
        checklistOpen = checklistOpen,
        onProfile = onProfile,
        onCases = onCases,
        onCalendar = onCalendar,
        onMessages = onMessages,
        onHome = onHome,
    )
    // The dialog is in composition only while the flag is set, so its remembered selection starts
    // over each time it opens. On confirm the review is completed first and the flag is cleared
    // afterwards, whatever Boolean the callback returns.
    if (questionnaireOpen.value) {
        QuestionnaireDialog(
            onDismiss = { questionnaireOpen.value = false },
            onComplete = {
                onCompleteReview()
                questionnaireOpen.value = false
            },
        )
    }
    // Opened by a reward tile after the checklist reward is redeemed or found already redeemed;
    // dismissing only clears the flag.
    if (checklistOpen.value) ChecklistDialog(onDismiss = { checklistOpen.value = false })
}

// Draws the history card that lists up to five recent club transactions, with
// dividers between rows and a centred notice when there are none. Members used
// here but declared elsewhere in this file:
//   val clubNavy2: Color
//   val clubCard: Color
//   val clubMuted: Color
//   val clubTeal: Color
//   private fun HistoryRow(transaction: LegalClubTransaction)
@Composable
private fun HistoryCard(items: List<LegalClubTransaction>) {
    // The container is transparent, so the gradient drawn on the inner column is the visible fill.
    // The shadow uses the same 24dp shape as the card, so its outline matches the rounded corners.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(8.dp, RoundedCornerShape(24.dp)),
        shape = RoundedCornerShape(24.dp),
        colors = CardDefaults.cardColors(containerColor = Color.Transparent),
        border = BorderStroke(1.dp, clubTeal.copy(alpha = 0.32f))
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Brush.verticalGradient(
                        listOf(clubTeal.copy(alpha = .08f), clubCard.copy(alpha = .98f), clubNavy2.copy(alpha = .98f))
                    )
                )
                .padding(horizontal = 14.dp, vertical = 10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // An empty list shows a single centred notice instead of rows, so the card never
            // shrinks to its padding alone.
            if (items.isEmpty()) {
                GaltaTorText(
                    text = "فعالیت‌های امتیازی شما پس از شروع عضویت اینجا نمایش داده می‌شود.",
                    modifier = Modifier.fillMaxWidth().padding(vertical = 20.dp),
                    color = clubMuted,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 18.sp
                )
            } else {
                // Only the first five transactions are drawn, in the order the list holds them.
                // Example: with seven items, rows 0 to 4 are drawn and dividers follow rows 0 to
                // 3, which gives four dividers.
                items.take(5).forEachIndexed { index, transaction ->
                    HistoryRow(transaction)
                    // lastIndex of the trimmed list is at most 4, so no divider follows the final
                    // visible row even when the list holds more items.
                    if (index < items.take(5).lastIndex) {
                        HorizontalDivider(color = GaltaTorColors.Veil.copy(alpha = .08f))
                    }
                }
            }
        }
    }
}

/**
 * Stateless layout of the whole screen. All values arrive as parameters, and every action leaves
 * through a callback or one of the two dialog flags. A Box stacks a scrolling column under a
 * bottom bar aligned to the bottom.
 */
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
        // statusBarsPadding and the padding come after verticalScroll, so they apply to the
        // scrolled content and move with it. The 82dp bottom padding leaves room for the last card
        // to scroll above the overlaid bottom bar.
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

            // When there is no next tier, both nullable arguments are null, and MembershipHero
            // then shows a full bar and the top-tier text.
            MembershipHero(
                state,
                tier.title,
                nextTier?.minimumLifetimePoints,
                nextTier?.title
            )
            Spacer(Modifier.height(10.dp))

            // Tier ladder card: it shows one step per tier, whatever the member's current tier.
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
                        // entries lists the enum constants in declaration order, and equal weights
                        // give each step the same width however many tiers exist.
                        LegalClubTier.entries.forEach { item ->
                            TierStep(item, Modifier.weight(1f))
                        }
                    }
                }
            }
            Spacer(Modifier.height(10.dp))

            // The completion text comes from the snapshot flag, while the title and points come
            // from the achievement. When the achievement is absent, the card still reflects the
            // snapshot.
            ProfileCompletionCard(
                profileAchievement = profileAchievement,
                profileComplete = snapshot.profileComplete,
                onProfile = onProfile
            )
            Spacer(Modifier.height(12.dp))

            ClubSectionTitle("مسیر کسب امتیاز")
            Spacer(Modifier.height(8.dp))
            // The three earn-path cards share the width equally. The first two fall back to fixed
            // titles and points when their achievement is missing; the third is always built from
            // fixed values.
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Progress here is either 0 or 1. A missing achievement counts as not completed,
                // because null == true is false.
                EarnPathCard(
                    title = firstCase?.title ?: "ثبت اولین پرونده",
                    points = firstCase?.points ?: 120,
                    completed = firstCase?.completed == true,
                    icon = Icons.Outlined.NoteAdd,
                    progress = if (firstCase?.completed == true) 1f else 0f,
                    modifier = Modifier.weight(1f),
                    onGo = onCases
                )
                // Progress follows the reminder count, not the completed flag. Example: 2
                // reminders give 2/3, about 0.67; 5 give 1.67, which is clamped to 1; a negative
                // count clamps to 0.
                EarnPathCard(
                    title = reminderHabit?.title ?: "کنترل منظم موعدها",
                    points = reminderHabit?.points ?: 150,
                    completed = reminderHabit?.completed == true,
                    icon = Icons.Outlined.CalendarMonth,
                    progress = (snapshot.reminderCount / 3f).coerceIn(0f, 1f),
                    modifier = Modifier.weight(1f),
                    onGo = onCalendar
                )
                // Completion is read from awardedAchievementIds. Once the review is awarded,
                // tapping the card does nothing, because onGo opens the dialog only while the
                // review is not completed.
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
                // Each tile checks affordability against availablePoints and redeemed status
                // against redeemedRewardIds; the tile itself decides whether its button reacts to
                // taps.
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
            // The full transaction list is passed in; HistoryCard trims it to five rows.
            HistoryCard(state.transactions)
        }

        // Drawn after the column, so it sits on top of the scrolling content.
        ClubBottomBar(
            modifier = Modifier.align(Alignment.BottomCenter),
            onHome = onHome,
            onCases = onCases,
            onCalendar = onCalendar,
            onMessages = onMessages
        )
    }
}

/**
 * Top row: a weighted title column takes all the space left of a 32dp spacer and the back button.
 */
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
        Spacer(Modifier.width(32.dp))
        // The 28dp circle is drawn first as a backdrop, and the 30dp IconButton is layered over it
        // inside the same 32dp box.
        Box(Modifier.size(32.dp), contentAlignment = Alignment.Center) {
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

// Membership hero card: the current tier, the points left to the next tier and a progress bar.
// Without a next tier threshold the bar is shown full.
@Composable
internal fun MembershipHero(
    state: LegalClubState,
    tier: String,
    nextTierPoints: Int?,
    nextTierTitle: String?
) {
    // target is read only when nextTierPoints is non-null. The fallback keeps it at least 1, but
    // the top-tier branch below never divides by it.
    val target = nextTierPoints ?: state.lifetimePoints.coerceAtLeast(1)
    // Progress is lifetime points over the next tier's threshold, measured from zero rather than
    // from the start of the current tier. Example: 300 points with a next tier at 500 gives 0.6; a
    // value above the threshold clamps to 1.
    val progress = if (nextTierPoints == null) {
        1f
    } else {
        (state.lifetimePoints.toFloat() / target.toFloat()).coerceIn(0f, 1f)
    }
    // Null only at the top tier, which selects the top-tier text below. Example: 300 of 500 leaves
    // 200; a member already past the threshold gets 0, not a negative number.
    val pointsToNext = nextTierPoints?.minus(state.lifetimePoints)?.coerceAtLeast(0)
    // The card has a fixed 166dp height. The upper row takes whatever height is left after the
    // progress bar, through its weight.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(166.dp)
            .shadow(
                elevation = 11.dp,
                shape = RoundedCornerShape(24.dp)
            ),
        shape = RoundedCornerShape(24.dp),
        colors = CardDefaults.cardColors(containerColor = Color.Transparent),
        border = BorderStroke(1.25.dp, clubGoldLight.copy(alpha = 0.70f))
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.linearGradient(
                        listOf(
                            clubTeal.copy(alpha = 0.14f),
                            clubCardSoft,
                            clubNavy2,
                            clubViolet.copy(alpha = 0.10f),
                            clubGold.copy(alpha = 0.12f)
                        )
                    )
                )
                .padding(horizontal = 12.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) lets this row fill the column height that the bar does not use, so
            // SpaceBetween keeps the bar at the bottom.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The image and the text column split the width about 1.18 to 0.92, and
                // ContentScale.Fit keeps the whole drawable visible inside its share.
                Image(
                    painter = painterResource(R.drawable.legal_club_hero_relief_reference),
                    contentDescription = null,
                    modifier = Modifier
                        .weight(1.18f)
                        .fillMaxHeight()
                        .padding(horizontal = 2.dp, vertical = 1.dp),
                    contentScale = ContentScale.Fit,
                    alpha = 0.92f
                )
                Column(
                    modifier = Modifier.weight(0.92f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.End
                ) {
                    // Points are laid out left to right even in the RTL layout.
                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                        GaltaTorText(
                            text = state.lifetimePoints.toPersianDigits(),
                            color = clubGoldLight
                        )
                    }
                    GaltaTorText(
                        text = "سطح $tier",
                        color = clubText,
                        fontSize = 18.5.sp,
                        fontWeight = FontWeight.Black
                    )
                    Spacer(modifier = Modifier.height(3.dp))
                    // A null pointsToNext means the top tier. Otherwise the next tier's title is
                    // used, with a generic word when that title is null.
                    GaltaTorText(
                        text = if (pointsToNext == null) {
                            "بالاترین سطح باشگاه"
                        } else {
                            "تا سطح ${nextTierTitle ?: "بعد"} ${pointsToNext.toPersianDigits()} امتیاز"
                        },
                        color = GaltaTorColors.textSecondary,
                        fontSize = 11.2.sp,
                        textAlign = TextAlign.Right
                    )
                }
            }
            // progress was already clamped to 0..1 above.
            LinearProgressIndicator(
                progress = progress,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(6.dp)
                    .clip(CircleShape),
                color = clubGoldLight,
                trackColor = GaltaTorColors.veil.copy(alpha = 0.13f)
            )
        }
    }
}

/**
 * The whole card is clickable and opens the profile, whether or not the profile is already
 * complete.
 */
@Composable
private fun ProfileCompletionCard(
    profileAchievement: LegalClubAchievement?,
    profileComplete: Boolean,
    onProfile: () -> Unit
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(76.dp)
            .shadow(8.dp, RoundedCornerShape(21.dp))
            .clickable(onClick = onProfile),
        shape = RoundedCornerShape(21.dp),
        colors = CardDefaults.cardColors(containerColor = Color.Transparent),
        border = BorderStroke(1.dp, clubGoldLight.copy(alpha = .56f))
    ) {
        // The card content is always laid out left-to-right.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            ProfileCompletionContent(profileComplete, profileAchievement)
        }
    }
}

/**
 * Section heading: the title, followed by a 1dp line that takes the rest of the row width.
 */
@Composable
private fun ClubSectionTitle(title: String) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        GaltaTorText(title, color = clubGoldLight, fontSize = 18.5.sp, fontWeight = FontWeight.Black)
        Box(Modifier.weight(1f).height(1.dp).background(clubBorder.copy(alpha = .65f)))
    }
}

// Square-ish card for one way of earning points: status badge, icon, title, points line and progress bar.
@Composable
private fun EarnPathCard(
    title: String,
    points: Int,
    completed: Boolean,
    icon: ImageVector,
    progress: Float,
    modifier: Modifier,
    onGo: () -> Unit,
) {
    // The width comes from the caller's weight, and aspectRatio derives the height from it, so the
    // three cards stay almost square at any screen width.
    Card(
        modifier = modifier
            .aspectRatio(1.02f)
            .shadow(elevation = 7.dp, shape = RoundedCornerShape(19.dp))
            .clickable(onClick = onGo),
        shape = RoundedCornerShape(19.dp),
        colors = CardDefaults.cardColors(containerColor = Color.Transparent),
        border = BorderStroke(1.dp, clubTeal.copy(alpha = 0.38f)),
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            clubTeal.copy(alpha = 0.11f),
                            clubCard.copy(alpha = 0.98f),
                            clubViolet.copy(alpha = 0.07f),
                        ),
                    ),
                )
                .padding(horizontal = 7.dp, vertical = 7.dp),
        ) {
            // Corner badge: a check when completed, otherwise a star. It is drawn before the
            // column, so the column's content is drawn over it where they overlap.
            Icon(
                imageVector = if (completed) Icons.Outlined.CheckCircle else Icons.Outlined.Stars,
                contentDescription = null,
                tint = clubGoldLight,
                modifier = Modifier.align(Alignment.TopEnd).size(15.dp),
            )
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.SpaceBetween,
            ) {
                Box(
                    modifier = Modifier.size(37.dp).clip(CircleShape).background(clubGold.copy(alpha = 0.1f)),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(icon, contentDescription = null, tint = clubGoldLight, modifier = Modifier.size(22.dp))
                }
                // Long titles are cut to two lines with an ellipsis, so every card keeps the same
                // layout.
                GaltaTorText(
                    title,
                    color = clubText,
                    fontSize = 10.7.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = 13.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
                // Points always carry a plus sign here, since the card lists points still to be
                // earned.
                GaltaTorText(
                    "+${points.toPersianDigits()} امتیاز",
                    color = clubGoldLight,
                    fontSize = 10.1.sp,
                    fontWeight = FontWeight.Black,
                    lineHeight = 11.5.sp,
                )
                LinearProgressIndicator(
                    progress = progress,
                    modifier = Modifier.fillMaxWidth().height(4.dp).clip(CircleShape),
                    color = clubGoldLight,
                    trackColor = GaltaTorColors.veil.copy(alpha = 0.12f),
                )
            }
        }
    }
}

// Draws one reward card; the action button is clickable when the reward can be received or was already received.
@Composable
private fun RewardTile(
    reward: LegalClubReward,
    points: Int,
    redeemed: Boolean,
    modifier: Modifier,
    onRedeem: () -> Unit
) {
    // Three independent checks: availability comes from the reward definition, affordability from
    // availablePoints and redemption from the state's redeemed ids.
    val available = reward.availability == LegalClubRewardAvailability.AVAILABLE
    val enough = points >= reward.pointsRequired
    val canReceive = available && enough && !redeemed

    // The order of the branches sets the priority. Example: a redeemed reward that is no longer
    // available shows the received label, and an available, unredeemed reward needing 200 points
    // with only 150 available falls through to the insufficient label.
    val title = when {
        redeemed -> "دریافت شد"
        !available -> "به\u200cزودی"
        canReceive -> "دریافت"
        else -> "امتیاز ناکافی"
    }

    val shape = RoundedCornerShape(19.dp)

    // Only rewards that are both unavailable and unredeemed are dimmed to 0.70; an available
    // reward the member cannot yet afford stays fully opaque. The border is thicker and gold only
    // while the reward can be received.
    Card(
        modifier = modifier
            .aspectRatio(0.98f)
            .shadow(elevation = 7.dp, shape = shape)
            .alpha(if (available || redeemed) 1f else 0.70f),
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = Color.Transparent),
        border = BorderStroke(if (canReceive) 1.4.dp else 1.dp, if (canReceive) clubGoldLight else clubBorder.copy(alpha = 0.65f))
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            clubGold.copy(alpha = 0.11f),
                            clubCard.copy(alpha = 0.98f),
                            clubTeal.copy(alpha = 0.07f)
                        )
                    )
                )
                .padding(7.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(clubGold.copy(alpha = 0.10f)),
                contentAlignment = Alignment.Center
            ) {
                // The icon is chosen by reward id; any id other than the two listed gets the lock
                // icon.
                Icon(
                    imageVector = when (reward.id) {
                        "deadline_checklist" -> Icons.Outlined.FactCheck
                        "sms_credit_20" -> Icons.Outlined.Sms
                        else -> Icons.Outlined.Lock
                    },
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                    tint = clubGoldLight
                )
            }

            GaltaTorText(
                text = reward.title,
                color = clubText,
                fontSize = 10.5.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 12.5.sp,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )

            // The required points are shown without a sign.
            GaltaTorText(
                text = "${reward.pointsRequired.toPersianDigits()} امتیاز",
                color = clubGoldLight,
                fontSize = 10.2.sp,
                fontWeight = FontWeight.Black
            )

            // Clickable is attached when canReceive or redeemed, so a received reward can be
            // reopened; in every other state the button has no click handler or ripple.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(27.dp)
                    .clip(RoundedCornerShape(11.dp))
                    .background(if (canReceive) clubGoldLight else clubNavy2)
                    .then(if (canReceive || redeemed) Modifier.clickable(onClick = onRedeem) else Modifier),
                contentAlignment = Alignment.Center
            ) {
                GaltaTorText(
                    text = title,
                    color = if (canReceive) clubNavy else clubMuted,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Black,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * One transaction row: an icon, the title and type label, then the signed points and the date.
 */
@Composable
private fun HistoryRow(transaction: LegalClubTransaction) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 7.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Box(
            modifier = Modifier
                .size(38.dp)
                .clip(RoundedCornerShape(13.dp))
                .background(clubGold.copy(alpha = 0.10f)),
            contentAlignment = Alignment.Center,
        ) {
            Icon(Icons.Outlined.History, contentDescription = null, modifier = Modifier.size(21.dp), tint = clubGoldLight)
        }

        // This text column is weighted, so it takes all the space between the icon and the points
        // column.
        Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.End) {
            GaltaTorText(transaction.title, color = clubText, fontSize = 13.8.sp, fontWeight = FontWeight.ExtraBold)
            GaltaTorText(
                text = when (transaction.type) {
                    LegalClubTransactionType.EARNED -> "دریافت امتیاز"
                    LegalClubTransactionType.REDEEMED -> "استفاده از امتیاز"
                    LegalClubTransactionType.EXPIRED -> "انقضای امتیاز"
                },
                color = GaltaTorColors.textSecondary,
                fontSize = 11.sp,
            )
        }

        Column(horizontalAlignment = Alignment.End) {
            // Only positive values get a plus. Negatives already carry a minus from toString,
            // which the digit mapper leaves as is, and zero gets no sign. Zero counts as
            // non-negative for the colour. Example: -50 shows a minus followed by the mapped
            // digits, in gold.
            GaltaTorText(
                text = "${if (transaction.points > 0) "+" else ""}${transaction.points.toPersianDigits()} امتیاز",
                color = if (transaction.points >= 0) GaltaTorColors.success else clubGoldLight,
                fontSize = 12.8.sp,
                fontWeight = FontWeight.Black,
            )
            // The date comes from the transaction's millisecond timestamp.
            GaltaTorText(formatClubDate(transaction.timestamp), color = clubMuted, fontSize = 10.sp)
        }
    }
}

/**
 * The caller supplies the modifier; this screen uses it for bottom alignment. Forcing RTL places
 * the first item of the row at the right edge, so Home sits rightmost and Calendar leftmost.
 */
@Composable
fun ClubBottomBar(
    modifier: Modifier,
    onHome: () -> Unit,
    onCases: () -> Unit,
    onCalendar: () -> Unit,
    onMessages: () -> Unit,
) {
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        // navigationBarsPadding comes before the fixed 60dp height, so the system inset is added
        // outside the bar instead of shrinking it.
        Card(
            modifier = modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(horizontal = 14.dp, vertical = 5.dp)
                .height(60.dp),
            shape = RoundedCornerShape(18.dp),
            colors = CardDefaults.cardColors(containerColor = clubCard.copy(alpha = .97f)),
            border = BorderStroke(1.dp, clubBorder.copy(alpha = .62f)),
        ) {
            ClubBottomBarItems(onHome, onCases, onCalendar, onMessages)
        }
    }
}

@Composable
private fun ClubBottomBarItems(
    onHome: () -> Unit,
    onCases: () -> Unit,
    onCalendar: () -> Unit,
    onMessages: () -> Unit,
) {
    // SpaceAround puts equal space around each of the four items, which are placed in the layout
    // direction that ClubBottomBar sets.
    Row(
        modifier = Modifier.fillMaxSize(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceAround,
    ) {
        ClubNavItem(LegalClubTab.HOME, Icons.Outlined.Home, onHome)
        ClubNavItem(LegalClubTab.CASES, Icons.Outlined.Folder, onCases)
        ClubNavItem(LegalClubTab.MESSAGES, Icons.Outlined.ChatBubbleOutline, onMessages)
        ClubNavItem(LegalClubTab.CALENDAR, Icons.Outlined.CalendarToday, onCalendar)
    }
}

@Composable
private fun ClubNavItem(tab: LegalClubTab, icon: androidx.compose.ui.graphics.vector.ImageVector, onClick: () -> Unit) {
    // Only the HOME tab is drawn as selected; the other three always use the muted colour.
    val selected = tab == LegalClubTab.HOME
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(14.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 9.dp, vertical = 6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The tab label is also the icon's content description.
        Icon(icon, contentDescription = tab.label, modifier = Modifier.size(21.dp), tint = if (selected) clubGold else clubMuted)
        GaltaTorText(tab.label, color = if (selected) clubGold else clubMuted, fontSize = 9.sp, fontWeight = FontWeight.Bold)
    }
}

// Club navigation entry: icon above a label, highlighted when selected.
@Composable
private fun RowScope.ClubNavItem(icon: ImageVector, label: String, onClick: () -> Unit, selected: Boolean = false) {
    // weight(1f) is available only inside RowScope, which is why this overload extends it; each
    // item then gets an equal share of the row.
    Column(
        modifier = Modifier
            .weight(1f)
            .clip(RoundedCornerShape(14.dp))
            .clickable(onClick = onClick)
            .padding(vertical = 3.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            icon,
            label,
            Modifier.size(21.dp),
            tint = if (selected) clubGoldLight else clubMuted
        )
        GaltaTorText(
            text = label,
            color = if (selected) clubGoldLight else clubMuted,
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Single-question dialog. The selected index lives only inside the dialog: onComplete takes no
 * argument, so the choice is not passed to the caller.
 */
@Composable
private fun QuestionnaireDialog(onDismiss: () -> Unit, onComplete: () -> Unit) {
    val options = listOf("پایان روز کاری", "ابتدای صبح", "هنوز برنامه ثابتی ندارم")
    // Starts at 0, so the first option is preselected. The dialog leaves composition when it
    // closes, so reopening it starts at 0 again.
    var selectedOption by remember { mutableStateOf(0) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onComplete) { Text("ثبت") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("بعداً") }
        },
        title = {
            Text(
                text = "چند سؤال کوتاه برای شروع",
                color = clubText,
                fontWeight = FontWeight.Bold
            )
        },
        text = {
            Column(
                verticalArrangement = Arrangement.spacedBy(9.dp)
            ) {
                GaltaTorText(
                    text = "معمولاً موعدهای روز بعد را چه زمانی مرور می‌کنید؟"
                )
                // The card click and the radio button both set the same index, so tapping either
                // one selects the option.
                options.forEachIndexed { index, option ->
                    val isSelected = selectedOption == index
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .shadow(4.dp, RoundedCornerShape(13.dp))
                            .clickable { selectedOption = index },
                        shape = RoundedCornerShape(13.dp),
                        colors = CardDefaults.cardColors(containerColor = Color.Transparent),
                        border = BorderStroke(
                            1.dp,
                            if (isSelected) clubGoldLight.copy(alpha = .72f) else clubTeal.copy(alpha = .25f)
                        )
                    ) {
                        // The background and text colours switch with selection: the selected
                        // option gets a dark gradient and light text.
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(13.dp))
                                .background(
                                    Brush.linearGradient(
                                        listOf(
                                            if (isSelected) clubMidnight else clubCard,
                                            if (isSelected) clubNavy.copy(alpha = .86f) else Color(0xFFF3FBF8)
                                        )
                                    )
                                )
                                .padding(12.dp)
                        ) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.SpaceBetween
                            ) {
                                Text(
                                    text = option,
                                    color = if (isSelected) Color(0xFFFFF7E9) else clubText,
                                    fontWeight = FontWeight.SemiBold,
                                    modifier = Modifier.weight(1f)
                                )
                                RadioButton(
                                    selected = isSelected,
                                    onClick = { selectedOption = index }
                                )
                            }
                        }
                    }
                }
                GaltaTorText(
                    text = "پاسخ شما فقط برای پیشنهادهای نظم کاری استفاده می‌شود.",
                    color = GaltaTorColors.textSecondary,
                    fontSize = 10.8.sp
                )
            }
        },
        containerColor = clubCard,
        titleContentColor = clubText,
        textContentColor = clubMuted
    )
}

/**
 * Dialog with a static list and one close button; the button and a dismiss request both call
 * onDismiss.
 */
@Composable
private fun ChecklistDialog(onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("فهرست تکمیل پروفایل", fontWeight = FontWeight.Black) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The items are fixed text and nothing here reads profile state, so the list looks
                // the same whatever is already complete.
                listOf(
                    "استفاده از فرم تماس و نام کامل",
                    "تایید شماره همراه",
                    "تایید ایمیل",
                    "تکمیل آدرس",
                    "آپلود تصویر پروفایل"
                ).forEach { Text("• $it") }
            }
        },
        confirmButton = {
            TextButton(onClick = onDismiss) { Text("بستن", color = GaltaTorColors.Card, fontWeight = FontWeight.Black) }
        },
        containerColor = clubCard
    )
}

/**
 * Replaces each ASCII digit with the character at the same index in the string, using char - '0'
 * as the index; other characters, such as a minus sign, pass through unchanged. Example: 1250
 * gives four mapped characters in the same order.
 */
private fun Int.toPersianDigits(): String = toString().map { char -> if (char in '0'..'9') "۰۱۲۳۴۵۶۷۸۹"[char - '0'] else char }.joinToString("")

/**
 * Formats in the device's default time zone with Locale.US, so the formatter emits ASCII digits,
 * which the same mapping then replaces while the slashes stay. A new formatter is created on each
 * call.
 */
private fun formatClubDate(timeMillis: Long): String {
    return SimpleDateFormat("yyyy/MM/dd", Locale.US).format(Date(timeMillis))
        .map { char -> if (char in '0'..'9') "۰۱۲۳۴۵۶۷۸۹"[char - '0'] else char }.joinToString("")
}

/** The bottom bar's tabs; the club screen is reached from the menu, so none of them is the club. */
private enum class LegalClubTab(val label: String) {
    /**
     * Each label is both the visible text and the icon's content description in ClubNavItem.
     */
    HOME("خانه"),
    CASES("پرونده‌ها"),
    MESSAGES("پیام‌ها"),
    CALENDAR("تقویم"),
}

/** One tier of the membership ladder: its title and the lifetime points it starts at. */
@Composable
private fun TierStep(tier: LegalClubTier, modifier: Modifier) {
    // Shows the tier's own threshold, not the member's progress toward it.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(clubCard.copy(alpha = .72f))
            .border(1.dp, clubBorder.copy(alpha = .45f), RoundedCornerShape(12.dp))
            .padding(vertical = 7.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        GaltaTorText(tier.title, color = clubGoldLight, fontSize = 11.5.sp, fontWeight = FontWeight.Black)
        GaltaTorText("${tier.minimumLifetimePoints.toPersianDigits()} امتیاز", color = clubMuted, fontSize = 9.5.sp)
    }
}

/** Inside the profile card: the medal, the achievement's title and points, and whether it is done. */
@Composable
private fun ProfileCompletionContent(profileComplete: Boolean, achievement: LegalClubAchievement?) {
    // ProfileCompletionCard lays this row out left to right, so the medal sits at the left and the
    // points at the right edge.
    Row(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.horizontalGradient(listOf(clubGold.copy(alpha = .10f), clubCard, clubNavy2)))
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Image(
            painter = painterResource(R.drawable.legal_club_star_medal_reference_v1),
            contentDescription = null,
            modifier = Modifier.size(48.dp),
        )
        Column(Modifier.weight(1f), horizontalAlignment = Alignment.End) {
            // Falls back to a fixed title when the achievement is absent.
            GaltaTorText(achievement?.title ?: "پروفایل کامل", color = clubText, fontSize = 14.sp, fontWeight = FontWeight.Black)
            GaltaTorText(
                if (profileComplete) "پروفایل شما کامل است" else "نام، شماره همراه و عنوان حرفه‌ای را کامل کنید",
                color = clubMuted,
                fontSize = 10.5.sp,
            )
        }
        // Shows +0 when the achievement is absent, and switches to the success colour once the
        // snapshot reports the profile as complete.
        GaltaTorText(
            "+${(achievement?.points ?: 0).toPersianDigits()}",
            color = if (profileComplete) GaltaTorColors.success else clubGoldLight,
            fontSize = 13.sp,
            fontWeight = FontWeight.Black,
        )
    }
}
