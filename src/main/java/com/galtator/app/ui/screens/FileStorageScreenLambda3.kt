/*
 * Supplies a bold gold Persian label reading "Download" as a composable with a RowScope receiver,
 * for slots whose content is laid out in a row.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

private val FileStorageScreenLambda3: @Composable (RowScope.() -> Unit) = {
    GaltaTorText(text = "دانلود", fontWeight = FontWeight.Bold, color = GaltaTorColors.gold400)
}
