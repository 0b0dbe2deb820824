/*
 * Captures the full argument list of the case documents content, from case text and the search
 * query to the filters, callbacks and four trailing Int values, and replays it into
 * restartCaseDocumentsContent whenever it is invoked with a Composer and change flags. Values are
 * fixed at construction, so each replay redraws the state seen when this object was made; fresh
 * data needs a fresh instance.
 */
package com.galtator.app.ui.screens

import androidx.compose.runtime.Composer
import com.galtator.app.domain.casefile.LegalDocumentType
import com.galtator.app.ui.viewmodel.CaseDocumentsFilter

// Restarts the case documents content with its captured arguments on recomposition.
class DocumentsScreenLambda3(clientName: String, caseSubject: String, branchName: String, caseNumberLabel: String, archiveNumber: String, lastStatusNote: String, query: String, documents: List<*>, typeFilter: LegalDocumentType, countsByType: Map<LegalDocumentType, Int>, advancedFilter: CaseDocumentsFilter, onQueryChange: (String) -> Unit, onAdvancedFilterChange: (CaseDocumentsFilter) -> Unit, onTypeFilterChange: (LegalDocumentType) -> Unit, onBack: () -> Unit, onEditCase: () -> Unit, onCreateDocument: () -> Unit, onRequestDocuments: () -> Unit, onDocumentDelete: (Long) -> Unit, onDocumentOpen: (Long) -> Unit, onOpenBackup: () -> Unit, onClearQuery: () -> Unit, onClearFilters: () -> Unit, onResetFilter: () -> Unit, onRefresh: () -> Unit, onRetry: () -> Unit, documentsBackedUp: Boolean, labelRes: Int, iconRes: Int, colorRes: Int, textRes: Int) : (Composer, Int) -> Unit {
    val clientName: String = clientName
    val caseSubject: String = caseSubject
    val branchName: String = branchName
    val caseNumberLabel: String = caseNumberLabel
    val archiveNumber: String = archiveNumber
    val lastStatusNote: String = lastStatusNote
    val query: String = query
    /**
     * documents is typed List<*>, so no element type is checked here; whatever the list holds goes
     * straight through to restartCaseDocumentsContent.
     */
    val documents: List<*> = documents
    val typeFilter: LegalDocumentType = typeFilter
    val countsByType: Map<LegalDocumentType, Int> = countsByType
    val advancedFilter: CaseDocumentsFilter = advancedFilter
    val onQueryChange: (String) -> Unit = onQueryChange
    val onAdvancedFilterChange: (CaseDocumentsFilter) -> Unit = onAdvancedFilterChange
    val onTypeFilterChange: (LegalDocumentType) -> Unit = onTypeFilterChange
    val onBack: () -> Unit = onBack
    val onEditCase: () -> Unit = onEditCase
    val onCreateDocument: () -> Unit = onCreateDocument
    val onRequestDocuments: () -> Unit = onRequestDocuments
    /**
     * onDocumentDelete and onDocumentOpen both take a Long document id; DeleteDocumentIdSetter has
     * this (Long) -> Unit shape and so fits either slot by type alone.
     */
    val onDocumentDelete: (Long) -> Unit = onDocumentDelete
    val onDocumentOpen: (Long) -> Unit = onDocumentOpen
    val onOpenBackup: () -> Unit = onOpenBackup
    /**
     * Six no-argument callbacks from onClearQuery to onRetry sit together and differ only by
     * position, so their order here and in the call below must match.
     */
    val onClearQuery: () -> Unit = onClearQuery
    val onClearFilters: () -> Unit = onClearFilters
    val onResetFilter: () -> Unit = onResetFilter
    val onRefresh: () -> Unit = onRefresh
    val onRetry: () -> Unit = onRetry
    val documentsBackedUp: Boolean = documentsBackedUp
    /**
     * labelRes, iconRes, colorRes and textRes are four Ints with nothing in this class to tell
     * them apart, so their order is the only thing that keeps them in the right slots.
     */
    val labelRes: Int = labelRes
    val iconRes: Int = iconRes
    val colorRes: Int = colorRes
    val textRes: Int = textRes

    override fun invoke(composer: Composer, changed: Int) {
        // The 31 captured values go first, in constructor order, followed by composer and changed;
        // a misordered pair of same-typed arguments would compile and silently miswire the
        // content.
        restartCaseDocumentsContent(
            this.clientName,
            this.caseSubject,
            this.branchName,
            this.caseNumberLabel,
            this.archiveNumber,
            this.lastStatusNote,
            this.query,
            this.documents,
            this.typeFilter,
            this.countsByType,
            this.advancedFilter,
            this.onQueryChange,
            this.onAdvancedFilterChange,
            this.onTypeFilterChange,
            this.onBack,
            this.onEditCase,
            this.onCreateDocument,
            this.onRequestDocuments,
            this.onDocumentDelete,
            this.onDocumentOpen,
            this.onOpenBackup,
            this.onClearQuery,
            this.onClearFilters,
            this.onResetFilter,
            this.onRefresh,
            this.onRetry,
            this.documentsBackedUp,
            this.labelRes,
            this.iconRes,
            this.colorRes,
            this.textRes,
            composer,
            changed
        )
    }
}
