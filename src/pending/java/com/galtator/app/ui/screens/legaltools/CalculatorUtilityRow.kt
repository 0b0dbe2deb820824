/*
 * Lays out clear-all, backspace, percent and divide keys. The first three pass the caller's
 * callbacks straight in as onClick, while divide wraps onOperator in a lambda that binds DIVIDE.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Backspace
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galtator.app.domain.legaltools.LegalCalculator

/** Top row of the keypad (AC, backspace, %, ÷). */
@Composable
internal fun RowScope.CalculatorUtilityRow(
    onClearAll: () -> Unit,
    onBackspace: () -> Unit,
    onPercent: () -> Unit,
    onOperator: (LegalCalculator.Op) -> Unit,
) {
    CalcKey("AC", KeyKind.Utility, modifier = Modifier.weight(1f), onClick = onClearAll)
    // Backspace is the only key in this row drawn as an icon, through CalcIconKey. The
    // auto-mirrored icon flips in right-to-left layouts.
    CalcIconKey(Icons.AutoMirrored.Outlined.Backspace, modifier = Modifier.weight(1f), onClick = onBackspace)
    CalcKey("%", KeyKind.Utility, modifier = Modifier.weight(1f), onClick = onPercent)
    CalcKey("\u00f7", KeyKind.Operator, modifier = Modifier.weight(1f)) {
        onOperator(LegalCalculator.Op.DIVIDE)
    }
}
