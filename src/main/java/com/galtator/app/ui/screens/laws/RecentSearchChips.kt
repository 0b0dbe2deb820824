/*
 * Emits one assist chip per recent query inside a flow row. Tapping a chip passes that query back
 * through onQuery.
 */
package com.galtator.app.ui.screens.laws

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.AssistChip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
internal class RecentSearchChips(
    private val queries: List<String>,
    private val onQuery: (String) -> Unit
) : @Composable (FlowRowScope) -> Unit {
    @Composable
    override fun invoke(scope: FlowRowScope) {
        // Chips appear in list order. An empty list draws nothing, and a repeated query gives a
        // repeated chip.
        for (query in queries) {
            // Each chip is at least 36dp tall. Its click lambda is remembered per onQuery and
            // query, so recomposition keeps the same instance unless one of them changes.
            AssistChip(
                modifier = Modifier.heightIn(min = 36.dp),
                onClick = remember(onQuery, query) { { onQuery(query) } },
                label = { RecentSearchChipLabel(query = query)() }
            )
        }
    }
}
