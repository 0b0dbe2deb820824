/*
 * Renders the bold Persian label "Cancel" in the default text color, for use inside a row such as
 * a button.
 */
package com.galtator.app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.galtator.app.ui.i18n.GaltaTorText

@Composable
internal fun RowScope.VoiceInputActionLambda26() {
    GaltaTorText("انصراف", fontWeight = FontWeight.Bold)
}
