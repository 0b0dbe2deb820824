/*
 * Renders a bold Persian "Cancel" label as row content. It uses a different word from the other
 * cancel label and sets no color.
 */
package com.galtator.app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.galtator.app.ui.i18n.GaltaTorText

@Composable
internal fun RowScope.VoiceInputActionLambda5() {
    GaltaTorText("لغو", fontWeight = FontWeight.Bold)
}
