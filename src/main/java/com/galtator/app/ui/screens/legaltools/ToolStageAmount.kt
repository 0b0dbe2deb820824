/*
 * Carries one labelled rial amount with accent color, plus an optional note, secondary label and
 * secondary amount.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.ui.graphics.Color

data class ToolStageAmount(
    val labelFa: String,
    val valueRials: Long,
    val accent: Color,
    val noteFa: String? = null,
    val subLabelFa: String? = null,
    val subValueRials: Long? = null
)
