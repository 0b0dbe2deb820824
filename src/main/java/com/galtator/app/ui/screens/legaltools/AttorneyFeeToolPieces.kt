/*
 * Gathers the attorney fee tool's fixed pieces as composable lambda values: a placeholder hint, a
 * card that wraps it, and a basis note strip. The two with a LazyItemScope receiver can be handed
 * straight to a lazy list item as its content. The hint has no receiver, so it can serve as the
 * card's body.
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

internal object AttorneyFeeToolPieces {
  /**
   * The hint points the revenue stamp to a separate tool, so this card covers only the attorney
   * fee.
   */
  internal val feePlaceholderHint: @Composable () -> Unit = {
    GaltaTorText(
      text = "بهای خواسته را وارد کنید تا حق\u200cالوکاله محاسبه شود. تمبر مالیاتی ابزار جداگانه\u200cای دارد.",
      modifier = Modifier.fillMaxWidth(),
      color = GaltaTorColors.textMuted,
      fontSize = GaltaTorToolsTokens.breakdownLabelSize,
      fontWeight = FontWeight.SemiBold,
      textAlign = TextAlign.Start,
    )
  }

  /**
   * The card is titled with the fee's name and reuses feePlaceholderHint as its body, so the two
   * always show the same wording.
   */
  internal val feePlaceholderCard: @Composable LazyItemScope.() -> Unit = {
    ToolSectionCard(
      title = "حق\u200cالوکاله",
      content = feePlaceholderHint,
    )
  }

  /**
   * Basis note: a lawyer-client contract prevails under article 2. The tariff applies only when
   * there is no contract, and for the losing party, tax and the bar's share.
   */
  internal val tariffBasisNote: @Composable LazyItemScope.() -> Unit = {
    BasisStrip(
      text = "این محاسبه بر پایه\u200cی تعرفه\u200cی قانونی است. اگر قراردادی میان وکیل و موکل باشد، طبق ماده ۲ آیین\u200cنامه همان قرارداد معتبر است و تعرفه تنها در نبود قرارداد و برای محکوم\u200cعلیه، مالیات و سهم کانون ملاک است.",
    )
  }
}
