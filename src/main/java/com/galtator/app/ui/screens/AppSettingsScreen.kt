/*
 * Builds a settings screen that is always laid out right to left, plus two reusable pieces for
 * such screens: a titled group and a clickable card row. AppSettingsScreen forces RTL layout
 * direction, wraps everything in GaltaTorBackground and hands its navigation callbacks to
 * AppSettingsScreenContent. SettingsGroup stacks a gold heading above whatever its content lambda
 * emits. SettingsNavigationRow draws one tappable card with an icon, a title and subtitle, and a
 * chevron. Its highlighted flag switches shadow, border, gradient and tint colours together.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ChevronLeft
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.BorderStroke
import com.galtator.app.data.billing.SubscriptionState
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * Each callback is forwarded under the same name to AppSettingsScreenContent, and appLockActive is
 * passed through unchanged. Callers may omit the parameters that have defaults.
 */
@Composable
fun AppSettingsScreen(
    onBack: () -> Unit,
    onProfileClick: () -> Unit,
    onPersonalizationClick: () -> Unit,
    onLanguageDisplayClick: () -> Unit,
    onReminderSettingsClick: () -> Unit,
    onCloudBackupClick: () -> Unit,
    onSyncSettingsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onAppLockClick: () -> Unit,
    appLockActive: Boolean,
    onLegalTermsClick: () -> Unit,
    onStorageClick: () -> Unit,
    onSmsWalletClick: () -> Unit,
    onSupportClick: () -> Unit,
    onLegalToolsClick: () -> Unit = {},
    state: SubscriptionState = SubscriptionState(),
    onExtraClick1: () -> Unit = {},
    onExtraClick2: () -> Unit = {},
    onExtraClick3: () -> Unit = {}
) {
    // Providing Rtl here overrides the device locale for everything composed below. So in every
    // Row underneath, the first child sits at the right edge, and Alignment.End means the left
    // edge.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        // The screen content is passed to GaltaTorBackground as its trailing lambda.
        GaltaTorBackground {
            AppSettingsScreenContent(
                onBack = onBack,
                onSmsWalletClick = onSmsWalletClick,
                onLegalToolsClick = onLegalToolsClick,
                onReminderSettingsClick = onReminderSettingsClick,
                onCloudBackupClick = onCloudBackupClick,
                onProfileClick = onProfileClick,
                appLockActive = appLockActive,
                onAppLockClick = onAppLockClick,
                onPrivacyClick = onPrivacyClick,
                onPersonalizationClick = onPersonalizationClick,
                onLanguageDisplayClick = onLanguageDisplayClick,
                onSyncSettingsClick = onSyncSettingsClick,
                onStorageClick = onStorageClick,
                onSupportClick = onSupportClick,
                onLegalTermsClick = onLegalTermsClick
            )
        }
    }
}

/**
 * Heading plus body: the nodes that content emits become direct children of the Column, so they
 * follow the title in order.
 */
@Composable
internal fun SettingsGroup(
    title: String,
    content: @Composable () -> Unit
) {
    // The 10 dp gap applies between the title and each child emitted by content. Under the forced
    // RTL direction, End places narrower children at the left edge.
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.End
    ) {
        // fillMaxWidth combined with absolute TextAlign.Right keeps the heading flush right
        // whatever the layout direction.
        GaltaTorText(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            color = GaltaTorColors.gold400,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Right,
            style = MaterialTheme.typography.titleMedium
        )
        content()
    }
}

/**
 * highlighted changes the shadow, the border, the gradient start colour, the icon box colours and
 * the title colour. emphasizedTitle only turns the title gold. Either flag alone makes the title
 * gold300.
 */
@Composable
internal fun SettingsNavigationRow(
    icon: ImageVector,
    title: String,
    subtitle: String,
    onClick: () -> Unit,
    highlighted: Boolean = false,
    emphasizedTitle: Boolean = false
) {
    // One shape value is shared by the shadow and the Card, so the shadow outline matches the
    // rounded card.
    val shape = RoundedCornerShape(22.dp)

    // The clickable is set on the Card's modifier, so the whole card, padding included, fires
    // onClick. A highlighted row casts a 10 dp shadow instead of 6 dp.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(
                elevation = if (highlighted) 10.dp else 6.dp,
                shape = shape
            )
            .clickable(onClick = onClick),
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = GaltaTorColors.navy850.copy(alpha = .90f)),
        border = BorderStroke(
            1.dp,
            if (highlighted) GaltaTorColors.gold400.copy(alpha = .78f)
            else GaltaTorColors.borderSoft.copy(alpha = .86f)
        )
    ) {
        // Brush.horizontalGradient runs in absolute coordinates from left to right. The tinted
        // first colour therefore sits at the left, chevron side, and fades into navy on the right,
        // icon side.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Brush.horizontalGradient(
                        listOf(
                            if (highlighted) GaltaTorColors.gold500.copy(alpha = .13f)
                            else GaltaTorColors.glassSurfaceStrong.copy(alpha = .48f),
                            GaltaTorColors.navy850.copy(alpha = .92f)
                        )
                    )
                )
                .padding(horizontal = 14.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(11.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // As the first child under RTL, this 42 dp icon tile sits at the right edge. clip
            // comes before background, so the fill takes the 14 dp rounded shape, and the border
            // reuses the same radius.
            Box(
                modifier = Modifier
                    .size(42.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .background(
                        if (highlighted) GaltaTorColors.gold400.copy(alpha = .12f)
                        else GaltaTorColors.gold300.copy(alpha = .12f)
                    )
                    .border(
                        1.dp,
                        GaltaTorColors.gold400.copy(alpha = if (highlighted) .45f else .24f),
                        RoundedCornerShape(14.dp)
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The icon is decorative, so it has no content description; the title text beside
                // it names the row.
                Icon(
                    icon,
                    contentDescription = null,
                    modifier = Modifier.size(23.dp),
                    tint = if (highlighted) GaltaTorColors.gold300 else GaltaTorColors.gold400
                )
            }

            // weight(1f) gives the text column the width left over. On a 360 dp card: 360 − 28
            // padding − 42 − 30 − 2×11 gaps = 238 dp.
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.End
            ) {
                // Setting TextDirection.Rtl in the style and absolute Right alignment keeps the
                // text right aligned even for mixed-direction strings.
                GaltaTorText(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    color = if (emphasizedTitle || highlighted) GaltaTorColors.gold300 else GaltaTorColors.textPrimary,
                    fontWeight = FontWeight.ExtraBold,
                    textAlign = TextAlign.Right,
                    style = MaterialTheme.typography.titleMedium.copy(textDirection = TextDirection.Rtl)
                )
                GaltaTorText(
                    text = subtitle,
                    modifier = Modifier.fillMaxWidth(),
                    color = GaltaTorColors.textSecondary,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Right,
                    style = MaterialTheme.typography.bodySmall.copy(textDirection = TextDirection.Rtl)
                )
            }

            // As the last child under RTL, this 30 dp chevron tile lands at the left edge of the
            // row.
            Box(
                modifier = Modifier
                    .size(30.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(GaltaTorColors.navy800.copy(alpha = .55f)),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    Icons.Outlined.ChevronLeft,
                    contentDescription = null,
                    modifier = Modifier.size(19.dp),
                    tint = GaltaTorColors.gold400
                )
            }
        }
    }
}
