/*
 * Holds the current advanced filter and its change callback so the filter panel can be placed in a
 * lazy list; invoke hands both to DocumentFilterPanel.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtator.app.ui.viewmodel.CaseDocumentsFilter

internal class FilterPanelItem(advancedFilter: CaseDocumentsFilter, onAdvancedFilterChange: (CaseDocumentsFilter) -> Unit) {
    private val advancedFilter: CaseDocumentsFilter = advancedFilter;
    private val onAdvancedFilterChange: (CaseDocumentsFilter) -> Unit = onAdvancedFilterChange;

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The filter shown is the one captured at construction, so a changed filter needs a new
        // item.
        DocumentFilterPanel(
            this.advancedFilter,
            this.onAdvancedFilterChange
        )
    }
}
