/*
 * Holds one profile metric's display value, caption, optional progress fraction and accent colour,
 * which defaults to Gold400.
 */
package com.galtator.app.ui.screens

import androidx.compose.ui.graphics.Color
import com.galtator.app.ui.theme.GaltaTorColors

private data class ProfileMetricSummary(
    val value: String,
    val caption: String,
    val progress: Float?,
    val accent: Color = GaltaTorColors.Gold400
)
