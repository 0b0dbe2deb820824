/*
 * Draws two bottom navigation bars. Each is a rounded row of labelled icon buttons with a round
 * add button floating over a gap in the middle. GaltaTorBottomBar marks a tab as selected by
 * comparing selectedTab with the item labels. GaltaTorHomeDock has no selection state and forces a
 * right-to-left layout. Both choose their colors from flags on GaltaTorColors when they compose,
 * and each tap goes straight to a caller-supplied callback, so neither bar keeps state of its own.
 */
package com.galtator.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.material.icons.outlined.PersonOutline
import androidx.compose.material.icons.outlined.WorkOutline
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Apps
import androidx.compose.material.icons.rounded.Folder
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * The default selectedTab equals the first item's label, so a caller that passes nothing gets the
 * first tab treated as selected.
 */
@Composable
fun GaltaTorBottomBar(
    selectedTab: String = "خانه",
    onAddClick: () -> Unit = {},
    onHomeClick: () -> Unit = {},
    onCasesClick: () -> Unit = {},
    onToolsClick: () -> Unit = {},
    onMoreClick: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Selection is an exact string match against the labels used below. A selectedTab that matches
    // none of them leaves every item unselected, with the muted tint.
    val homeSelected = selectedTab == "خانه"
    // While the first tab is selected, the first and third items are both passed as plain and keep
    // the muted tint. The first still gets a bold label, because font weight follows selected
    // alone. Example: with selectedTab equal to the third label, plain is false and the third item
    // turns accentInfo.
    val plainSelected = homeSelected

    // The outer Box lets the add button overlap the row. navigationBarsPadding keeps the whole bar
    // above the system navigation bar.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp)
            .navigationBarsPadding()
    ) {
        // clip comes before background so the 30dp rounded corners cut the fill. SpaceBetween
        // pushes the two outer pairs of items toward the edges.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(78.dp)
                .clip(RoundedCornerShape(30.dp))
                .background(GaltaTorColors.whiteSoft)
                .padding(horizontal = 12.dp, vertical = 7.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            BottomItem("خانه", Icons.Rounded.Home, homeSelected, onHomeClick, plain = plainSelected)
            BottomItem("پرونده‌ها", Icons.Rounded.Folder, selectedTab == "پرونده‌ها", onCasesClick)
            // A fixed 64dp gap under the floating add button, 8dp wider than its 56dp diameter, so
            // the neighbouring items stay clear of its edges.
            Spacer(Modifier.size(64.dp))
            BottomItem("ابزارها", LegalToolsIconA, selectedTab == "ابزارها", onToolsClick, plain = plainSelected)
            BottomItem("بیشتر", Icons.Rounded.Apps, selectedTab == "بیشتر", onMoreClick)
        }

        // Declared after the Row, so it is drawn on top of it. It is aligned to the top and lifted
        // 22dp, so the 56dp circle rises 22dp above the bar and covers its upper 34dp.
        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset(y = (-22).dp)
                .size(56.dp)
                .clip(CircleShape)
                .background(
                    Brush.verticalGradient(
                        if (GaltaTorColors.useGoldPlusGlyph) {
                            // With useGoldPlusGlyph the button is a navy gradient under a gold300
                            // glyph. Otherwise it is a gold gradient under a whiteSoft glyph,
                            // matching the tint chosen in the Icon below.
                            listOf(GaltaTorColors.navy650, GaltaTorColors.navy900)
                        } else {
                            listOf(GaltaTorColors.gold300, GaltaTorColors.gold600)
                        }
                    )
                )
                .clickable { onAddClick() },
            contentAlignment = Alignment.Center
        ) {
            Icon(
                Icons.Rounded.Add,
                "ثبت سریع",
                modifier = Modifier.size(30.dp),
                tint = if (GaltaTorColors.useGoldPlusGlyph) GaltaTorColors.gold300 else GaltaTorColors.whiteSoft
            )
        }
    }
}

/**
 * One tab, with the icon above the label and both sharing a single tint. Font weight still follows
 * selected even when plain overrides the tint.
 */
@Composable
private fun BottomItem(
    label: String,
    icon: ImageVector,
    selected: Boolean,
    onClick: () -> Unit,
    color: Color? = null,
    plain: Boolean = false
) {
    // A plain item always uses the muted tint, ignoring color and selection.
    val tint = if (plain) GaltaTorColors.navy700.copy(alpha = .78f) else (color ?: if (selected) GaltaTorColors.accentInfo else GaltaTorColors.navy700.copy(alpha = .78f))
    // clip precedes clickable so the press ripple stays inside the 14dp rounded shape. padding
    // follows clickable so the padded margin is tappable too.
    Column(
        Modifier
            .clip(RoundedCornerShape(14.dp))
            .clickable { onClick() }
            .padding(horizontal = 8.dp, vertical = 5.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(icon, label, Modifier.size(28.dp), tint = tint)
        Spacer(Modifier.height(2.dp))
        GaltaTorText(label, fontSize = 12.sp, color = tint, fontWeight = if (selected) FontWeight.Bold else FontWeight.SemiBold)
    }
}

/**
 * A home-screen variant with four fixed destinations and no selected state, plus an add button
 * that sits on a dark ring.
 */
@Composable
fun GaltaTorHomeDock(
    onAddClick: () -> Unit,
    onCasesClick: () -> Unit,
    onClientsClick: () -> Unit,
    onCalendarClick: () -> Unit,
    onToolsClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val dockSurface =
        if (GaltaTorColors.useLightNavyHomeDock) {
            GaltaTorColors.lightNavyHomeSurface
        } else {
            GaltaTorColors.whiteSoft
        }
    // The glyph color checks useGoldPlusGlyph before useLightNavyHomeDock, the reverse of the
    // button gradient below. With both flags on, the button gets the light navy gradient and a
    // gold300 glyph.
    val addContent =
        when {
            GaltaTorColors.useGoldPlusGlyph -> GaltaTorColors.gold300
            GaltaTorColors.useLightNavyHomeDock -> GaltaTorColors.lightNavyHomePlusGold
            else -> GaltaTorColors.whiteSoft
        }
    // Forces right-to-left layout for everything inside, so the first item listed ends up at the
    // right edge whatever the device locale.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Rtl
    ) {
        // The 84dp height is measured inside the navigation-bar inset. The -11dp offset moves the
        // whole dock up without changing its measured size.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .offset(y = (-11).dp)
                .navigationBarsPadding()
                .height(84.dp)
                .padding(horizontal = 14.dp)
        ) {
            // The 62dp row sits at the bottom of the 84dp box, leaving 22dp above it for the ring
            // and button to rise into. Its 4dp vertical padding leaves exactly 54dp, the fixed
            // height of each HomeDockItem.
            Row(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(62.dp)
                    .clip(RoundedCornerShape(topStart = 22.dp, topEnd = 22.dp, bottomEnd = 18.dp, bottomStart = 18.dp))
                    .background(dockSurface)
                    .padding(horizontal = 10.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each item takes weight(1f), so the four items split equally whatever width
                // remains after the fixed 62dp spacer.
                HomeDockItem(label = "پرونده‌ها", icon = Icons.Outlined.WorkOutline, onClick = onCasesClick, modifier = Modifier.weight(1f))
                HomeDockItem(label = "موکلین", icon = Icons.Outlined.PersonOutline, onClick = onClientsClick, modifier = Modifier.weight(1f))
                Spacer(modifier = Modifier.size(62.dp))
                HomeDockItem(label = "تقویم", icon = Icons.Outlined.CalendarMonth, onClick = onCalendarClick, modifier = Modifier.weight(1f))
                HomeDockItem(label = "ابزار حقوقی", icon = LegalToolsIconA, onClick = onToolsClick, modifier = Modifier.weight(1f))
            }

            // Drawn before the add button, so it sits behind it. The ring's centre is -10 + 32 =
            // 22dp from the box top and the button's is -3 + 25.5 = 22.5dp, so they are nearly
            // concentric. About 6.5dp of navy ring shows around the button.
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .offset(y = (-10).dp)
                    .size(64.dp)
                    .clip(CircleShape)
                    .background(GaltaTorColors.navy950)
                    .border(1.dp, GaltaTorColors.gold600.copy(alpha = 0.42f), CircleShape)
            )

            // shadow comes before clip and uses clip = false, so the shadow is drawn outside the
            // circle rather than being cut away by it.
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .offset(y = (-3).dp)
                    .size(51.dp)
                    .shadow(11.dp, CircleShape, clip = false)
                    .clip(CircleShape)
                    .background(
                        Brush.verticalGradient(
                            when {
                                // Light navy mode wins over useGoldPlusGlyph here. Each branch
                                // lists three stops, so the gradient's middle color fills the
                                // centre of the 51dp circle.
                                GaltaTorColors.useLightNavyHomeDock ->
                                    listOf(
                                        GaltaTorColors.lightNavyHomeSurface,
                                        GaltaTorColors.lightNavyHomeSurfaceDeep,
                                        GaltaTorColors.lightNavyHomeSurfaceDeep,
                                    )
                                GaltaTorColors.useGoldPlusGlyph ->
                                    listOf(GaltaTorColors.navy650, GaltaTorColors.navy800, GaltaTorColors.navy900)
                                else ->
                                    listOf(GaltaTorColors.gold300, GaltaTorColors.gold500, GaltaTorColors.gold600)
                            }
                        )
                    )
                    .border(2.dp, GaltaTorColors.lightNavyHomePlusGold.copy(alpha = 0.95f), CircleShape)
                    .clickable { onAddClick() },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    Icons.Rounded.Add,
                    contentDescription = "ثبت سریع",
                    modifier = Modifier.size(27.dp),
                    tint = addContent
                )
            }
        }
    }
}

/**
 * The tint is the explicit color if one is given, otherwise the themed content color, and it
 * applies to both the icon and the label.
 */
@Composable
private fun HomeDockItem(
    label: String,
    icon: ImageVector,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    color: Color? = null
) {
    val tint =
        color
            ?: if (GaltaTorColors.useLightNavyHomeDock) {
                GaltaTorColors.lightNavyHomeContent.copy(alpha = .98f)
            } else {
                GaltaTorColors.navy800
            }
    Column(
        modifier = modifier
            .height(54.dp)
            .clip(RoundedCornerShape(14.dp))
            .clickable { onClick() }
            .padding(horizontal = 3.dp, vertical = 2.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Icon(icon, label, modifier = Modifier.size(26.dp), tint = tint)
        Spacer(Modifier.height(2.dp))
        // maxLines = 1 stops a long label from wrapping inside its narrow weighted column and
        // overflowing the fixed 54dp item height.
        GaltaTorText(label, fontSize = 11.5.sp, color = tint, fontWeight = FontWeight.SemiBold, maxLines = 1)
    }
}
