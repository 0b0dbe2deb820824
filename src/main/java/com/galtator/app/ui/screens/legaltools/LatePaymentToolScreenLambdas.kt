/*
 * Builds the late payment tool's result section as a card titled with the Persian for result,
 * whose only content is a muted prompt asking for the principal debt.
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

internal val latePaymentHint = @Composable {
    // Modifier, color and size are passed by position, so they must stay in GaltaTorText's
    // parameter order.
    GaltaTorText(
        "اصل دین را وارد کنید تا محاسبه انجام شود.",
        Modifier.fillMaxWidth(),
        GaltaTorColors.textMuted,
        GaltaTorToolsTokens.breakdownLabelSize,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Start,
    )
}

/**
 * The LazyItemScope receiver lets a lazy list take this as item content, while the hint is called
 * as a plain composable inside the card.
 */
internal val latePaymentResult: @Composable LazyItemScope.() -> Unit = {
    ToolSectionCard("نتیجه") { latePaymentHint() }
}
