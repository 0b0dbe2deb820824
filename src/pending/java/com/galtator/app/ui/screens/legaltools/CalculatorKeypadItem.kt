/*
 * Most keypad callbacks pass the current state through a LegalCalculator step and write the result
 * back to the same MutableState the display item reads, so each press replaces the state in a
 * single assignment.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.galtator.app.domain.legaltools.LegalCalculator

internal class CalculatorKeypadItem(
    private val state: MutableState<LegalCalculator.State>,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun LazyItemScope.invoke() {
        // Each handler reads state.value when the key is pressed, not when it is composed, so
        // quick presses build on the latest state.
        val onDigit: (Char) -> Unit = { state.value = LegalCalculator.digit(state.value, it) }
        val onDecimal: () -> Unit = { state.value = LegalCalculator.decimalPoint(state.value) }
        val onOperator: (LegalCalculator.Op) -> Unit = { state.value = LegalCalculator.operator(state.value, it) }
        val onEquals: () -> Unit = { state.value = LegalCalculator.equals(state.value) }
        val onPercent: () -> Unit = { state.value = LegalCalculator.percent(state.value) }
        val onNegate: () -> Unit = { state.value = LegalCalculator.negate(state.value) }
        val onBackspace: () -> Unit = { state.value = LegalCalculator.backspace(state.value) }
        // Unlike the other handlers, clear-all ignores the current state and installs whatever
        // clearAll returns.
        val onClearAll: () -> Unit = { state.value = LegalCalculator.clearAll() }
        CalculatorKeypad(
            onDigit = onDigit,
            onDecimal = onDecimal,
            onOperator = onOperator,
            onEquals = onEquals,
            onPercent = onPercent,
            onNegate = onNegate,
            onBackspace = onBackspace,
            onClearAll = onClearAll,
        )
    }
}
