/*
 * Renders the search-and-filter row as a lazy-list item: query, change callback and advanced
 * filter come from the constructor, while the panel's open flag lives in a shared
 * MutableState<Boolean>. Each invoke reads that flag and builds a toggle that flips it.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.galtator.app.ui.viewmodel.CaseDocumentsFilter

internal class SearchItem(query: String, onQueryChange: (String) -> Unit, advancedFilter: CaseDocumentsFilter, filterExpandedState: MutableState<Boolean>) {
    private val query: String = query;
    private val onQueryChange: (String) -> Unit = onQueryChange;
    private val advancedFilter: CaseDocumentsFilter = advancedFilter;
    private val filterExpandedState: MutableState<Boolean> = filterExpandedState;

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        val filterExpanded = isFilterExpanded(filterExpandedState)
        // Toggles the advanced filter panel; remembered per state holder.
        val onToggleFilter: () -> Unit = remember(filterExpandedState) {
            {
                // Reads the state at call time instead of capturing filterExpanded, because the
                // remembered lambda outlives recompositions and a captured value would go stale;
                // starting from false, one tap stores true and the next stores false.
                setFilterExpanded(filterExpandedState, !isFilterExpanded(filterExpandedState))
            }
        }
        SearchAndFilterRow(
            this.query,
            this.onQueryChange,
            this.advancedFilter,
            filterExpanded,
            onToggleFilter
        )
    }
}
