package com.galtator.app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * Gold tint matches micIconContent, tying the action label to the mic icon.
 */
internal val downloadAndEnableButtonContent: @Composable RowScope.() -> Unit = {
    GaltaTorText(text = "دانلود و فعال‌سازی", color = GaltaTorColors.gold400, fontWeight = FontWeight.Bold)
}
