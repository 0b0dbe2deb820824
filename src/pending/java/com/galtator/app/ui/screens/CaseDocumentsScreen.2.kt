package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.galtator.app.domain.casefile.LegalDocumentType
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorDestructiveConfirmButton
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.model.LegalDocumentUi
import com.galtator.app.ui.theme.GaltaTorDocumentTokens
import com.galtator.app.ui.viewmodel.CaseDocumentsFilter

@Composable
fun CaseDocumentsScreen(
    clientName: String,
    caseSubject: String,
    branchName: String,
    caseNumberLabel: String,
    archiveNumber: String,
    lastStatusNote: String,
    query: String,
    documents: List<LegalDocumentUi>,
    type: LegalDocumentType?,
    countsByType: Map<LegalDocumentType, Int>,
    advancedFilter: CaseDocumentsFilter,
    onQueryChange: (String) -> Unit,
    onTypeFilterChange: (LegalDocumentType?) -> Unit,
    onAdvancedFilterChange: (CaseDocumentsFilter) -> Unit,
    onBack: () -> Unit,
    onEditCase: () -> Unit,
    onCreateDocument: () -> Unit,
    onRequestDocuments: () -> Unit,
    onOpenDocument: (Long) -> Unit,
    onDeleteDocument: (Long) -> Unit,
    onExtraAction1: () -> Unit = {},
    onExtraAction2: () -> Unit = {},
    onExtraAction3: () -> Unit = {},
    onExtraAction4: () -> Unit = {},
    onExtraAction5: () -> Unit = {},
    onOpenBackup: () -> Unit = {},
    documentsBackedUp: Boolean = false
) {
    // This is saveable so the open or closed panel survives recreation.
    var isAdvancedFilterVisible by rememberSaveable { mutableStateOf(false) }
    // A null id means no dialog is open. Holding it in rememberSaveable keeps a pending delete
    // confirmation open across configuration changes.
    var pendingDeleteDocumentId by rememberSaveable { mutableStateOf<Long?>(null) }

    GaltaTorBackground {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // The bottom padding adds bottomBarContentInset so the last row can scroll clear of
            // the dock drawn over the list.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .statusBarsPadding()
                    .navigationBarsPadding(),
                contentPadding = PaddingValues(
                    start = GaltaTorDocumentTokens.screenHorizontalPadding,
                    top = GaltaTorDocumentTokens.screenVerticalPadding,
                    end = GaltaTorDocumentTokens.screenHorizontalPadding,
                    bottom = GaltaTorDocumentTokens.screenVerticalPadding + GaltaTorDocumentTokens.bottomBarContentInset
                ),
                verticalArrangement = Arrangement.spacedBy(GaltaTorDocumentTokens.sectionSpacing)
            ) {
                item { CaseDocumentsTopBar(onBack = onBack) }
                item {
                    CaseDocumentsCaseInfo(
                        clientName = clientName,
                        caseSubject = caseSubject,
                        branchName = branchName,
                        caseNumberLabel = caseNumberLabel,
                        archiveNumber = archiveNumber,
                        lastStatusNote = lastStatusNote,
                        onEditCase = onEditCase
                    )
                }
                item {
                    CaseDocumentsActions(
                        onCreateDocument = onCreateDocument,
                        onRequestDocuments = onRequestDocuments
                    )
                }
                item {
                    CaseDocumentsBackupNotice(
                        onOpenBackup = onOpenBackup,
                        documentsBackedUp = documentsBackedUp
                    )
                }
                item {
                    CaseDocumentsSearchBar(
                        query = query,
                        onQueryChange = onQueryChange,
                        filter = advancedFilter,
                        isFilterVisible = isAdvancedFilterVisible,
                        onToggleFilter = { isAdvancedFilterVisible = !isAdvancedFilterVisible }
                    )
                }
                // Only the panel's visibility is local state. Filter values come from the caller,
                // so hiding the panel does not reset an active filter.
                if (isAdvancedFilterVisible) {
                    item {
                        CaseDocumentsAdvancedFilter(
                            filter = advancedFilter,
                            onFilterChange = onAdvancedFilterChange
                        )
                    }
                }
                item {
                    CaseDocumentsTypeFilter(
                        selectedType = type,
                        countsByType = countsByType,
                        onTypeFilterChange = onTypeFilterChange
                    )
                }
                // An empty result shows one empty-state item in place of rows. It is given the
                // query, type and filter that produced the empty list.
                if (documents.isEmpty()) {
                    item {
                        CaseDocumentsEmptyState(
                            query = query,
                            type = type,
                            advancedFilter = advancedFilter
                        )
                    }
                } else {
                    // Rows are keyed by document id so item state follows the document when
                    // filtering reorders the list. Ids must be unique within documents, or
                    // LazyColumn will throw.
                    items(documents.size, key = { documents[it].id }) { index ->
                        CaseDocumentsRow(
                            document = documents[index],
                            onOpenDocument = onOpenDocument,
                            onLongPressDocument = { pendingDeleteDocumentId = it }
                        )
                    }
                }
            }

            // The dock is placed after the list in the Box, so it draws on top of it, pinned to
            // the bottom edge.
            CaseDocumentsCaseDock(
                onBack = onBack,
                onCreateDocument = onCreateDocument,
                onRequestDocuments = onRequestDocuments,
                modifier = Modifier.align(Alignment.BottomCenter)
            )
        }
    }

    // The dialog sits outside the background so it is shown over the whole screen. If the pending
    // id is no longer in the current list, because it was filtered out or already removed, the
    // title falls back to a generic label.
    pendingDeleteDocumentId?.let { documentId ->
        val title = documents.firstOrNull { document -> document.id == documentId }?.title ?: "این سند"
        // Deletion happens only through the confirm button. Dismissing the dialog or pressing
        // cancel just clears the pending id without calling onDeleteDocument.
        AlertDialog(
            onDismissRequest = { pendingDeleteDocumentId = null },
            title = { Text(text = "حذف سند از پرونده") },
            text = {
                GaltaTorText(
                    "«$title» از فهرست فعال اسناد و فایل متصل آن حذف می\u200cشود. " +
                        "برای جلوگیری از حذف اشتباه، این عملیات نیاز به تأیید دارد."
                )
            },
            confirmButton = {
                GaltaTorDestructiveConfirmButton(
                    text = "حذف سند",
                    onClick = {
                        onDeleteDocument(documentId)
                        pendingDeleteDocumentId = null
                    }
                )
            },
            dismissButton = {
                TextButton(onClick = { pendingDeleteDocumentId = null }) { Text(text = "انصراف") }
            }
        )
    }
}
