/*
 * Shows a caller-supplied court-cost note as a warning strip inside a lazy list.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class CourtCostNoteItem internal constructor(private val note: String) {
    @Composable
    fun LazyItemScope.Content() {
        ToolWarningStrip(note)
    }
}
