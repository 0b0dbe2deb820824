/*
 * Builds a tappable card that summarizes the subscription. Its title, detail line, accent color
 * and renewal warning come from SubscriptionState and AppSubscriptionPolicy, all evaluated at the
 * single instant nowEpochMillis. Tapping anywhere on the card calls onRefresh, and the bottom
 * button calls onRenew. When justClaimedOrderCount is positive, the card shows a claim notice and
 * calls onNoticeShown once for each change in that count. End dates are shown as Jalali dates in
 * the Asia/Tehran zone, with ASCII digits swapped through PERSIAN_DIGITS.
 */
package com.galtator.app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.WorkspacePremium
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import com.galtator.app.data.billing.SubscriptionState
import com.galtator.app.domain.billing.AppSubscriptionPolicy
import com.galtator.app.domain.billing.AppSubscriptionStatus
import com.galtator.app.domain.billing.SubscriptionExpiryWarningLevel
import com.galtator.app.domain.reminder.JalaliDateConverter
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorRadius
import java.time.Instant
import java.time.ZoneId

/**
 * Index d holds the replacement character for ASCII digit d, so the string must keep exactly ten
 * characters in digit order.
 */
private const val PERSIAN_DIGITS = "۰۱۲۳۴۵۶۷۸۹"

@Composable
fun GaltaTorSubscriptionStatusCard(
    state: SubscriptionState,
    onRefresh: () -> Unit,
    onRenew: () -> Unit,
    onNoticeShown: () -> Unit = {},
    modifier: Modifier = Modifier,
    nowEpochMillis: Long = System.currentTimeMillis()
) {
    val subscription = state.subscription
    // Every policy call receives the same nowEpochMillis, so the active flag, remaining days and
    // warning level cannot disagree about the current time within one composition.
    val remainingDays = AppSubscriptionPolicy.remainingDays(subscription, nowEpochMillis)
    val active = AppSubscriptionPolicy.isActive(subscription, nowEpochMillis)
    val needsRenewalWarning = AppSubscriptionPolicy.needsRenewalWarning(subscription, nowEpochMillis)
    // Expired needs a finished sync, an inactive policy result and a known end time at or before
    // now. A null endsAtEpochMillis makes let yield null, and null == true is false, so expired
    // stays false when the end time is missing.
    val expired =
        state.everSynced &&
            !active &&
            subscription.endsAtEpochMillis?.let { it <= nowEpochMillis } == true
    // Branch order decides the title: an active subscription shows its plan title even before a
    // first sync, and a server status of EXPIRED still gives the expired title when no end time is
    // known.
    val title =
        when {
            active -> AppSubscriptionPolicy.planTitleFa(subscription.planId)
            !state.everSynced -> "اشتراک لگال پلاس"
            expired || subscription.status == AppSubscriptionStatus.EXPIRED -> "اشتراک منقضی شده است"
            else -> "اشتراکی ثبت نشده است"
        }
    val detail =
        when {
            // Syncing overrides every other detail text, including the remaining-days text of an
            // active subscription.
            state.syncing -> "در حال بررسی وضعیت اشتراک…"
            active && remainingDays > 0 -> {
                "${remainingDays.toPersianDigits()} روز باقی مانده • تا ${jalaliDateLabel(subscription.endsAtEpochMillis)}"
            }
            // This is reached only when the subscription is active and remainingDays is zero or
            // less, for example on the final day.
            active -> "امروز آخرین روز اشتراک شماست."
            !state.everSynced -> "وضعیت اشتراک هنوز از سرور خوانده نشده است."
            expired || subscription.status == AppSubscriptionStatus.EXPIRED -> {
                "دوره در ${jalaliDateLabel(subscription.endsAtEpochMillis)} پایان یافت. اطلاعات و یادآوری‌های قبلی فعال‌اند؛ برای افزودن مورد جدید تمدید کنید."
            }
            else -> "اشتراک را از store.example بخرید؛ پس از خرید، همین‌جا فعال می‌شود."
        }
    // The accent tints the icon and fills its background at 14% alpha. It colors the border only
    // when active; otherwise the border uses borderSoft.
    val accent =
        when {
            active && needsRenewalWarning -> GaltaTorColors.warning
            active -> GaltaTorColors.success
            !state.everSynced -> GaltaTorColors.textMuted
            else -> GaltaTorColors.gold400
        }

    // The effect is keyed on the count, so it restarts only when the count changes. Going from 0
    // to 2 calls onNoticeShown once, while a recomposition that keeps the count at 2 does not call
    // it again.
    LaunchedEffect(state.justClaimedOrderCount) {
        if (state.justClaimedOrderCount > 0) onNoticeShown()
    }

    Card(
        modifier =
            modifier
                .fillMaxWidth()
                .clickable(onClick = onRefresh),
        shape = RoundedCornerShape(GaltaTorRadius.large),
        colors =
            CardDefaults.cardColors(
                containerColor = GaltaTorColors.glassSurfaceStrong
            ),
        border = BorderStroke(1.dp, if (active) accent else GaltaTorColors.borderSoft)
    ) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(start = 14.dp, end = 14.dp, top = 15.dp, bottom = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Box(
                modifier =
                    Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                        .background(accent.copy(alpha = 0.14f)),
                contentAlignment = Alignment.Center
            ) {
                    Icon(
                        imageVector = Icons.Outlined.WorkspacePremium,
                        contentDescription = null,
                        tint = accent,
                        modifier = Modifier.size(23.dp)
                    )
            }
            // Weight 1f gives the text column all the width left after the 40dp icon circle and
            // the 12dp spacing.
            Column(modifier = Modifier.weight(1f)) {
                CardLine(
                    text = title,
                    color = if (active) GaltaTorColors.textPrimary else GaltaTorColors.gold300,
                    emphasized = true
                )
                CardLine(
                    text = detail,
                    color = GaltaTorColors.textSecondary
                )
                if (state.justClaimedOrderCount > 0) {
                    CardLine(
                        text = "خرید شما از سایت به این حساب متصل شد.",
                        color = GaltaTorColors.success
                    )
                }
                // At the ONE_DAY warning level the text is fixed; any other warning level embeds
                // remainingDays in the message.
                if (needsRenewalWarning) {
                    CardLine(
                        text =
                            if (
                                AppSubscriptionPolicy.renewalWarningLevel(
                                    subscription,
                                    nowEpochMillis
                                ) == SubscriptionExpiryWarningLevel.ONE_DAY
                            ) {
                                "فقط ۱ روز مانده؛ فردا افزودن موارد جدید تا تمدید متوقف می‌شود."
                            } else {
                                "$remainingDays روز مانده؛ برای ادامه افزودن موارد جدید اشتراک را تمدید کنید."
                            },
                        color = GaltaTorColors.warning
                    )
                }
                // The error is hidden while a sync runs, so a stale error never sits next to the
                // syncing message.
                state.errorFa?.takeIf { !state.syncing }?.let {
                    CardLine(
                        text = it,
                        color = GaltaTorColors.textMuted,
                        semiBold = false
                    )
                }
                CardLine(
                    text = "برای بررسی دوباره لمس کنید",
                    color = GaltaTorColors.textMuted,
                    semiBold = false
                )
            }
        }
        Box(
            modifier = Modifier.padding(start = 14.dp, end = 14.dp, bottom = 14.dp)
        ) {
            // An active subscription without a warning gets the secondary early-renewal button. In
            // every other case the primary button appears, and its label depends only on whether
            // the subscription is active.
            if (active && !needsRenewalWarning) {
                GaltaTorSecondaryButton(
                    text = "تمدید زودهنگام",
                    onClick = onRenew
                )
            } else {
                GaltaTorPrimaryButton(
                    text = if (active) "تمدید اشتراک" else "تهیه اشتراک",
                    onClick = onRenew,
                    secondaryText = "↗"
                )
            }
        }
    }
}

// One right-to-left text line of the card; emphasized lines use the title style.
@Composable
private fun CardLine(
    text: String,
    color: Color,
    emphasized: Boolean = false,
    semiBold: Boolean = true
) {
    // Both styles force right-to-left text direction, so TextAlign.Start aligns each line to the
    // right edge.
    val style: TextStyle =
        if (emphasized) {
            MaterialTheme.typography.titleLarge.copy(textDirection = TextDirection.Rtl)
        } else {
            MaterialTheme.typography.bodySmall.copy(textDirection = TextDirection.Rtl)
        }
    // Emphasized takes precedence over semiBold, so the title is always Black weight whatever
    // semiBold says.
    val weight =
        when {
            emphasized -> FontWeight.Black
            semiBold -> FontWeight.SemiBold
            else -> FontWeight.Normal
        }
    GaltaTorText(
        text = text,
        modifier = Modifier.fillMaxWidth(),
        color = color,
        fontWeight = weight,
        textAlign = TextAlign.Start,
        style = style
    )
}

/**
 * A null end time returns a dash in place of a date, which the expired and remaining-days detail
 * texts then embed.
 */
private fun jalaliDateLabel(epochMillis: Long?): String {
    val milli = epochMillis ?: return "—"
    // The calendar day is taken in Asia/Tehran rather than the device zone, so an instant late in
    // the UTC evening can already count as the next day.
    val date = Instant.ofEpochMilli(milli).atZone(ZoneId.of("Asia/Tehran")).toLocalDate()
    return JalaliDateConverter
        .format(JalaliDateConverter.fromGregorianDate(date))
        .toPersianDigits()
}

private fun Int.toPersianDigits(): String = toString().toPersianDigits()

/**
 * Only ASCII digits are replaced, and every other character passes through unchanged. For example,
 * "12/3" becomes the glyphs at indices 1, 2 and 3 with the slash kept.
 */
private fun String.toPersianDigits(): String =
    map { char ->
        if (char in '0'..'9') PERSIAN_DIGITS[char - '0'] else char
    }.joinToString("")
