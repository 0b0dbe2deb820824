/*
 * Shows the diya rate card body: one row for the ordinary-month rate, one for the sacred-month
 * rate, and a toggle that chooses which of the two is highlighted. The Boolean in sacredMonthState
 * is owned by the caller and shared with it, so the toggle writes into that state and both rows
 * recompose from it.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp

import com.galtator.app.domain.legaltools.DiyaRates
import com.galtator.app.ui.theme.GaltaTorColors

internal class DiyaSectionContent(
    private val rates: DiyaRates,
    private val sacredMonthState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        Column(verticalArrangement = Arrangement.spacedBy(9.dp)) {
            // Reading the state's value during composition subscribes this block to it, so any
            // change re-runs the colour and highlight choices below.
            val isSacredMonth = sacredMonthState.value
            // The rate that applies to the selected month kind is shown highlighted in gold.
            ToolValueRow(
                label = "ماه‌های عادی",
                valueRials = rates.ordinaryMonthRials,
                valueColor = if (!isSacredMonth) GaltaTorColors.Gold300 else GaltaTorColors.TextSecondary,
                highlight = !isSacredMonth,
            )
            ToolValueRow(
                label = "ماه‌های حرام (محرم، رجب، ذی‌القعده، ذی‌الحجه)",
                valueRials = rates.sacredMonthRials,
                valueColor = if (isSacredMonth) GaltaTorColors.Gold300 else GaltaTorColors.TextSecondary,
                highlight = isSacredMonth,
            )
            val sacredMonthValue = sacredMonthState.value
            // Keyed on the state object, the same lambda is kept across recompositions. It ignores
            // the Boolean it receives and inverts the stored value, so each change event flips the
            // state: false becomes true, true becomes false.
            val onSacredMonthChanged = remember(sacredMonthState) {
                { _: Boolean ->
                    sacredMonthState.value = !sacredMonthState.value
                }
            }
            ToolToggleRow(
                title = "جنایت در ماه‌های حرام واقع شده",
                subtitle = "یک‌سوم افزایش دیه",
                checked = sacredMonthValue,
                onCheckedChange = onSacredMonthChanged,
            )
        }
    }
}
