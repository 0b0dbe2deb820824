/*
 * Gives GaltaTorBackGlyph a fixed, round 38dp tap target.
 */
package com.galtator.app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

/** The back glyph as a tappable 38dp circle. */
@Composable
fun GaltaTorBackButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The order is size, then clip, then clickable, so both the ripple and the tap area stay
    // inside the 38dp circle.
    GaltaTorBackGlyph(modifier = modifier.size(38.dp).clip(CircleShape).clickable(onClick = onClick))
}
