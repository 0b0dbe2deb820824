/*
 * Places keys 1, 2, 3 and an add key in the caller's Row, sending each press to onDigit or
 * onOperator.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galtator.app.domain.legaltools.LegalCalculator

@Composable
internal fun RowScope.CalculatorDigitRowBottom(
    onDigit: (Char) -> Unit,
    onOperator: (LegalCalculator.Op) -> Unit,
) {
    // Weight 1f on all four keys splits the row width evenly, and each Char passed must be kept
    // matching its label by hand.
    CalcKey("1", KeyKind.Digit, modifier = Modifier.weight(1f)) { onDigit('1') }
    CalcKey("2", KeyKind.Digit, modifier = Modifier.weight(1f)) { onDigit('2') }
    CalcKey("3", KeyKind.Digit, modifier = Modifier.weight(1f)) { onDigit('3') }
    CalcKey("+", KeyKind.Operator, modifier = Modifier.weight(1f)) {
        onOperator(LegalCalculator.Op.ADD)
    }
}
