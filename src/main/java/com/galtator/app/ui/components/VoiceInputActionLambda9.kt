/*
 * Renders the bold, gold Persian label "Finish and convert" as row content, with the same styling
 * as the accept label.
 */
package com.galtator.app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

@Composable
internal fun RowScope.VoiceInputActionLambda9() {
    GaltaTorText("پایان و تبدیل", color = GaltaTorColors.gold400, fontWeight = FontWeight.Bold)
}
