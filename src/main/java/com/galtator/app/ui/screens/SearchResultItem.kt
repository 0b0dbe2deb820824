/*
 * Indexed lazy-list item content that renders one search result card, turning the screen's
 * open-document and open-case callbacks into click actions for each item.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.galtator.app.ui.viewmodel.DocumentWithContext

internal class SearchResultItem(
    private val items: List<DocumentWithContext>,
    private val onOpenDocument: (Long, Long) -> Unit,
    private val onOpenCase: (Long) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws IndexOutOfBoundsException.
        val item = items[index]
        SearchResultCard(
            item = item,
            onOpenDocument = remember(onOpenDocument, item) {
                OpenDocumentAction(onOpenDocument, item)
            },
            onOpenCase = remember(onOpenCase, item) {
                OpenCaseAction(onOpenCase, item)
            },
        )
    }
}
