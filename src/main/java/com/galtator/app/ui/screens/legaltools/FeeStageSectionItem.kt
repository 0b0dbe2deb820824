/*
 * Wraps one fee calculation result so a lazy list can show it as an expandable titled card, whose
 * body FeeStageSectionContent builds from that same result.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtator.app.domain.legaltools.AttorneyFeeCalculator

/** Lazy-list item showing the fee share of each proceeding stage. */
internal class FeeStageSectionItem(
    private val result: AttorneyFeeCalculator.FeeResult
) {
    /**
     * As an operator, the instance can be called like a function with the lazy item scope.
     */
    @Composable
    operator fun invoke(item: LazyItemScope) {
        ToolSectionCard(
            "سهم مراحل دادرسی — ماده ۲۱",
            expandable = true
        ) { FeeStageSectionContent(result) }
    }
}
