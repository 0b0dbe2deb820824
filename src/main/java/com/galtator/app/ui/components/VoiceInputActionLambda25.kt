package com.galtator.app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

@Composable
internal fun RowScope.VoiceInputActionLambda25() {
    GaltaTorText("می‌پذیرم و ادامه", color = GaltaTorColors.gold400, fontWeight = FontWeight.Bold)
}
