/*
 * Renders a centered bold label for one search tier. QUICK gets a fixed caption in navy, and any
 * other tier shows its planTitle in the secondary text color.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

@Composable
fun SearchTierLabel(tier: SearchTier) {
    // The text and the color each test the same QUICK condition separately, so both must change
    // together.
    GaltaTorText(
        text = if (tier == SearchTier.QUICK) "فعال • Base" else tier.planTitle,
        modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
        color = if (tier == SearchTier.QUICK) GaltaTorColors.Navy950 else GaltaTorColors.TextSecondary,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.labelMedium,
        textAlign = TextAlign.Center,
    )
}
