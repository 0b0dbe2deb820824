/*
 * A lazy-list item that shows one FilterChip per ClientFilter value in a horizontally scrolling
 * row, all bound to one shared MutableState. A chip is selected when its value equals the state's
 * value, and tapping it writes that value back. Exactly one chip therefore shows as selected, and
 * every reader of the state recomposes when it changes.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galtator.app.ui.theme.GaltaTorColors

internal class FilterChipsRow(
    private val filterState: MutableState<ClientFilter>
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Chips follow the enum's declaration order, so adding a constant adds a chip.
            ClientFilter.values().forEach { filter ->
                val selected = filterState.value == filter
                FilterChip(
                    selected = selected,
                    onClick = remember(filterState, filter) { { filterState.value = filter } },
                    label = { FilterChipLabel(filter) },
                    colors = FilterChipDefaults.filterChipColors(
                        selectedContainerColor = GaltaTorColors.gold500.copy(alpha = 0.24f),
                        selectedLabelColor = GaltaTorColors.gold300,
                        labelColor = GaltaTorColors.textSecondary
                    )
                )
            }
        }
    }
}
