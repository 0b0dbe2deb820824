/*
 * Supplies two lazy-item content lambdas for the calculator tool: the empty hint for captured
 * results, and a basis strip about rial amounts and percent after plus or minus.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object CalculatorToolPieces {
  internal val capturedEmptyHint: @Composable LazyItemScope.() -> Unit = {
    CapturedEmptyHint()
  }

  internal val basisNote: @Composable LazyItemScope.() -> Unit = {
    BasisStrip(
      text = "مبالغ به ریال در نظر گرفته می\u200cشوند. «\u066a» پس از + یا \u2212، درصدی از عدد اول را حساب می\u200cکند؛ یعنی «۱۰۰\u066c۰۰۰\u066c۰۰۰ \u2212 ۹ \u066a» همان کسر\u0650 نه\u200cدرصدی است که انتظار دارید.",
    )
  }
}
