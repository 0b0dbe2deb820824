package com.galtator.app.ui.screens.legalbriefs

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.domain.legalbrief.PracticalBriefTemplate
import com.galtator.app.ui.theme.GaltaTorColors

// Draws the selected practical brief as a card: an icon beside its title and description.
@Composable
private fun SelectedBrief(item: PracticalBriefTemplate) {
    // Fills the width but stays 18dp in from each side; the container is 86% opaque, so the
    // backdrop shows faintly through.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp),
        shape = RoundedCornerShape(22.dp),
        colors = CardDefaults.cardColors(containerColor = GaltaTorColors.navy700.copy(alpha = 0.86f)),
        border = BorderStroke(1.dp, GaltaTorColors.accentTeal.copy(alpha = 0.38f)),
    ) {
        // Keeps the 34dp icon centred against text of any height.
        Row(modifier = Modifier.padding(15.dp), verticalAlignment = Alignment.CenterVertically) {
            // Null content description marks the icon as decorative, so accessibility services
            // skip it; the title text already names the brief.
            Icon(Icons.Outlined.Description, null, tint = GaltaTorColors.accentTeal, modifier = Modifier.size(34.dp))
            Spacer(Modifier.width(11.dp))
            Column {
                Text(item.title, color = GaltaTorColors.textPrimary, fontSize = 17.sp, fontWeight = FontWeight.Black)
                // A 21sp line height on 13.5sp text gives about 1.55 spacing when the description
                // wraps to several lines.
                Text(item.description, color = GaltaTorColors.textSecondary, fontSize = 13.5.sp, lineHeight = 21.sp)
            }
        }
    }
}
