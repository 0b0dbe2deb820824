/*
 * Connects the club repository to a width-scaled club screen. The route collects club state, runs
 * a sync and remote refresh on entry and after each redeem, and passes navigation callbacks
 * through. The screen overrides density from the screen width, then lists a header, membership
 * hero, profile card, ways to earn points, up to three rewards and the point history. A bottom bar
 * is drawn over the list, and a profile sheet appears on demand. A hint message and the sheet flag
 * are the only state the screen keeps; everything else is read from the club state and snapshot on
 * each recomposition.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.icons.filled.Work
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.data.backend.GaltaTorBackendApi
import com.galtator.app.data.club.LegalClubRepository
import com.galtator.app.data.club.LegalClubState
import com.galtator.app.domain.club.LegalClubReward
import com.galtator.app.domain.club.LegalClubSnapshot
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
@Composable
fun LegalClubRoute(
    repository: LegalClubRepository,
    api: GaltaTorBackendApi,
    snapshot: LegalClubSnapshot,
    onOpenHome: () -> Unit,
    onOpenCases: () -> Unit,
    onOpenCalendar: () -> Unit,
    onOpenMessages: () -> Unit,
    onOpenStorePlans: () -> Unit,
    onOpenStoreGifts: () -> Unit
) {
    val scope = rememberCoroutineScope()
    // Starts from a fresh LegalClubState() until the repository flow emits, so the first frame
    // shows default values.
    val club by repository.state.collectAsState(LegalClubState())
    // The number itself means nothing; only a change to it, which restarts the effect below,
    // matters.
    var refreshTick by remember { mutableStateOf(0) }
    // Keyed on refreshTick, so this runs once on entry and again after every redeem. sync always
    // runs before refreshRemote, and a new tick cancels a run still in progress.
    LaunchedEffect(refreshTick) {
        repository.sync(0, 0)
        repository.refreshRemote()
    }
    // onBack and onOpenHome get the same callback, so the header's back action goes home.
    LegalClubScreen(
        state = club,
        snapshot = snapshot,
        onBack = onOpenHome,
        onOpenHome = onOpenHome,
        onOpenCases = onOpenCases,
        onOpenCalendar = onOpenCalendar,
        onOpenMessages = onOpenMessages,
        onOpenStorePlans = onOpenStorePlans,
        onOpenStoreGifts = onOpenStoreGifts,
        onRedeem = { reward ->
            scope.launch {
                // Launched in the remembered composition scope, so leaving the screen cancels a
                // redeem that is still running, and the tick is then never bumped.
                repository.redeemReward(reward)
                // Incremented only after redeemReward returns, so the sync that follows sees the
                // redeemed state.
                refreshTick++
            }
        }
    )
}

@Composable
private fun LegalClubScreen(
    state: LegalClubState,
    snapshot: LegalClubSnapshot,
    onBack: () -> Unit,
    onOpenHome: () -> Unit,
    onOpenCases: () -> Unit,
    onOpenCalendar: () -> Unit,
    onOpenMessages: () -> Unit,
    onOpenStorePlans: () -> Unit,
    onOpenStoreGifts: () -> Unit,
    onRedeem: (LegalClubReward) -> Unit
) {
    // Read from the current configuration, so a rotation or window resize recomputes scale.
    val configuration = LocalConfiguration.current
    // Scales layout against a 360dp baseline, clamped so very narrow or wide screens stay usable.
    // For example, 411dp gives 1.14, clamped to 1.08, and 300dp gives 0.83.
    val scale = (configuration.screenWidthDp / 360f).coerceIn(0.74f, 1.08f)
    val colors = GaltaTorColors

    // Plain remember, so the sheet closes again if the activity is recreated.
    var showProfileSheet by remember { mutableStateOf(false) }

    // Replaces density for everything inside, so every dp and sp value scales by the same factor.
    // fontScale is fixed at 1, so the system font-size setting is ignored here. At 480dpi with
    // scale 1.08, density is 3 × 1.08 = 3.24.
    CompositionLocalProvider(LocalDensity provides Density(configuration.densityDpi / 160f * scale, 1f)) {
        Box(
            Modifier
                .fillMaxSize()
                .background(colors.PageBackground)
        ) {
            // BoxWithConstraints exposes maxWidth and maxHeight in the overridden density, so the
            // paddings below are fractions of the space actually available.
            BoxWithConstraints(Modifier.fillMaxSize()) {
                // Measured in the scaled density, so 6.4% of the width keeps side margins
                // proportional.
                val outerPadding = maxWidth * 0.064f

                // Only the case card clears this hint. The subscription card navigates but leaves
                // any hint showing.
                var sectionMessage by remember { mutableStateOf<String?>(null) }

                // Top and bottom padding are 3% and 18% of the height; a height of 700 gives 21
                // and 126. The larger bottom padding leaves room under the bottom bar drawn over
                // the list.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(
                        start = outerPadding,
                        end = outerPadding,
                        top = maxHeight * 0.03f,
                        bottom = maxHeight * 0.18f
                    ),
                    verticalArrangement = Arrangement.spacedBy(18.dp)
                ) {
                    item { ClubHeader(onBack) }

                    item {
                        MembershipHero(state, snapshot.displayName, snapshot.casesProgress, snapshot.badgeLabel)
                    }

                    item {
                        // The card's action opens the profile sheet instead of navigating away.
                        ProfileCompletionCard(
                            achievement = snapshot.profileAchievement,
                            profileComplete = snapshot.profileComplete,
                            onAction = { showProfileSheet = true }
                        )
                    }

                    // Read while building the list, so setting sectionMessage recomposes the list
                    // and inserts or removes this item between the profile card and the earning
                    // section.
                    if (sectionMessage != null) {
                        item { Text(sectionMessage!!, color = colors.Orange, fontSize = 14.sp) }
                    }

                    item { ClubSectionTitle("راه‌های جمع کردن امتیاز") }
                    item {
                        Column(verticalArrangement = Arrangement.spacedBy(10.dp), modifier = Modifier.fillMaxWidth()) {
                            // The case path always shows a full bar, 1f, whatever the case
                            // progress.
                            EarnPathCard("ثبت پرونده", snapshot.earnedForCases, snapshot.caseAchievement.completed, Icons.Filled.Work, 1f, Modifier.fillMaxWidth()) { sectionMessage = null; onOpenCases() }
                            // progress is a percentage, so it is divided by 100. For example, 40
                            // gives a 0.4 bar.
                            EarnPathCard("خرید یا تمدید اشتراک", snapshot.subscriptionAchievement.earned, snapshot.subscriptionAchievement.completed, Icons.Filled.WorkspacePremium, ((snapshot.subscriptionAchievement.progress(snapshot.activeSubscription)) / 100f).coerceIn(0f, 1f), Modifier.fillMaxWidth()) { onOpenStorePlans() }
                            // This bar is always empty. Tapping only shows a hint message.
                            EarnPathCard("انتخاب مشاوران برتر", snapshot.advisorAchievement.earned, snapshot.advisorAchievement.completed, Icons.Filled.Groups, 0f, Modifier.fillMaxWidth()) { sectionMessage = "می‌توانید در بخش مشاوران، امتیاز بیشتر کسب کنید." }
                            // Five referrals fill the bar. For example, 2 referrals give 0.4, and
                            // more than 5 stays at 1.
                            EarnPathCard("دعوت دوستان", snapshot.friendsAchievement.earned, snapshot.friendsAchievement.completed, Icons.Filled.PersonAdd, ((snapshot.friendsAchievement.progress(snapshot.referredUsers)) / 5f).coerceIn(0f, 1f), Modifier.fillMaxWidth()) { sectionMessage = "اشتراک گذاری لینک اختصاصی در این بخش فعال می‌شود." }
                        }
                    }

                    item { ClubSectionTitle("هدیه‌های باشگاه") }
                    item {
                        Column(verticalArrangement = Arrangement.spacedBy(10.dp), modifier = Modifier.fillMaxWidth()) {
                            // Shows at most three rewards in rows of two then one. With no
                            // rewards, the section is empty.
                            state.rewards.take(3).chunked(2).forEach { row ->
                                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                                    // enabled depends only on profile completion and email
                                    // verification. Whether the points cover the cost is separate,
                                    // and RewardTile gets that through availablePoints.
                                    row.forEachIndexed { i, reward ->
                                        RewardTile(
                                            reward = reward,
                                            availablePoints = state.points,
                                            enabled = reward.isAvailable(snapshot.profileComplete, snapshot.emailVerified),
                                            modifier = Modifier.weight(1f)
                                        ) { onRedeem(reward) }
                                    }
                                    // Fills the empty half so a lone tile keeps half width instead
                                    // of stretching.
                                    if (row.size == 1) Spacer(Modifier.weight(1f))
                                }
                            }
                        }
                    }

                    item { ClubSectionTitle("تاریخچه امتیازها") }
                    // The whole transaction list is passed, with no take() limit like the one
                    // applied to rewards.
                    item { HistoryCard(state.transactions) }

                }

                // Declared after the list so it draws on top of it.
                ClubBottomBar(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    onHome = onOpenHome,
                    onCases = onOpenCases,
                    onCalendar = onOpenCalendar,
                    onMessages = onOpenMessages
                )
            }
        }

        // Inside the density override, so the sheet uses the same scaling as the screen.
        if (showProfileSheet) {
            // The sheet opens the store through the same callbacks as the earn paths. Only
            // onDismiss clears the flag, so opening the store leaves it set.
            ProfileCompletionSheet(
                completion = snapshot.profileCompletion,
                onDismiss = { showProfileSheet = false },
                onOpenStorePlans = onOpenStorePlans,
                onOpenStoreGifts = onOpenStoreGifts
            )
        }
    }
}
