/*
 * Shows a one-row banner card asking the user to set up app lock: a shield icon, a title with a
 * short explanation, a gold action pill and a close icon. The whole banner is forced into
 * right-to-left layout, so start-relative padding and arrangement place items from the right.
 * Tapping the pill calls onSetup and tapping the close icon calls onDismiss. The component keeps
 * no state, so the caller decides whether the banner stays on screen after either callback.
 */
package com.galtator.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Fingerprint
import androidx.compose.material.icons.outlined.GppMaybe
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * The modifier is applied to the outer Surface before fillMaxWidth, so callers can add outer
 * padding or constraints around the card.
 */
@Composable
fun GaltaTorAppLockPrompt(
    onSetup: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Providing Rtl overrides the caller's layout direction for this subtree only. The shield icon
    // therefore sits rightmost and the close icon leftmost, whatever the device locale.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        Surface(
            modifier = modifier.fillMaxWidth(),
            shape = RoundedCornerShape(18.dp),
            color = GaltaTorColors.glassSurfaceStrong,
            border = BorderStroke(1.dp, GaltaTorColors.gold400.copy(alpha = 0.55f)),
        ) {
            // Under RTL the padding is asymmetric: start is 8dp on the right and end is 12dp on
            // the left, so the close icon gets more room from the edge.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, top = 8.dp, end = 12.dp, bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The 34dp circle uses the same gold as the icon tint, at 14% alpha here against
                // 55% on the card border.
                Box(
                    modifier = Modifier
                        .size(34.dp)
                        .clip(CircleShape)
                        .background(GaltaTorColors.gold400.copy(alpha = 0.14f)),
                    contentAlignment = Alignment.Center,
                ) {
                    // A null contentDescription marks this icon as decorative, so accessibility
                    // relies on the text beside it.
                    Icon(
                        imageVector = Icons.Outlined.GppMaybe,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = GaltaTorColors.gold400,
                    )
                }
                Spacer(Modifier.width(9.dp))
                // weight(1f) gives the text column whatever width remains after the fixed icon,
                // pill, close icon and spacers are measured. Long text then wraps or truncates
                // instead of pushing the buttons off the card.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // TextAlign.Right is an absolute alignment, not a start-relative one, so the
                    // title stays right-aligned even if the layout direction changes. maxLines = 1
                    // keeps it to a single line.
                    GaltaTorText(
                        text = "ورود امن را تکمیل کنید",
                        fontSize = 13.5.sp,
                        fontWeight = FontWeight.Bold,
                        color = GaltaTorColors.textPrimary,
                        textAlign = TextAlign.Right,
                        maxLines = 1,
                        modifier = Modifier.fillMaxWidth(),
                    )
                    // The body is capped at two lines with a 16sp line height, which limits the
                    // text column to the title plus about 32sp.
                    GaltaTorText(
                        text = "اثر انگشت GaltaTor را فعال کنید؛ رمز محلی هم از همین بخش قابل تنظیم است.",
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = GaltaTorColors.textSecondary,
                        textAlign = TextAlign.Right,
                        lineHeight = 16.sp,
                        maxLines = 2,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
                Spacer(Modifier.width(8.dp))
                // The pill's height is fixed at 34dp to match the icon circle, so both line up
                // under CenterVertically. Tapping anywhere on it calls onSetup.
                Surface(
                    modifier = Modifier
                        .height(34.dp)
                        .clickable(onClick = onSetup),
                    shape = RoundedCornerShape(12.dp),
                    color = GaltaTorColors.gold500,
                    border = BorderStroke(1.dp, GaltaTorColors.gold300),
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(5.dp),
                        modifier = Modifier.padding(horizontal = 11.dp),
                    ) {
                        // The icon and label use navy950 for contrast on the gold500 fill, and
                        // spacedBy(5dp) separates them.
                        Icon(
                            imageVector = Icons.Outlined.Fingerprint,
                            contentDescription = null,
                            modifier = Modifier.size(15.dp),
                            tint = GaltaTorColors.navy950,
                        )
                        GaltaTorText(
                            text = "تکمیل",
                            fontSize = 11.5.sp,
                            fontWeight = FontWeight.Bold,
                            color = GaltaTorColors.navy950,
                        )
                    }
                }
                // This gap is only 2dp because the close icon's own 5dp inner padding already
                // spaces its glyph from the pill.
                Spacer(Modifier.width(2.dp))
                // Modifier order matters here. clip before clickable makes the ripple circular
                // over the full 28dp. padding after clickable shrinks only the drawn glyph, to
                // 18dp (28 minus 2×5), while the whole 28dp stays tappable. This icon has a
                // contentDescription because it is an actionable control.
                Icon(
                    imageVector = Icons.Outlined.Close,
                    contentDescription = "بعداً",
                    modifier = Modifier
                        .size(28.dp)
                        .clip(CircleShape)
                        .clickable(onClick = onDismiss)
                        .padding(5.dp),
                    tint = GaltaTorColors.textMuted,
                )
            }
        }
    }
}
