/*
 * Builds lazy item content from the captured values, and the instance itself is the item lambda,
 * so it can be passed wherever a LazyItemScope block is expected.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.galtator.app.domain.legaltools.LegalCalculator
import com.galtator.app.domain.legaltools.ToolResultBridge

/** Strip of captured tool results: tapping one inserts it into the calculator
 *  (see [LegalCalculator.insert]); clearing empties [ToolResultBridge]. */
internal class CalculatorCapturedItem(
    private val state: MutableState<LegalCalculator.State>,
    private val captured: State<List<ToolResultBridge.CapturedValue>>,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun LazyItemScope.invoke() {
        // Assigns the returned state back through the MutableState, so composables that read this
        // shared state, such as the display, recompose.
        val onInsert: (Long) -> Unit = {
            state.value = LegalCalculator.insert(state.value, it)
        }
        // Leaves the calculator state untouched, and the strip changes only when the observed
        // captured list changes.
        val onClear: () -> Unit = {
            ToolResultBridge.clear()
        }
        CapturedStrip(values = captured.value, onInsert = onInsert, onClear = onClear)
    }
}
