package com.galtator.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CalendarToday
import androidx.compose.material.icons.outlined.ChatBubbleOutline
import androidx.compose.material.icons.outlined.Folder
import androidx.compose.material.icons.outlined.History
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.data.club.LegalClubTransaction
import com.galtator.app.data.club.LegalClubTransactionType
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

@Composable
private fun HistoryRow(transaction: LegalClubTransaction) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 7.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Box(
            modifier = Modifier
                .size(38.dp)
                .clip(RoundedCornerShape(13.dp))
                .background(ClubGold.copy(alpha = 0.10f)),
            contentAlignment = Alignment.Center,
        ) {
            // Decorative, since the title and type text next to it describe the row.
            Icon(Icons.Outlined.History, contentDescription = null, modifier = Modifier.size(21.dp), tint = ClubGoldLight)
        }

        Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.End) {
            GaltaTorText(transaction.title, color = ClubText, fontSize = 13.8.sp, fontWeight = FontWeight.ExtraBold)
            GaltaTorText(
                text = when (transaction.type) {
                    LegalClubTransactionType.EARNED -> "دریافت امتیاز"
                    LegalClubTransactionType.REDEEMED -> "استفاده از امتیاز"
                    LegalClubTransactionType.EXPIRED -> "انقضای امتیاز"
                },
                color = GaltaTorColors.textSecondary,
                fontSize = 11.sp,
            )
        }

        Column(horizontalAlignment = Alignment.End) {
            // Only positive values get an explicit "+". Zero shows no sign but still takes the
            // success colour, because that check is >= 0.
            GaltaTorText(
                text = "${if (transaction.points > 0) "+" else ""}${transaction.points.toPersianDigits()} امتیاز",
                color = if (transaction.points >= 0) GaltaTorColors.success else ClubGoldLight,
                fontSize = 12.8.sp,
                fontWeight = FontWeight.Black,
            )
            GaltaTorText(formatClubDate(transaction.timestamp), color = ClubMuted, fontSize = 10.sp)
        }
    }
}

@Composable
fun ClubBottomBar(
    modifier: Modifier,
    onHome: () -> Unit,
    onCases: () -> Unit,
    onCalendar: () -> Unit,
    onMessages: () -> Unit,
) {
    // Forces right-to-left layout whatever the device locale, so the first item in the row sits at
    // the right edge.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        // The navigation-bar inset and the outer padding come before height, so the card itself is
        // 60dp tall and sits above the system bar and its 5dp margin.
        Card(
            modifier = modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(horizontal = 14.dp, vertical = 5.dp)
                .height(60.dp),
            shape = RoundedCornerShape(18.dp),
            colors = CardDefaults.cardColors(containerColor = ClubCard.copy(alpha = .97f)),
            border = BorderStroke(1.dp, ClubBorder.copy(alpha = .62f)),
        ) {
            ClubBottomBarItems(onHome, onCases, onCalendar, onMessages)
        }
    }
}

@Composable
private fun ClubBottomBarItems(
    onHome: () -> Unit,
    onCases: () -> Unit,
    onCalendar: () -> Unit,
    onMessages: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxSize(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceAround,
    ) {
        // Under RTL the visual order from right to left is HOME, CASES, MESSAGES, CALENDAR. This
        // differs from the parameter order, so moving these lines moves the tabs on screen.
        ClubNavItem(LegalClubTab.HOME, Icons.Outlined.Home, onHome)
        ClubNavItem(LegalClubTab.CASES, Icons.Outlined.Folder, onCases)
        ClubNavItem(LegalClubTab.MESSAGES, Icons.Outlined.ChatBubbleOutline, onMessages)
        ClubNavItem(LegalClubTab.CALENDAR, Icons.Outlined.CalendarToday, onCalendar)
    }
}

@Composable
private fun ClubNavItem(tab: LegalClubTab, icon: androidx.compose.ui.graphics.vector.ImageVector, onClick: () -> Unit) {
    // Only HOME is ever drawn in gold. The other tabs always use the muted tint.
    val selected = tab == LegalClubTab.HOME
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(14.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 9.dp, vertical = 6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(icon, contentDescription = tab.label, modifier = Modifier.size(21.dp), tint = if (selected) ClubGold else ClubMuted)
        GaltaTorText(tab.label, color = if (selected) ClubGold else ClubMuted, fontSize = 9.sp, fontWeight = FontWeight.Bold)
    }
}
