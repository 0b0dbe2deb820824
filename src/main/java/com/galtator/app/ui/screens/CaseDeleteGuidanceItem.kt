/*
 * Renders the delete guidance card as a lazy-list item inside a box registered with a
 * BringIntoViewRequester, so code holding the same requester can scroll it into view. The opt-in
 * covers that experimental relocation API. The card gets blocking totals and callbacks built from
 * the captured overview and attachments. Clearing writes null into the shared
 * deleteCaseBlockedCount state, which CaseDeleteItem fills when deletion is blocked.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.galtator.app.ui.model.CaseAttachmentUi
import com.galtator.app.ui.viewmodel.CaseOverviewUiState

internal class CaseDeleteGuidanceItem(
  private val deleteGuidanceRequester: BringIntoViewRequester,
  private val count: Int,
  private val overview: CaseOverviewUiState,
  private val attachments: List<CaseAttachmentUi>,
  private val onOpenDocuments: () -> Unit,
  private val onOpenReminder: (Long) -> Unit,
  private val deleteCaseBlockedCount: MutableState<Int?>
) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .bringIntoViewRequester(deleteGuidanceRequester),
      contentAlignment = Alignment.TopStart
    ) {
      // Remembered per overview and callback, so the lambda is rebuilt only when either changes;
      // with no reminders the click does nothing.
      val onOpenFirstReminder: () -> Unit = remember(overview, onOpenReminder) {
        {
          overview.caseReminders.firstOrNull()?.let { reminder ->
            onOpenReminder(reminder.id)
          }
        }
      }
      // Keyed on the state holder, so the clear action always targets the same MutableState that
      // CaseDeleteItem writes.
      val onClear = remember(deleteCaseBlockedCount) {
        { deleteCaseBlockedCount.value = null }
      }
      CaseDeleteGuidanceCard(
        count = count,
        documentCount = attachments.size + overview.documentCount,
        reminderCount = overview.caseReminders.size,
        onOpenDocuments = onOpenDocuments,
        onOpenFirstReminder = onOpenFirstReminder,
        onClear = onClear
      )
    }
  }
}
