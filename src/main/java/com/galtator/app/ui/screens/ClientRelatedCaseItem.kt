/*
 * Renders the lazy-list row at a given index as a related case card, and builds a click callback
 * that passes that case's id to the caller's handler.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.galtator.app.ui.model.LegalCaseUi

internal class ClientRelatedCaseItem(
    private val items: List<LegalCaseUi>,
    private val onCaseClick: (Long) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) = scope.run {
        val item = items[index]
        // The callback is remembered per handler and item, so it stays the same lambda across
        // recompositions until either of them changes.
        val onClick = remember(onCaseClick, item) { { onCaseClick(item.id) } }
        RelatedCaseCard(caseUi = item, onCaseClick = onClick)
    }
}
