/*
 * Draws the bottom navigation bar for the documents screens. It is a row of four labelled tabs
 * with a rounded top and a gap in the middle, and a circular add button is drawn over that gap.
 * The bar holds no state: the caller passes the current tab and one click callback per item, and
 * each item is selected when the tab matches its own enum value. BottomBarItem draws each tab. The
 * add button is a later child of the same Box, so it is drawn over the row and lifted above its
 * top edge.
 */
package com.galtator.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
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
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.Folder
import androidx.compose.material.icons.outlined.Groups
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorDocumentTokens

/** تب اعضا در رابط کاربری فعلی غیرفعال است. */
internal const val MEMBERS_TAB_ENABLED = false

/**
 * Selection follows only the tab argument, so the highlight moves only when the caller passes a
 * new tab after a click. With the defaults, Documents is selected and every click does nothing.
 */
@Composable
fun GaltaTorDocumentsBottomBar(
    modifier: Modifier = Modifier,
    tab: GaltaTorDocumentsTab = GaltaTorDocumentsTab.Documents,
    onDocumentsClick: () -> Unit = {},
    onCasesClick: () -> Unit = {},
    onAddClick: () -> Unit = {},
    /** تا زمانی که تب اعضا غیرفعال است استفاده نمی‌شود */
    onMembersClick: () -> Unit = {},
    onClientsClick: () -> Unit = {},
    onHomeClick: () -> Unit = {},
) {
    // TopStart lets the full-width row fill the Box while the add button places itself separately
    // with align(TopCenter).
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        // clip, background and border all use the same top-rounded shape, so the fill and the
        // outline line up. Because navigationBarsPadding comes before height, the total height is
        // bottomBarHeight plus the navigation-bar inset, and the background also fills that inset.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clip(
                        RoundedCornerShape(
                            topStart = GaltaTorDocumentTokens.bottomBarRadius,
                            topEnd = GaltaTorDocumentTokens.bottomBarRadius,
                        ),
                    )
                    .background(GaltaTorDocumentTokens.bottomBarBackground)
                    .border(
                        BorderStroke(GaltaTorDocumentTokens.borderThin, GaltaTorColors.borderSoft),
                        RoundedCornerShape(
                            topStart = GaltaTorDocumentTokens.bottomBarRadius,
                            topEnd = GaltaTorDocumentTokens.bottomBarRadius,
                        ),
                    )
                    .navigationBarsPadding()
                    .height(GaltaTorDocumentTokens.bottomBarHeight)
                    .padding(horizontal = 6.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            BottomBarItem(
                label = "آرشیو",
                icon = Icons.Outlined.Description,
                selected = tab == GaltaTorDocumentsTab.Documents,
                onClick = onDocumentsClick,
            )
            BottomBarItem(
                label = "پرونده‌ها",
                icon = Icons.Outlined.Folder,
                selected = tab == GaltaTorDocumentsTab.Cases,
                onClick = onCasesClick,
            )
            // This empty slot is exactly the size of the add button, so SpaceEvenly leaves room
            // under it. Both read bottomBarFabSize, so the slot and the button stay the same size.
            Spacer(Modifier.size(GaltaTorDocumentTokens.bottomBarFabSize))
            BottomBarItem(
                label = "موکلین",
                icon = Icons.Outlined.Groups,
                selected = tab == GaltaTorDocumentsTab.Clients,
                onClick = onClientsClick,
            )
            // Because Home is emphasized, it stays gold even when another tab is selected.
            BottomBarItem(
                label = "خانه",
                icon = Icons.Outlined.Home,
                selected = tab == GaltaTorDocumentsTab.Home,
                onClick = onHomeClick,
                emphasized = true,
            )
        }
        // offset only moves where the button is drawn, not the layout. The Box keeps the row's
        // height while the button rises bottomBarFabLift above the bar.
        Box(
            modifier =
                Modifier
                    .align(Alignment.TopCenter)
                    .offset(y = -GaltaTorDocumentTokens.bottomBarFabLift)
                    .size(GaltaTorDocumentTokens.bottomBarFabSize)
                    .clip(CircleShape)
                    .background(
                        Brush.verticalGradient(
                            if (GaltaTorColors.useGoldPlusGlyph) {
                                // When useGoldPlusGlyph is true, the button is a navy gradient
                                // with a gold300 plus. When false, it is a gold gradient with a
                                // navy950 plus, as the tint below mirrors.
                                listOf(GaltaTorColors.navy650, GaltaTorColors.navy900)
                            } else {
                                listOf(GaltaTorColors.gold300, GaltaTorColors.gold600)
                            },
                        ),
                    )
                    .clickable(onClick = onAddClick),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                Icons.Rounded.Add,
                contentDescription = "افزودن",
                modifier = Modifier.size(GaltaTorDocumentTokens.bottomBarFabIconSize),
                tint = if (GaltaTorColors.useGoldPlusGlyph) GaltaTorColors.gold300 else GaltaTorColors.navy950,
            )
        }
    }
}

/**
 * Draws one tab as an icon above its label, both in the same colour, and runs onClick when tapped.
 */
@Composable
private fun BottomBarItem(
    label: String,
    icon: ImageVector,
    selected: Boolean,
    onClick: () -> Unit,
    emphasized: Boolean = false,
) {
    // Selection wins over emphasis. Home selected gives gold400, Home unselected gives gold500,
    // and any other unselected tab gives textMuted.
    val color =
        when {
            selected -> GaltaTorColors.gold400
            emphasized -> GaltaTorColors.gold500
            else -> GaltaTorColors.textMuted
        }
    // Clipping before clickable keeps the press ripple inside the 12dp rounded corners. The
    // padding sits inside the clickable, so it widens the tappable area.
    Column(
        modifier =
            Modifier
                .clip(RoundedCornerShape(12.dp))
                .clickable(onClick = onClick)
                .padding(horizontal = 6.dp, vertical = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The label is also used as the icon's accessibility description.
        Icon(icon, contentDescription = label, modifier = Modifier.size(GaltaTorDocumentTokens.bottomBarIconSize), tint = color)
        Spacer(Modifier.height(3.dp))
        // Selected labels are Bold and all others SemiBold, so selection is shown by weight as
        // well as colour.
        GaltaTorText(
            text = label,
            color = color,
            fontSize = GaltaTorDocumentTokens.bottomBarLabelSize,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.SemiBold,
        )
    }
}
