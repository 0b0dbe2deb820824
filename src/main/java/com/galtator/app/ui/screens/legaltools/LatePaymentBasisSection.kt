/*
 * Renders a card with two equal-width chips for choosing a monthly or annual basis for the
 * late-payment damages calculation. Which chip is highlighted comes from the basis given at
 * construction, while a tap only writes that option's enum name into basisName. The caller must
 * therefore rebuild this section from the updated name for the highlight to move.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galtator.app.domain.legaltools.LatePaymentDamagesCalculator

internal class LatePaymentBasisSection(
    private val basis: LatePaymentDamagesCalculator.Basis,
    private val basisName: MutableState<String>
) {
  @Composable
  fun invoke(item: LazyItemScope) {
    ToolSectionCard("مبنای محاسبه") {
      Row(
          Modifier.fillMaxWidth(),
          horizontalArrangement = Arrangement.spacedBy(8.dp)
      ) {
        // The chosen basis is kept as its enum name.
        val basisMonthly: Boolean = basis == LatePaymentDamagesCalculator.Basis.MONTHLY
        // Both chips use weight 1f inside the row, so they split its width equally with an 8 dp
        // gap.
        ToolChoiceChip(
            "ماهانه",
            basisMonthly,
            { basisName.value = "MONTHLY" },
            Modifier.weight(1.0f),
            "پیش‌فرض"
        )
        val basisAnnual: Boolean = basis == LatePaymentDamagesCalculator.Basis.ANNUAL
        ToolChoiceChip(
            "سالانه",
            basisAnnual,
            { basisName.value = "ANNUAL" },
            Modifier.weight(1.0f),
            "فقط سال"
        )
      }
    }
  }
}
