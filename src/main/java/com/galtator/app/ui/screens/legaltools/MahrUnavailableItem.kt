/*
 * Shows the Persian reason that a mahr adjustment could not be computed, as a lazy-list item.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.galtator.app.domain.legaltools.MahrAdjustmentCalculator

/**
 * Callers must pass an Outcome.Unavailable, because invoke casts unchecked and throws
 * ClassCastException for any other subtype.
 */
internal class MahrUnavailableItem(
    private val outcome: MahrAdjustmentCalculator.Outcome,
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
    ) {
        // Only shown when the calculation outcome is Unavailable.
        ToolUnavailableCard(reasonFa = (outcome as MahrAdjustmentCalculator.Outcome.Unavailable).reasonFa)
    }
}
