/*
 * Draws the outlined voice icon tinted gold400. The null content description marks it as
 * decorative, so accessibility services skip it.
 */
package com.galtator.app.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.RecordVoiceOver
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.galtator.app.ui.theme.GaltaTorColors

@Composable
internal fun VoiceInputActionLambda6() {
    Icon(Icons.Outlined.RecordVoiceOver, null, tint = GaltaTorColors.gold400)
}
