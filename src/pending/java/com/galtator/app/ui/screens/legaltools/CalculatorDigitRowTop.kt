/*
 * Places keys 7, 8, 9 and a multiply key. Extending RowScope lets Modifier.weight(1f) give each
 * key an equal share of the caller's Row.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galtator.app.domain.legaltools.LegalCalculator

@Composable
internal fun RowScope.CalculatorDigitRowTop(
    onDigit: (Char) -> Unit,
    onOperator: (LegalCalculator.Op) -> Unit,
) {
    CalcKey("7", KeyKind.Digit, modifier = Modifier.weight(1f)) { onDigit('7') }
    CalcKey("8", KeyKind.Digit, modifier = Modifier.weight(1f)) { onDigit('8') }
    CalcKey("9", KeyKind.Digit, modifier = Modifier.weight(1f)) { onDigit('9') }
    // The trailing lambda binds MULTIPLY, so onOperator needs no separate handler per key.
    CalcKey("\u00d7", KeyKind.Operator, modifier = Modifier.weight(1f)) {
        onOperator(LegalCalculator.Op.MULTIPLY)
    }
}
