/*
 * Hands the shared calculator state to CalculatorDisplay, and reading state.value here subscribes
 * this item to every write made by the keypad and insert handlers.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.galtator.app.domain.legaltools.LegalCalculator

internal class CalculatorDisplayItem(
    private val state: MutableState<LegalCalculator.State>,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun LazyItemScope.invoke() {
        val st = state.value
        CalculatorDisplay(st)
    }
}
