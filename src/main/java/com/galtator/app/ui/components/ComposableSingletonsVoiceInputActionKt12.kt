package com.galtator.app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.galtator.app.ui.i18n.GaltaTorText

/**
 * Same bold weight as the cancel label, with no color set.
 */
internal val notNowButtonContent: @Composable RowScope.() -> Unit = {
    GaltaTorText(text = "فعلاً نه", fontWeight = FontWeight.Bold)
}
