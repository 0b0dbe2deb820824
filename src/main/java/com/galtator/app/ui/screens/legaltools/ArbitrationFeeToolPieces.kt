/*
 * Holds the arbitration fee tool's empty-result pieces as composable lambda values: a muted hint
 * line, and a card under the result heading that uses that hint as its body.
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

internal object ArbitrationFeeToolPieces {
  internal val resultPlaceholderHint: @Composable () -> Unit = {
    GaltaTorText(
      text = "بهای خواسته را وارد کنید تا حق\u200cالزحمه داوری محاسبه شود.",
      modifier = Modifier.fillMaxWidth(),
      color = GaltaTorColors.textMuted,
      fontSize = GaltaTorToolsTokens.breakdownLabelSize,
      fontWeight = FontWeight.SemiBold,
      textAlign = TextAlign.Start,
    )
  }

  /**
   * Result card whose body is the placeholder hint resultPlaceholderHint.
   */
  internal val resultPlaceholderCard: @Composable LazyItemScope.() -> Unit = {
    ToolSectionCard(
      title = "نتیجه",
      content = resultPlaceholderHint,
    )
  }
}
