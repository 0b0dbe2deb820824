/*
 * Builds the court cost tool's result area: a full-width, muted, semi-bold prompt inside a card,
 * which is all the result section shows.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorToolsTokens

internal val courtCostHint = @Composable {
    // TextAlign.Start aligns to the leading edge, so the prompt follows right-to-left layout.
    GaltaTorText(
        "مبلغ را وارد کنید تا هزینه دادرسی محاسبه شود.",
        Modifier.fillMaxWidth(),
        GaltaTorColors.textMuted,
        GaltaTorToolsTokens.breakdownLabelSize,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Start,
    )
}

/**
 * Its LazyItemScope receiver lets a lazy list use it directly as item content.
 */
internal val courtCostResult: @Composable LazyItemScope.() -> Unit = {
    ToolSectionCard("نتیجه") { courtCostHint() }
}
