/*
 * Wraps the diya rate content in a highlighted section card for use as a lazy-list item, passing
 * the rates and the shared sacred-month state through unchanged.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.galtator.app.domain.legaltools.DiyaRates

internal class DiyaSectionItem(
    private val rates: DiyaRates,
    private val sacredMonthState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // A new DiyaSectionContent is built and invoked each time the card's content composes.
        ToolSectionCard(
            title = "دیه کامل مبنا",
            highlighted = true,
            content = { DiyaSectionContent(rates, sacredMonthState)() },
        )
    }
}
