/*
 * Lets the user pick the stamp tax basis and enter the matching rial amount, writing both straight
 * into MutableState holders passed in by the caller. The two chips set basis to CLAIM_VALUE or
 * ATTORNEY_FEE, and the chosen basis then decides which one money field is shown. Only one of
 * claimValue or manualFeeValue can be edited at a time, while the other keeps its last value.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galtator.app.domain.legaltools.AttorneyFeeCalculator
import com.galtator.app.ui.theme.GaltaTorToolsTokens

/**
 * The item keeps no state of its own; it only reads and writes the three states it is given.
 */
@Composable
fun LazyItemScope.StampTaxToolCalculationItem(
    claimValue: MutableState<Long>,
    manualFeeValue: MutableState<Long>,
    basis: MutableState<AttorneyFeeCalculator.StampBasis>
) {
    ToolSectionCard(title = "مبنای محاسبه") {
        Column {
            // Both chips take weight 1f, so they split the row width equally whatever their label
            // lengths.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(9.dp), verticalAlignment = Alignment.Top) {
                ToolChoiceChip(
                    "بر اساس خواسته",
                    basis.value == AttorneyFeeCalculator.StampBasis.CLAIM_VALUE,
                    { basis.value = AttorneyFeeCalculator.StampBasis.CLAIM_VALUE },
                    Modifier.weight(1f),
                    "از تعرفه‌ی ماده ۹"
                )
                ToolChoiceChip(
                    "بر اساس حق‌الوکاله",
                    basis.value == AttorneyFeeCalculator.StampBasis.ATTORNEY_FEE,
                    { basis.value = AttorneyFeeCalculator.StampBasis.ATTORNEY_FEE },
                    Modifier.weight(1f),
                    "مبلغ مستقیم"
                )
            }
            Spacer(Modifier.height(GaltaTorToolsTokens.cardInnerSpacing))
            // Switching basis swaps the visible field but does not reset the hidden amount, so
            // switching back shows the earlier value again.
            if (basis.value == AttorneyFeeCalculator.StampBasis.CLAIM_VALUE) {
                ToolMoneyField(
                    value = claimValue.value,
                    onValueChange = { claimValue.value = it },
                    label = "بهای خواسته به ریال",
                    helperText = "حق‌الوکاله از پله‌های تعرفه درمی‌آید و تمبر روی آن حساب می‌شود."
                )
            } else {
                ToolMoneyField(
                    value = manualFeeValue.value,
                    onValueChange = { manualFeeValue.value = it },
                    label = "مبلغ کل حق‌الوکاله به ریال",
                    helperText = "همین مبلغ به نسبت مراحل تقسیم و تمبرش حساب می‌شود."
                )
            }
        }
    }
}
