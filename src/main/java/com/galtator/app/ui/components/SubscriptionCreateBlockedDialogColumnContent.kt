/*
 * Lays out a scrollable, centered column of dialog content: a gold warning badge, a pill holding
 * the caller's ended-period label, the main access message, two outlined info cards, a primary and
 * a secondary button, and a muted footer note. The caller supplies three strings and two
 * callbacks. The primary button runs onRenew and the secondary runs onDismiss. Every other text
 * here is fixed Persian copy. The only remembered state is the scroll position, so the content
 * still fits on short screens.
 */
package com.galtator.app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * Declared on ColumnScope so it can be placed directly inside the caller's dialog column. All of
 * its content still sits in its own inner Column.
 */
@Composable
internal fun ColumnScope.SubscriptionCreateBlockedDialogColumnContent(
    accessMessage: String,
    endedPeriodLabel: String,
    primaryAction: String,
    onRenew: () -> Unit,
    onDismiss: () -> Unit
) {
    // The gradient background comes before verticalScroll, so it fills the visible viewport and
    // stays put while content scrolls. The padding comes after, so it belongs to the scrolled
    // content and moves with it. The 16dp spacedBy sets the gap between every direct child below.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Brush.verticalGradient(
                    colors = listOf(
                        GaltaTorColors.dialogSurface,
                        GaltaTorColors.navy850
                    )
                )
            )
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp, vertical = 22.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The shadow, gradient fill and white border all use the same 25dp rounded shape, so the
        // glow, fill and edge line up. The shadow is applied first so it is drawn beneath the
        // fill.
        Box(
            modifier = Modifier
                .size(74.dp)
                .shadow(
                    elevation = 12.dp,
                    shape = RoundedCornerShape(25.dp),
                    ambientColor = GaltaTorColors.gold600.copy(alpha = 0.28f),
                    spotColor = GaltaTorColors.gold300.copy(alpha = 0.38f)
                )
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            GaltaTorColors.gold300,
                            GaltaTorColors.gold500,
                            GaltaTorColors.gold600
                        )
                    ),
                    shape = RoundedCornerShape(25.dp)
                )
                .border(1.dp, Color.White.copy(alpha = 0.32f), RoundedCornerShape(25.dp)),
            contentAlignment = Alignment.Center
        ) {
            // The 58dp inner tile inside the 74dp box leaves an 8dp gold ring on each side,
            // because (74 - 58) / 2 = 8.
            Surface(
                modifier = Modifier.size(58.dp),
                shape = RoundedCornerShape(19.dp),
                color = GaltaTorColors.navy900.copy(alpha = 0.94f),
                border = BorderStroke(1.dp, GaltaTorColors.gold300.copy(alpha = 0.56f))
            ) {
                Box(contentAlignment = Alignment.Center) {
                    // The warning glyph is a literal character, so its look depends on the font
                    // that GaltaTorText uses.
                    GaltaTorText(
                        text = "⚠",
                        color = GaltaTorColors.gold300,
                        fontSize = 30.sp,
                        fontWeight = FontWeight.Black
                    )
                }
            }
        }

        // RoundedCornerShape(50) is a percentage, which rounds the ends fully and makes a pill
        // whatever the label's length.
        Surface(
            shape = RoundedCornerShape(50),
            color = GaltaTorColors.error,
            border = BorderStroke(1.dp, GaltaTorColors.errorContent.copy(alpha = 0.34f))
        ) {
            // The label has no maximum line count, so a long endedPeriodLabel wraps inside the
            // pill instead of being cut off.
            GaltaTorText(
                text = endedPeriodLabel,
                modifier = Modifier.padding(horizontal = 18.dp, vertical = 6.dp),
                color = GaltaTorColors.textPrimary,
                fontSize = 13.sp,
                fontWeight = FontWeight.Black
            )
        }

        // fillMaxWidth together with center alignment keeps wrapped lines of the message centered
        // across the full dialog width, not just within the text's own width.
        GaltaTorText(
            text = accessMessage,
            modifier = Modifier.fillMaxWidth(),
            color = GaltaTorColors.textPrimary,
            fontSize = 18.sp,
            fontWeight = FontWeight.ExtraBold,
            textAlign = TextAlign.Center,
            lineHeight = 27.sp
        )
        // This card pairs a small "!" icon tile with a fixed Persian title and hint urging the
        // user to renew now. Its gold border sets it apart from the success-bordered card below.
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(20.dp),
            color = GaltaTorColors.navy900,
            border = BorderStroke(1.dp, GaltaTorColors.borderGold.copy(alpha = 0.60f))
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A fixed 34dp size keeps the icon tile square no matter how tall the text column
                // next to it grows.
                Box(
                    modifier = Modifier
                        .size(34.dp)
                        .background(
                            GaltaTorColors.gold600.copy(alpha = 0.16f),
                            RoundedCornerShape(14.dp)
                        )
                        .border(
                            1.dp,
                            GaltaTorColors.gold300.copy(alpha = 0.46f),
                            RoundedCornerShape(14.dp)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    GaltaTorText(
                        text = "!",
                        color = GaltaTorColors.warning,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Black
                    )
                }
                // weight(1f) is RowScope's weight. It gives the text column all the row width left
                // after the icon and the 10dp gap, so long text wraps instead of pushing the icon
                // off.
                Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(3.dp)) {
                    GaltaTorText(
                        text = "تمدید فوری اشتراک",
                        color = GaltaTorColors.textPrimary,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.ExtraBold
                    )
                    GaltaTorText(
                        text = "برای ادامه کار و رفع محدودیت فعلی اقدام کنید.",
                        color = GaltaTorColors.textMuted,
                        fontSize = 11.sp,
                        lineHeight = 17.sp
                    )
                }
            }
        }
        // What stays available: the earlier records and the reminders already set (lambda_3).
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(20.dp),
            color = GaltaTorColors.navy900,
            border = BorderStroke(1.dp, GaltaTorColors.success.copy(alpha = 0.42f)),
            content = lambda_3
        )

        // Alignment.Start overrides the parent's centering for the buttons. Their spacing here is
        // 10dp, tighter than the outer 16dp.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The button's text comes from primaryAction, while the arrow glyph is fixed.
            GaltaTorPrimaryButton(
                text = primaryAction,
                onClick = onRenew,
                secondaryText = "↗"
            )
            // Only this button calls onDismiss, and its label is fixed Persian text.
            GaltaTorSecondaryButton(
                text = "بازگشت به اطلاعات قبلی",
                onClick = onDismiss
            )
        }
        // With the parent's 16dp spacing applied on both sides, this 1dp spacer makes the gap
        // before the footer 16 + 1 + 16 = 33dp.
        Spacer(Modifier.height(1.dp))
        // The footer note is fixed Persian text saying that activating the subscription makes
        // adding new items possible again. The 12.5sp size keeps it smaller than the main message.
        GaltaTorText(
            text = "فعال‌سازی اشتراک، امکان افزودن موارد جدید را دوباره در دسترس قرار می‌دهد.",
            modifier = Modifier.fillMaxWidth(),
            color = GaltaTorColors.textMuted,
            fontSize = 12.5.sp,
            textAlign = TextAlign.Center,
            lineHeight = 18.sp
        )
    }
}
