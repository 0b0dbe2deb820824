/*
 * Adds one lazy-list entry that wraps the filter controls in a QuietCard. It passes every value
 * and callback straight through to JurisprudenceFilters and keeps no state of its own.
 */
package com.galtator.app.ui.screens.laws

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

private fun LazyListScope.JurisprudenceItemCard(
    hasFilters: Boolean,
    searchText: String,
    onSearchText: (String) -> Unit,
    onYearFilter: (Int?) -> Unit,
    onNumberText: (String) -> Unit,
    yearPickerOpen: MutableState<Boolean>,
    yearFilter: Int?,
    numberText: String,
    onNewestFirst: (Boolean) -> Unit,
    newestFirst: Boolean,
) {
    // A single item() call makes the whole filter panel scroll with the list as one entry.
    // yearPickerOpen is passed as a MutableState, so JurisprudenceFilters can both read it and
    // change it.
    item {
        QuietCard(hasFilters) {
            JurisprudenceFilters(
                searchText = searchText,
                onSearchText = onSearchText,
                hasFilters = hasFilters,
                onYearFilter = onYearFilter,
                onNumberText = onNumberText,
                yearPickerOpen = yearPickerOpen,
                yearFilter = yearFilter,
                numberText = numberText,
                onNewestFirst = onNewestFirst,
                newestFirst = newestFirst
            )
        }
    }
}
