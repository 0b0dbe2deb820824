/*
 * Wraps caller content in a rounded Material card. The strong flag picks the card's fill, and the
 * accent colour draws a 1dp outline at reduced opacity, with fixed inner padding around the
 * content.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.galtator.app.ui.theme.GaltaTorColors

/** A glass card edged in [accent]; a strong card takes the denser glass surface. */
@Composable
internal fun EnterpriseGlassCard(
    modifier: Modifier = Modifier,
    strong: Boolean = false,
    accent: Color = GaltaTorColors.borderSoft,
    content: @Composable () -> Unit,
) {
    // copy(alpha = 0.45f) replaces the accent's own alpha rather than scaling it, so an accent at
    // alpha 0.2 still draws its border at 0.45.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(22.dp),
        colors = CardDefaults.cardColors(containerColor = if (strong) GaltaTorColors.glassSurfaceStrong else GaltaTorColors.glassSurface),
        border = BorderStroke(1.dp, accent.copy(alpha = 0.45f)),
    ) {
        Box(Modifier.padding(14.dp)) { content() }
    }
}
