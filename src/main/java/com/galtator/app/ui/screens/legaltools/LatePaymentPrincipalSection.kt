/*
 * Wraps a money input field for the debt principal in a section card, showing the current value of
 * principal and writing each edit straight back to it.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class LatePaymentPrincipalSection(private val principal: MutableState<Long?>) {
  @Composable
  fun invoke(item: LazyItemScope) {
    ToolSectionCard("اصل دین") {
      ToolMoneyField(
          principal.value,
          { principal.value = it },
          "مبلغ به ریال",
          null,
          "عدد داخل فیلد به‌صورت سه‌رقمی گروه‌بندی می‌شود."
      )
    }
  }
}
