package com.galtator.app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.galtator.app.ui.viewmodel.CaseDocumentsViewModel

@Composable
fun CaseDocumentsRoute(
    viewModel: CaseDocumentsViewModel,
    caseId: Long,
    caseNumberLabel: String,
    onBack: () -> Unit,
    onCreateDocument: () -> Unit,
    onRequestDocuments: () -> Unit,
    onOpenDocument: (Long) -> Unit,
    onDeleteDocument: (Long) -> Unit,
    onAiReassign: () -> Unit = {},
    screenTitle: String = "",
    recordsTitle: String = "",
    createHint: String = "",
    createDocumentRequestLabel: String = "",
    createRequestLabel: String = "",
    onExtraAction1: () -> Unit = {},
    onExtraAction2: () -> Unit = {},
    onExtraAction3: () -> Unit = {},
    onExtraAction4: () -> Unit = {},
    onExtraAction5: () -> Unit = {},
    onExtraAction6: () -> Unit = {},
    isReadOnly: Boolean = false,
) {
    // Keyed on caseId, so loading reruns only when the case changes, not on every recomposition.
    LaunchedEffect(caseId) {
        viewModel.loadCase(caseId)
    }

    val query by viewModel.query.collectAsState()
    val visibleDocuments by viewModel.visibleDocuments.collectAsState()
    val typeFilter by viewModel.typeFilter.collectAsState()
    val countsByType by viewModel.countsByType.collectAsState()
    val advancedFilter by viewModel.advancedFilter.collectAsState()

    // Arguments are positional, so their order must match the CaseDocumentsScreen signature
    // exactly. Many are () -> Unit, so swapping two still compiles but wires the wrong action;
    // onExtraAction1 sits between onBack and onCreateDocument.
    CaseDocumentsScreen(
        screenTitle,
        recordsTitle,
        createHint,
        caseNumberLabel,
        createDocumentRequestLabel,
        createRequestLabel,
        query,
        visibleDocuments,
        typeFilter,
        countsByType,
        advancedFilter,
        viewModel::onQueryChange,
        viewModel::onTypeFilterChange,
        viewModel::onAdvancedFilterChange,
        onBack,
        onExtraAction1,
        onCreateDocument,
        onRequestDocuments,
        onOpenDocument,
        onDeleteDocument,
        onAiReassign,
        onExtraAction2,
        onExtraAction3,
        onExtraAction4,
        onExtraAction5,
        onExtraAction6,
        isReadOnly,
    )
}

private fun Int.toPersianDigits(): String {
    // Only '0'..'9' are mapped, by index into the table; a leading '-' passes through unchanged.
    return toString().map { ch ->
        if (ch in '0'..'9') "۰۱۲۳۴۵۶۷۸۹"[ch - '0'] else ch
    }.joinToString("")
}
