package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Item content for a lazy list whose items are pre-chunked rows of tools.
internal class LegalToolItemRowLambda(
    private val items: List<List<LegalToolItem>>,
    private val toolColumns: Int
) {

    /**
     * rowIndex selects one pre-chunked row from items, so an index past the last row throws.
     */
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        rowIndex: Int
    ) {
        ToolLazyRow(
            items[rowIndex],
            toolColumns
        )
    }
}
