/*
 * Renders the document-type tabs as a lazy-list item from the selected type, a per-type count map
 * and a selection callback, all fixed at construction.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtator.app.domain.casefile.LegalDocumentType

internal class CategoryTabsItem(typeFilter: LegalDocumentType, countsByType: Map<LegalDocumentType, Int>, onTypeFilterChange: (LegalDocumentType) -> Unit) {
    private val typeFilter: LegalDocumentType = typeFilter;
    private val countsByType: Map<LegalDocumentType, Int> = countsByType;
    private val onTypeFilterChange: (LegalDocumentType) -> Unit = onTypeFilterChange;

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The count map is passed through unchanged, so any handling of types missing from it
        // happens in CategoryTabs.
        CategoryTabs(
            this.typeFilter,
            this.countsByType,
            this.onTypeFilterChange
        )
    }
}
