package com.galtator.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.domain.club.LegalClubAchievement
import com.galtator.app.ui.i18n.GaltaTorText

@Composable
private fun ProfileCompletionCard(
    achievement: LegalClubAchievement,
    profileComplete: Boolean,
    onClick: () -> Unit
) {
    // The shadow uses the same 21dp rounding as the card shape, so its outline follows the rounded
    // corners instead of a square box.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(76.dp)
            .shadow(8.dp, RoundedCornerShape(21.dp))
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(21.dp),
        colors = CardDefaults.cardColors(containerColor = Color.Transparent),
        border = BorderStroke(1.dp, ClubGoldLight.copy(alpha = .56f))
    ) {
        // The card content is always laid out left-to-right.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            // The left-to-right direction applies only inside this card; the surrounding screen
            // keeps its own layout direction.
            ProfileCompletionContent(profileComplete, achievement)
        }
    }
}

@Composable
private fun ClubSectionTitle(title: String) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        GaltaTorText(title, color = ClubGoldLight, fontSize = 18.5.sp, fontWeight = FontWeight.Black)
        // A weight of 1 makes the divider take all width left after the title and the 8dp gap, so
        // the line always ends at the row's edge.
        Box(Modifier.weight(1f).height(1.dp).background(ClubBorder.copy(alpha = .65f)))
    }
}
