/*
 * Shows the documents empty state, telling it whether any search text, type filter or advanced
 * filter is in effect.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.galtator.app.domain.casefile.LegalDocumentType
import com.galtator.app.ui.viewmodel.CaseDocumentsFilter

@Composable
private fun LazyItemScope.DocumentsEmptyState(
    query: String,
    typeFilter: LegalDocumentType?,
    advancedFilter: CaseDocumentsFilter
) {
    // A query of only whitespace counts as no search.
    DocumentsEmptyState(!query.isBlank() || typeFilter != null || advancedFilter.isActive())
}
