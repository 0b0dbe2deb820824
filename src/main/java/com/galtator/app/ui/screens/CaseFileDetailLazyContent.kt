/*
 * Builds the scrolling case detail screen as a single LazyColumn whose items appear in a fixed
 * order: header, overview, recorded actions, quick actions, documents, then reminders and
 * attachments when present, and finally the delete controls. All data and callbacks arrive as
 * parameters and are passed down unchanged. The MutableState parameters are shared:
 * statusDialogOpen goes to two items, while deleteCaseBlockedCount feeds the delete item and also
 * decides whether the delete guidance item exists.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galtator.app.data.productivity.CaseActionEntity
import com.galtator.app.ui.model.CaseAttachmentUi
import com.galtator.app.ui.model.LegalCaseUi
import com.galtator.app.ui.model.LegalClientUi
import com.galtator.app.ui.theme.GaltaTorSpacing
import com.galtator.app.ui.viewmodel.CaseOverviewUiState

/**
 * Holds no state of its own, because the caller owns the dialog flags, the blocked count and the
 * requester, and this content only reads them or hands them on.
 */
@Composable
internal fun CaseFileDetailLazyContent(
    caseItem: LegalCaseUi,
    onBack: () -> Unit,
    onEdit: () -> Unit,
    client: LegalClientUi?,
    overview: CaseOverviewUiState,
    pendingReviewCount: Int,
    onOpenClient: (Long) -> Unit,
    onOpenReminder: (Long) -> Unit,
    onNewReminder: () -> Unit,
    statusDialogOpen: MutableState<Boolean>,
    onToggleImportant: (Boolean) -> Unit,
    caseActions: List<CaseActionEntity>,
    onOpenActions: () -> Unit,
    onOpenDocuments: () -> Unit,
    onUploadDocument: () -> Unit,
    onRequestDocuments: () -> Unit,
    onOpenTimeline: () -> Unit,
    onOpenFinance: () -> Unit,
    onOpenPracticalBriefs: () -> Unit,
    attachments: List<CaseAttachmentUi>,
    onApproveAttachment: (Long) -> Unit,
    onRejectAttachment: (Long) -> Unit,
    onNeedsCorrection: (Long) -> Unit,
    onExtractAttachment: (Long) -> Unit,
    showDeleteCaseDialog: MutableState<Boolean>,
    deleteCaseBlockedCount: MutableState<Int?>,
    deleteGuidanceRequester: BringIntoViewRequester
) {
    // Horizontal padding is applied to the column itself, while vertical space goes to
    // contentPadding, so the first and last items can scroll through that space rather than being
    // clipped by it.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 18.dp),
        contentPadding = PaddingValues(top = 34.dp, bottom = 34.dp),
        verticalArrangement = Arrangement.spacedBy(GaltaTorSpacing.L)
    ) {
        item {
            CaseHeaderItem(
                caseItem = caseItem,
                onBack = onBack,
                onEdit = onEdit
            )
        }

        item {
            CaseOverviewItem(
                caseItem = caseItem,
                client = client,
                overview = overview,
                pendingReviewCount = pendingReviewCount,
                onOpenClient = onOpenClient,
                onOpenReminder = onOpenReminder,
                onNewReminder = onNewReminder,
                statusDialogOpen = statusDialogOpen,
                onToggleImportant = onToggleImportant
            )
        }

        item {
            CaseActionsItem(
                caseActions = caseActions,
                onOpenActions = onOpenActions
            )
        }

        item {
            CaseQuickActionsItem(
                client = client,
                onOpenDocuments = onOpenDocuments,
                onUploadDocument = onUploadDocument,
                onNewReminder = onNewReminder,
                onRequestDocuments = onRequestDocuments,
                onOpenClient = onOpenClient,
                statusDialogOpen = statusDialogOpen,
                onEdit = onEdit,
                onOpenTimeline = onOpenTimeline,
                onOpenActions = onOpenActions,
                onOpenFinance = onOpenFinance,
                onOpenPracticalBriefs = onOpenPracticalBriefs
            )
        }

        item {
            CaseDocumentsHeader()
        }

        item {
            CaseDocumentsItem(
                overview = overview,
                onOpenDocuments = onOpenDocuments,
                onUploadDocument = onUploadDocument
            )
        }

        // The header and the list are added together, so when there are no reminders neither
        // appears. For example, zero reminders, two attachments and no blocked delete give ten
        // items: six fixed ones, the attachments header, two rows and the delete item.
        if (overview.caseReminders.isNotEmpty()) {
            item {
                CaseRemindersHeader()
            }

            item {
                CaseRemindersItem(
                    overview = overview,
                    onOpenReminder = onOpenReminder,
                    onNewReminder = onNewReminder
                )
            }
        }

        if (attachments.isNotEmpty()) {
            item {
                CaseAttachmentsHeader()
            }

            // Rows are created by position, and each row receives the whole list plus its index
            // rather than a single attachment.
            items(attachments.size) { index ->
                CaseAttachmentItem(
                    attachments = attachments,
                    index = index,
                    onApproveAttachment = onApproveAttachment,
                    onRejectAttachment = onRejectAttachment,
                    onNeedsCorrection = onNeedsCorrection,
                    onExtractAttachment = onExtractAttachment
                )
            }
        }

        item {
            // The result of CaseDeleteItem is invoked at once with this item's LazyItemScope; it
            // receives the overview and attachments as well as both shared delete states.
            CaseDeleteItem(
                caseItem = caseItem,
                overview = overview,
                attachments = attachments,
                showDeleteCaseDialog = showDeleteCaseDialog,
                deleteCaseBlockedCount = deleteCaseBlockedCount
            )(this)
        }

        // Shown only after a delete attempt was blocked
        deleteCaseBlockedCount.value?.let { blockedCount ->
            item {
                // Reading deleteCaseBlockedCount.value inside the list builder rebuilds the list
                // whenever it changes, so setting it back to null removes this item. The guidance
                // receives the state itself and the requester, so it can act on the count and be
                // brought into view.
                CaseDeleteGuidanceItem(
                    deleteGuidanceRequester = deleteGuidanceRequester,
                    count = blockedCount,
                    overview = overview,
                    attachments = attachments,
                    onOpenDocuments = onOpenDocuments,
                    onOpenReminder = onOpenReminder,
                    deleteCaseBlockedCount = deleteCaseBlockedCount
                )(this)
            }
        }
    }
}
