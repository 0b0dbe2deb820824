/*
 * Places keys 4, 5, 6 and a subtract key in the caller's Row. The digit keys send their own Char
 * to onDigit, and the operator key sends SUBTRACT to onOperator.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galtator.app.domain.legaltools.LegalCalculator

@Composable
internal fun RowScope.CalculatorDigitRowMiddle(
    onDigit: (Char) -> Unit,
    onOperator: (LegalCalculator.Op) -> Unit,
) {
    CalcKey("4", KeyKind.Digit, modifier = Modifier.weight(1f)) { onDigit('4') }
    CalcKey("5", KeyKind.Digit, modifier = Modifier.weight(1f)) { onDigit('5') }
    CalcKey("6", KeyKind.Digit, modifier = Modifier.weight(1f)) { onDigit('6') }
    // The escaped label is only what the key shows; behaviour comes from the Op passed, not the
    // glyph.
    CalcKey("\u2212", KeyKind.Operator, modifier = Modifier.weight(1f)) {
        onOperator(LegalCalculator.Op.SUBTRACT)
    }
}
