/*
 * Renders the referral rewards screen from state holders owned by the caller: a first-load
 * progress bar, error and notice messages and, once a referral summary exists, cards for stats,
 * code, tier, latest reward, payout account and reward history. The function itself writes only
 * noticeState, when the code is copied. It passes every mutable holder, the scope and the backend
 * API on to PayoutAccountContent, which can change them. Copy and share both use the summary's
 * code, and share opens a system chooser through the given Context.
 */
package com.galtator.app.ui.screens

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material.icons.outlined.Verified
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.galtator.app.data.backend.GaltaTorBackendApi
import com.galtator.app.domain.club.ReferralSummary
import com.galtator.app.ui.theme.GaltaTorColors
import kotlinx.coroutines.CoroutineScope

/**
 * Parameters are MutableState holders rather than plain values so that nested content can write
 * back to them, and every change recomposes this screen.
 */
@Composable
internal fun ReferralRewardsScreenContent(
    onBack: () -> Unit,
    loadingState: MutableState<Boolean>,
    summaryState: MutableState<ReferralSummary?>,
    errorState: MutableState<String?>,
    noticeState: MutableState<String?>,
    clipboard: ClipboardManager,
    context: Context,
    scope: CoroutineScope,
    backendApi: GaltaTorBackendApi,
    ibanState: MutableState<String>,
    busyState: MutableState<Boolean>,
) {
    val localGaltaTorColors = GaltaTorColors

    // The delegated reads subscribe this composable to each holder, so setting any of the four
    // values from a callback or coroutine redraws the screen.
    val loading by loadingState
    val summary by summaryState
    val error by errorState
    val notice by noticeState

    Column(
        modifier = Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding().verticalScroll(rememberScrollState()).padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        // Only the header is forced left-to-right; the rest of the column keeps the surrounding
        // layout direction.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            ReferralRewardsLayoutContent(onBack = onBack)
        }
        // The bar shows only when no summary exists yet; a reload that sets loading to true while
        // an older summary is present leaves the old cards visible with no bar.
        if (loading && summary == null) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth(), color = localGaltaTorColors.gold400)
        }
        // Error and notice can show at the same time, and each stays until some code sets its
        // holder back to null.
        error?.let { MessageCard(text = it, color = localGaltaTorColors.error) }
        notice?.let { MessageCard(text = it, color = localGaltaTorColors.success) }
        summary?.let { value ->
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(26.dp), colors = CardDefaults.cardColors(containerColor = localGaltaTorColors.navy800), border = BorderStroke(1.dp, localGaltaTorColors.borderGold)) {
                ReferralStatsContent(summary = value)
            }
            ReferralCodeCard(code = value.code,
                confirmedReferrals = value.confirmedReferrals,
                currentCashRewardPercent = value.inviterCashRewardPercent,
                onCopy = {
                    clipboard.setText(AnnotatedString(value.code))
                    noticeState.value = "کد دعوت کپی شد."
                },
                onShare = {
                    val link = "https://referral-shop.example/checkout/?ref=${value.code}"
                    val text = "با کد ${value.code} در اولین خرید اشتراک ۶ماهه یا یک‌ساله Legal Plus، ${value.newMemberDiscountPercent}٪ تخفیف بگیر. $link"
                    val shareIntent = Intent(Intent.ACTION_SEND).apply {
                        // Plain text with EXTRA_TEXT lets any app that accepts a text ACTION_SEND
                        // appear in the chooser.
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, text)
                    }
                    context.startActivity(Intent.createChooser(shareIntent, "ارسال دعوت‌نامه"))
                })
            ReferralTierCard(confirmedReferrals = value.confirmedReferrals, currentCashRewardPercent = value.inviterCashRewardPercent)
            // First reward that is available, requested for payout or already paid
            value.rewards.firstOrNull {
                // Statuses are compared as exact strings in list order, so the card shows
                // whichever matching reward the summary lists first; if every reward has another
                // status, no card is drawn.
                it.status == "AVAILABLE" || it.status == "PAYOUT_REQUESTED" || it.status == "PAID"
            }?.let { reward ->
                LatestConfirmedRewardCard(reward = reward)
            }
            // The tier rates and the 14-day wait in this text are fixed strings, not values read
            // from the summary.
            InfoCard(icon = Icons.Outlined.Schedule, title = "چرا ۱۴ روز در انتظار؟", body = "پس از خرید موفق، نرخ همان دعوت ثبت می‌شود: دعوت‌های ۱ تا ۵ برابر ۵٪، ۶ تا ۲۰ برابر ۶٪ و از دعوت ۲۱ به بعد ۷٪ مبلغ پرداختی. اگر طی ۱۴ روز بازگشت وجه، ابطال، تقلب یا نقض شرایط رخ ندهد، پاداش قابل برداشت می‌شود.")
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(20.dp),
                colors = CardDefaults.cardColors(containerColor = localGaltaTorColors.glassSurfaceStrong),
                border = BorderStroke(1.dp, localGaltaTorColors.borderSoft)
            ) {
                // PayoutAccountContent gets the same holders this screen reads, so its writes to
                // loading, notice, error or summary show up here on the next recomposition.
                PayoutAccountContent(
                    summary = value,
                    scope = scope,
                    api = backendApi,
                    context = context,
                    iban = ibanState,
                    busy = busyState,
                    notice = noticeState,
                    error = errorState,
                    loading = loadingState,
                    summaryState = summaryState
                )
            }
            if (value.rewards.any()) {
                Text(text = "سوابق پاداش", color = localGaltaTorColors.gold300, fontWeight = FontWeight.Bold, textAlign = TextAlign.Right, modifier = Modifier.fillMaxWidth())
                // Only the first 20 rewards in list order are drawn: with 35 rewards, the last 15
                // are not shown.
                value.rewards.take(20).forEach { reward ->
                    RewardRow(reward = reward)
                }
            }
            // Static closing rules card; it is drawn only when a summary exists, like every card
            // above it.
            InfoCard(icon = Icons.Outlined.Verified, title = "قواعد روشن و تک‌مرحله‌ای", body = "فقط خرید اول اشتراک ۶ماهه یا یک‌ساله واجد شرایط است؛ خودمعرفی، استفاده دوباره یک شماره و زیرمجموعه‌گیری مجاز نیست. افزایش نرخ فقط برای دعوت‌های بعدی است و پاداش‌های قبلی دوباره محاسبه نمی‌شوند. کد دعوت با تخفیف دیگری جمع نمی‌شود و این برنامه از Legal Club جداست.")
        }
    }
}
