package com.galtator.app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.galtator.app.ui.i18n.GaltaTorText

/**
 * No color is passed here, unlike the download label.
 */
internal val cancelButtonContent: @Composable RowScope.() -> Unit = {
    GaltaTorText(text = "لغو", fontWeight = FontWeight.Bold)
}
