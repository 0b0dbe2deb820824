package com.galtator.app.ui.viewmodel

import com.galtator.app.domain.casefile.LegalDocumentType

data class DocumentsHubUiState(
    val query: String = "",
    val scope: SearchScope = SearchScope.DOCUMENTS,
    /** Documents matching the query. */
    val results: List<DocumentWithContext> = emptyList(),
    /** Recent documents. */
    val recent: List<DocumentWithContext> = emptyList(),
    /** Number of cases matching the query; added to [totalCount]. */
    val matchingCaseCount: Int = 0,
    val isSearching: Boolean = false,
    val cases: List<CaseChoice> = emptyList(),
    val casePickerVisible: Boolean = false,
    val casePickerQuery: String = "",
    /** Cases shown inside the case picker, filtered by [casePickerQuery]. */
    val casePickerResults: List<CaseChoice> = emptyList(),
    val recentCases: List<CaseChoice> = emptyList(),
    /** Active document-type filter. Null = all types. */
    val typeFilter: LegalDocumentType? = null
) {
    /**
     * Counts only query results; recent documents are never included.
     */
    val documentCount: Int get() = results.size
    /**
     * Adds documents and cases together: 3 results plus 2 matching cases gives 5, so this is not a
     * document count.
     */
    val totalCount: Int get() = documentCount + matchingCaseCount
}
