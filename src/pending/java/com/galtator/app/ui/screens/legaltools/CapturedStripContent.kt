/*
 * Renders one CapturedChip per captured value in list order, each wired to call onInsert with that
 * value's rials amount; an empty list renders nothing.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable

import com.galtator.app.domain.legaltools.ToolResultBridge

internal class CapturedStripContent(
    private val values: List<ToolResultBridge.CapturedValue>,
    private val onInsert: (Long) -> Unit,
) {
    @Composable
operator fun FlowRowScope.invoke() {
    values.forEach { value -> CapturedChip(value) { onInsert(value.rials) } }
}
}
