/*
 * Draws the mark and the brand name in a row and maps two progress values onto a draw-time scale
 * and two alphas, so a caller can animate the pair without changing layout.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.ui.components.GaltaTorMark
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * The mark with the brand name beside it. transitionProgress (0..1) shrinks the lockup towards
 * its place beside the quote and fades the name out; shineProgress (0..1) brightens the mark.
 */
@Composable
internal fun HomeAnimatedBrandLockup(
    transitionProgress: Float,
    shineProgress: Float,
    modifier: Modifier = Modifier,
) {
    // Linear shrink: progress 0 gives 1.0, 0.5 gives 0.875 and 1 gives 0.75; values outside 0..1
    // are not clamped here.
    val scale = 1f - 0.25f * transitionProgress
    // graphicsLayer scales at draw time, so the row keeps its measured size and neighbours do not
    // move as it shrinks.
    Row(
        modifier = modifier.graphicsLayer { scaleX = scale; scaleY = scale },
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Mark alpha runs from 0.75 at shine 0 to 1.0 at shine 1.
        GaltaTorMark(modifier = Modifier.alpha(0.75f + 0.25f * shineProgress), size = 64.dp)
        GaltaTorText(
            text = "LEGAL PLUS",
            modifier = Modifier.alpha(1f - transitionProgress),
            color = GaltaTorColors.gold300,
            fontWeight = FontWeight.Bold,
            fontSize = 18.sp,
        )
    }
}
