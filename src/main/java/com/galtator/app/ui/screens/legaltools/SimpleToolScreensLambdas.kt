/*
 * Builds a result section shaped like the other legal tools, but its prompt asks for a mahr amount
 * to value at today's rate, and the card shows no computed figure.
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

internal val simpleToolHint = @Composable {
    GaltaTorText(
        "مبلغ مهریه را وارد کنید تا ارزش آن به نرخ روز محاسبه شود.",
        Modifier.fillMaxWidth(),
        GaltaTorColors.textMuted,
        GaltaTorToolsTokens.breakdownLabelSize,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Start,
    )
}

/**
 * The LazyItemScope receiver lets a lazy list use this directly as item content, with the hint as
 * the card's body.
 */
internal val simpleToolResult: @Composable LazyItemScope.() -> Unit = {
    ToolSectionCard("نتیجه") { simpleToolHint() }
}
