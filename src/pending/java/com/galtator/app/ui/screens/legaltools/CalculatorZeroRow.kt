/*
 * Lays out negate, zero, decimal point and equals keys, each with weight 1f. Zero is the only one
 * of the four sent through onDigit.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun RowScope.CalculatorZeroRow(
    onNegate: () -> Unit,
    onDigit: (Char) -> Unit,
    onDecimal: () -> Unit,
    onEquals: () -> Unit,
) {
    CalcKey("\u00b1", KeyKind.Utility, modifier = Modifier.weight(1f), onClick = onNegate)
    CalcKey("0", KeyKind.Digit, modifier = Modifier.weight(1f)) { onDigit('0') }
    // Styled as KeyKind.Digit, yet it calls onDecimal rather than onDigit('.').
    CalcKey(".", KeyKind.Digit, modifier = Modifier.weight(1f), onClick = onDecimal)
    CalcKey("=", KeyKind.Equals, modifier = Modifier.weight(1f), onClick = onEquals)
}
