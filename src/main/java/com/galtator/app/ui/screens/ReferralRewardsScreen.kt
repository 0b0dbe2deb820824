/*
 * Shows the referral rewards screen: the user's invite code, the current reward rate, the next
 * rate step and reward amounts, backed by GaltaTorBackendApi. ReferralRewardsScreen holds all
 * screen state in remembered MutableState objects and hands them down. refreshReferralRewards
 * fills the loading, summary and error states from fetchReferralSummary. The smaller composables
 * only draw the values they are given, and formatRial and rewardStatusFa turn amounts and status
 * codes into display text.
 */
package com.galtator.app.ui.screens

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.data.backend.GaltaTorBackendApi
import com.galtator.app.domain.backend.BackendResult
import com.galtator.app.domain.club.ReferralCashReward
import com.galtator.app.domain.club.ReferralSummary
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorGlassCard
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.screens.legaltools.toRialsGrouped
import com.galtator.app.ui.theme.GaltaTorColors

/** The referral rewards screen: owns the state that its content and payout form read and write. */
@Composable
fun ReferralRewardsScreen(backendApi: GaltaTorBackendApi, onBack: () -> Unit) {
    val context = LocalContext.current
    // These states use remember, so they survive recomposition but start over when the screen
    // leaves composition or the activity is recreated.
    val loading = remember { mutableStateOf(true) }
    val summary = remember { mutableStateOf<ReferralSummary?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val notice = remember { mutableStateOf<String?>(null) }
    val iban = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    // The load runs once on first composition and again only if a different backendApi instance is
    // passed; leaving composition cancels it.
    LaunchedEffect(backendApi) { refreshReferralRewards(backendApi, context, loading, summary, error) }
    GaltaTorBackground {
        // The coroutine scope is tied to this composition, so any work launched in it is cancelled
        // when the screen leaves.
        ReferralRewardsScreenContent(
            onBack, loading, summary, error, notice, LocalClipboardManager.current, context,
            rememberCoroutineScope(), backendApi, iban, busy,
        )
    }
}

/** Loads the referral summary; a failure leaves the last summary on screen and shows the error. */
internal suspend fun refreshReferralRewards(
    api: GaltaTorBackendApi,
    context: Context,
    loadingState: MutableState<Boolean>,
    summaryState: MutableState<ReferralSummary?>,
    errorState: MutableState<String?>,
) {
    // Loading is set before the suspend call and cleared after either result, so the indicator
    // covers exactly one fetch.
    loadingState.value = true
    when (val result = api.fetchReferralSummary()) {
        is BackendResult.Success -> summaryState.value = result.value
        is BackendResult.Failure -> errorState.value = result.error.messageFa
    }
    loadingState.value = false
}

/** Whole rials grouped in threes with Persian digits, e.g. 1250000 gives "۱٬۲۵۰٬۰۰۰ ریال". */
internal fun formatRial(amountRial: Long): String = "${amountRial.toRialsGrouped()} ریال"

@Composable
internal fun StatBox(label: String, value: String, modifier: Modifier) {
    // clip comes before background so the navy fill takes the 14 dp rounded corners, and padding
    // after background puts the 10 dp inset inside the tinted area.
    Column(
        modifier = modifier.clip(RoundedCornerShape(14.dp)).background(GaltaTorColors.navy950.copy(alpha = .45f)).padding(10.dp),
        horizontalAlignment = Alignment.End,
    ) {
        Text(label, color = GaltaTorColors.textSecondary, fontSize = 11.sp)
        Text(value, color = GaltaTorColors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.Bold)
    }
}

@Composable
internal fun MessageCard(text: String, color: Color) {
    // The caller picks the text colour, so the same card serves any kind of message.
    GaltaTorGlassCard(modifier = Modifier.fillMaxWidth()) {
        GaltaTorText(text, color = color, fontWeight = FontWeight.Bold, textAlign = TextAlign.Right, modifier = Modifier.fillMaxWidth())
    }
}

@Composable
internal fun ReferralRewardsLayoutContent(onBack: () -> Unit) {
    // The back icon comes first in the row, and the title takes the rest of the width through its
    // weight, aligned right.
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Outlined.ArrowBack, "بازگشت", tint = GaltaTorColors.gold300)
        }
        GaltaTorText(
            "پاداش دعوت دوستان",
            color = GaltaTorColors.textPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.Black,
            textAlign = TextAlign.Right,
            modifier = Modifier.weight(1f),
        )
    }
}

@Composable
internal fun ReferralCodeCard(
    code: String,
    confirmedReferrals: Int,
    currentCashRewardPercent: Int,
    onCopy: () -> Unit,
    onShare: () -> Unit,
) {
    GaltaTorGlassCard(modifier = Modifier.fillMaxWidth()) {
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.End) {
            GaltaTorText("کد دعوت شما", color = GaltaTorColors.textSecondary, fontSize = 12.sp)
            // The code uses a plain Text in gold at 26 sp, with wide letter spacing.
            Text(code, color = GaltaTorColors.gold300, fontSize = 26.sp, fontWeight = FontWeight.Black, letterSpacing = 2.sp)
            GaltaTorText(
                "$confirmedReferrals دعوت تأییدشده • پاداش فعلی $currentCashRewardPercent٪",
                color = GaltaTorColors.textPrimary,
                fontSize = 12.sp,
            )
            // Both buttons take weight 1, so copy and share split the width equally.
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(onClick = onCopy, modifier = Modifier.weight(1f)) { Text("کپی کد") }
                OutlinedButton(onClick = onShare, modifier = Modifier.weight(1f)) { Text("ارسال دعوت") }
            }
        }
    }
}

/** The rate ladder of the info card below: invites 1 to 5 earn 5%, 6 to 20 earn 6%, from 21 on 7%. */
@Composable
internal fun ReferralTierCard(confirmedReferrals: Int, currentCashRewardPercent: Int) {
    // Worked through: 0 confirmed gives 6 more to 6 percent, 5 gives 1 more, 6 gives 15 more to 7
    // percent, 20 gives 1 more, and 21 or above shows the top rate. The step comes from the count
    // alone, while the rate shown above it is the passed currentCashRewardPercent.
    val nextStep = when {
        confirmedReferrals <= 5 -> "${6 - confirmedReferrals} دعوت دیگر تا پاداش ۶٪"
        confirmedReferrals <= 20 -> "${21 - confirmedReferrals} دعوت دیگر تا پاداش ۷٪"
        else -> "بالاترین نرخ پاداش"
    }
    GaltaTorGlassCard(modifier = Modifier.fillMaxWidth()) {
        Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.End) {
            GaltaTorText("نرخ پاداش شما: $currentCashRewardPercent٪", color = GaltaTorColors.textPrimary, fontWeight = FontWeight.Bold)
            GaltaTorText(nextStep, color = GaltaTorColors.textSecondary, fontSize = 12.sp)
        }
    }
}

@Composable
internal fun LatestConfirmedRewardCard(reward: ReferralCashReward) {
    GaltaTorGlassCard(modifier = Modifier.fillMaxWidth()) {
        Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.End) {
            GaltaTorText("آخرین پاداش تأییدشده", color = GaltaTorColors.textSecondary, fontSize = 12.sp)
            // The amount goes through formatRial and the status through rewardStatusFa, the same
            // as in RewardRow.
            GaltaTorText(formatRial(reward.amountRial), color = GaltaTorColors.gold300, fontSize = 18.sp, fontWeight = FontWeight.Black)
            GaltaTorText("دعوت ${reward.invitedMobileMasked} • ${rewardStatusFa(reward.status)}", color = GaltaTorColors.textPrimary, fontSize = 12.sp)
        }
    }
}

@Composable
internal fun RewardRow(reward: ReferralCashReward) {
    // The amount keeps its natural width, and the masked number with its status fills the rest of
    // the row, aligned right.
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        GaltaTorText(formatRial(reward.amountRial), color = GaltaTorColors.gold300, fontWeight = FontWeight.Bold)
        GaltaTorText(
            "${reward.invitedMobileMasked} • ${rewardStatusFa(reward.status)}",
            color = GaltaTorColors.textSecondary,
            fontSize = 12.sp,
            textAlign = TextAlign.Right,
            modifier = Modifier.weight(1f),
        )
    }
}

/**
 * Maps the four known backend status codes to Persian labels; any other code is shown as received,
 * so an unlisted status still appears, untranslated.
 */
private fun rewardStatusFa(status: String): String = when (status) {
    "PENDING" -> "در انتظار ۱۴ روز"
    "AVAILABLE" -> "قابل برداشت"
    "PAYOUT_REQUESTED" -> "درخواست برداشت"
    "PAID" -> "پرداخت‌شده"
    else -> status
}
