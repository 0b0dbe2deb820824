/*
 * Decides what the case delete action does. With a loaded case and no documents, attachments or
 * reminders, a click opens the confirmation dialog through showDeleteCaseDialog. Otherwise it
 * stores the number of blocking items in deleteCaseBlockedCount, which CaseDeleteGuidanceItem
 * clears back to null.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.galtator.app.ui.model.CaseAttachmentUi
import com.galtator.app.ui.model.LegalCaseUi
import com.galtator.app.ui.viewmodel.CaseOverviewUiState
import kotlin.ranges.coerceAtLeast

internal class CaseDeleteItem(
  private val caseItem: LegalCaseUi?,
  private val overview: CaseOverviewUiState,
  private val attachments: List<CaseAttachmentUi>,
  private val showDeleteCaseDialog: MutableState<Boolean>,
  private val deleteCaseBlockedCount: MutableState<Int?>
) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    // A case can only be deleted once it holds no documents, attachments or reminders
    val canDeleteDirectly = caseItem != null &&
      overview.documentCount == 0 &&
      attachments.isEmpty() &&
      overview.caseReminders.isEmpty()
    // Both MutableState holders are keys, so a new click handler is built if either state object
    // is replaced.
    val onDeleteClick = remember(canDeleteDirectly, overview, attachments, showDeleteCaseDialog, deleteCaseBlockedCount) {
      {
        if (canDeleteDirectly) {
          showDeleteCaseDialog.value = true
        } else {
          val blockingCount = overview.documentCount + attachments.size + overview.caseReminders.size
          // If caseItem is null but nothing blocks, the sum is 0 and is raised to 1, so the
          // blocked state is never zero; 1 document, 0 attachments and 2 reminders store 3.
          deleteCaseBlockedCount.value = blockingCount.coerceAtLeast(1)
        }
      }
    }
    CaseDeleteAction(
      canDeleteDirectly = canDeleteDirectly,
      onDeleteClick = onDeleteClick
    )
  }
}
