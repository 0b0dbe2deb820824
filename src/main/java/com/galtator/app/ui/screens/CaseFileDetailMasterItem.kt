package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtator.app.ui.model.LegalCaseUi
import com.galtator.app.ui.model.LegalClientUi
import com.galtator.app.ui.viewmodel.CaseOverviewUiState

/**
 * Lazy list item content for the Master overview card
 */
internal fun CaseFileDetailMasterItem(
    caseItem: LegalCaseUi,
    client: LegalClientUi?,
    overview: CaseOverviewUiState,
    pendingReviewCount: Int,
    onOpenClient: (Long) -> Unit,
    onOpenReminder: (Long) -> Unit,
    onNewReminder: () -> Unit,
    statusDialogOpen: MutableState<Boolean>,
    onToggleImportant: (Boolean) -> Unit
): @Composable LazyItemScope.() -> Unit = {
    CaseMasterOverviewCard(
        caseItem = caseItem,
        client = client,
        overview = overview,
        pendingReviewCount = pendingReviewCount,
        onOpenClient = { client?.let { onOpenClient(it.id) } },
        onOpenReminder = onOpenReminder,
        onNewReminder = onNewReminder,
        onTapStatus = { statusDialogOpen.value = true },
        onToggleImportant = onToggleImportant
    )
}
