/*
 * Shows a renewal warning card when a subscription is close to ending or has already ended, and
 * shows nothing otherwise. The composable checks activity, warning level and remaining days
 * through AppSubscriptionPolicy, using one instant for all three. From these it derives an urgent
 * flag that switches the accent between the error and gold colors. The title, message and button
 * label are each picked by the expired and warning-level cases, and the button only calls onRenew.
 */
package com.galtator.app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtator.app.data.billing.SubscriptionState
import com.galtator.app.domain.billing.AppSubscriptionPolicy
import com.galtator.app.domain.billing.SubscriptionExpiryWarningLevel
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * nowMillis defaults to the wall clock each time the function runs. Passing it in lets callers fix
 * the instant that every policy check shares.
 */
@Composable
fun SubscriptionExpiryBanner(
    state: SubscriptionState,
    onRenew: () -> Unit,
    modifier: Modifier = Modifier,
    nowMillis: Long = System.currentTimeMillis(),
) {
    // Nothing is shown until the subscription has been synced at least once.
    if (!state.everSynced) return
    val subscription = state.subscription
    val active = AppSubscriptionPolicy.isActive(subscription, nowMillis)
    val warningLevel = AppSubscriptionPolicy.renewalWarningLevel(subscription, nowMillis)
    // Expired needs both an inactive subscription and a known end time at or before now. A null
    // endsAtEpochMillis yields false here.
    val expired = !active && subscription.endsAtEpochMillis?.let { it <= nowMillis } == true
    // With neither a warning level nor an expiry, the composable emits nothing.
    if (warningLevel == null && !expired) return

    // Only the one-day warning and expiry count as urgent. Other warning levels keep the gold
    // accent.
    val urgent = warningLevel == SubscriptionExpiryWarningLevel.ONE_DAY || expired
    val accent = if (urgent) GaltaTorColors.error else GaltaTorColors.gold400
    // coerceAtLeast(1) stops the count from reading zero or negative. For example, a remainingDays
    // of 0 becomes 1, so the title falls to the single-day text.
    val remainingDays = AppSubscriptionPolicy.remainingDays(subscription, nowMillis).coerceAtLeast(1)
    // Expiry is checked first because remainingDays is clamped to at least 1 even after the end
    // date.
    val title = when {
        expired -> "دوره شما پایان یافته است"
        remainingDays <= 1 -> "فقط ۱ روز تا پایان دوره"
        else -> "$remainingDays روز تا پایان دوره"
    }
    // The message is chosen by expiry first, then by the ONE_DAY level, and otherwise falls back
    // to the general warning text. It depends on the warning level rather than on remainingDays.
    val message = if (expired) {
        "اطلاعات قبلی و یادآوری‌های ثبت‌شده فعال و قابل مدیریت هستند. برای افزودن موکل، پرونده، یادآوری، سند یا داده جدید اشتراک را تمدید کنید."
    } else if (warningLevel == SubscriptionExpiryWarningLevel.ONE_DAY) {
        "از فردا فقط افزودن موارد جدید متوقف می‌شود؛ اطلاعات قبلی، ویرایش‌ها و یادآوری‌های ثبت‌شده بدون وقفه باقی می‌مانند."
    } else {
        "برای ادامه افزودن موارد جدید، پیش از پایان دوره تمدید کنید. اطلاعات قبلی و یادآوری‌های ثبت‌شده محفوظ و فعال می‌مانند."
    }

    // The border draws the accent at 75% alpha, so urgency also shows in the outline.
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = GaltaTorColors.glassSurfaceStrong),
        border = BorderStroke(1.dp, accent.copy(alpha = 0.75f)),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // A 40dp circular badge holds the icon, filled with the accent at 14% alpha.
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                        .background(accent.copy(alpha = 0.14f)),
                    contentAlignment = Alignment.Center,
                ) {
                    // A null contentDescription leaves the icon undescribed for accessibility; the
                    // title carries the meaning.
                    Icon(Icons.Outlined.WorkspacePremium, contentDescription = null, tint = accent)
                }
                // weight(1f) gives the text column the row width left after the badge, so long
                // messages wrap instead of squeezing the badge.
                Column(modifier = Modifier.weight(1f)) {
                    GaltaTorText(
                        text = title,
                        modifier = Modifier.fillMaxWidth(),
                        color = accent,
                        fontWeight = FontWeight.ExtraBold,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    GaltaTorText(
                        text = message,
                        modifier = Modifier.fillMaxWidth(),
                        color = GaltaTorColors.textSecondary,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            // The label changes for the expired case, but both labels route to the same onRenew
            // callback.
            GaltaTorPrimaryButton(
                text = if (expired) "تمدید و بازکردن افزودن موارد جدید" else "تمدید اشتراک",
                onClick = onRenew,
                secondaryText = "↗",
            )
        }
    }
}
