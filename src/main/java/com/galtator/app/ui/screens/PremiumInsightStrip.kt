/*
 * Draws a compact glass strip with a bold message and a secondary detail line stacked on the
 * right, and a small gold-tinted tag beside them. It takes only strings and holds no state.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * One-line insight on a glass strip: a bold message with a detail line under it and a short gold
 * tag beside them.
 */
@Composable
internal fun PremiumInsightStrip(message: String, detail: String, tag: String) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(18.dp),
        color = GaltaTorColors.glassSurface,
        border = BorderStroke(1.dp, GaltaTorColors.borderSoft),
    ) {
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // Weight 1 gives the text column all the width the tag leaves, so the tag keeps its
            // natural size and long messages wrap instead of pushing it out.
            Column(modifier = Modifier.weight(1f)) {
                GaltaTorText(message, modifier = Modifier.fillMaxWidth(), color = GaltaTorColors.textPrimary, fontWeight = FontWeight.Bold, textAlign = TextAlign.Right, style = MaterialTheme.typography.titleSmall)
                GaltaTorText(detail, modifier = Modifier.fillMaxWidth(), color = GaltaTorColors.textSecondary, textAlign = TextAlign.Right, style = MaterialTheme.typography.bodySmall)
            }
            // The tag background is gold500 at 16 percent alpha, a light tint over the strip, with
            // its text in gold300.
            Surface(shape = RoundedCornerShape(10.dp), color = GaltaTorColors.gold500.copy(alpha = 0.16f)) {
                GaltaTorText(tag, modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp), color = GaltaTorColors.gold300, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelMedium)
            }
        }
    }
}
