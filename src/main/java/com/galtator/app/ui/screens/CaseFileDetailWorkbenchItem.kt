package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtator.app.ui.model.LegalClientUi

/**
 * Lazy list item content for the Workbench card
 */
internal fun CaseFileDetailWorkbenchItem(
    client: LegalClientUi?,
    onOpenDocuments: () -> Unit,
    onUploadDocument: () -> Unit,
    onNewReminder: () -> Unit,
    onRequestDocuments: () -> Unit,
    onOpenClient: (Long) -> Unit,
    statusDialogOpen: MutableState<Boolean>,
    onEdit: () -> Unit,
    onOpenTimeline: () -> Unit,
    onOpenActions: () -> Unit,
    onOpenFinance: () -> Unit,
    onOpenPracticalBriefs: () -> Unit
): @Composable LazyItemScope.() -> Unit = {
    CaseLawyerWorkbench(
        client = client,
        onOpenDocuments = onOpenDocuments,
        onUploadDocument = onUploadDocument,
        onReminder = onNewReminder,
        onRequestDocuments = onRequestDocuments,
        onOpenClient = { client?.let { onOpenClient(it.id) } },
        onStatus = { statusDialogOpen.value = true },
        onEdit = onEdit,
        onTimeline = onOpenTimeline,
        onActions = onOpenActions,
        onFinance = onOpenFinance,
        onPracticalBriefs = onOpenPracticalBriefs
    )
}
