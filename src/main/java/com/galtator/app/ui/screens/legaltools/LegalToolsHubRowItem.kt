package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Content of one row of the tool grid: renders the tools at the given row index.
@Composable
internal fun LazyItemScope.LegalToolsHubRowItem(
    index: Int,
    items: List<List<ToolEntry>>,
    toolColumns: Int
) {
    // index must lie within items, or this throws before the row draws.
    ToolLazyRow(items[index], toolColumns)
}
