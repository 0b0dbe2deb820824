/*
 * Builds lazy-list item content that draws one ruling card per index.
 */
package com.galtator.app.ui.screens.laws

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galtator.app.domain.laws.UnityRuling

/**
 * Remembering the click lambda keyed on onOpenRuling and item keeps the same callback instance
 * until either changes.
 */
private fun JurisprudenceHomeRulingItem(
    items: List<UnityRuling>,
    onOpenRuling: (String) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { idx ->
    val item = items[idx]
    val onClick = remember(onOpenRuling, item) { { onOpenRuling(item.id) } }
    UnityRulingListCard(item, onClick)
}
