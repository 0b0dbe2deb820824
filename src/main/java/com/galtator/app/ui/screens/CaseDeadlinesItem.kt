/*
 * Wraps the case deadlines card as a lazy-list item: the instance captures the overview state and
 * both reminder callbacks, and invoking it passes the reminders and countdown to
 * CaseDeadlinesCard.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtator.app.ui.viewmodel.CaseOverviewUiState

internal class CaseDeadlinesItem(
  private val overview: CaseOverviewUiState,
  private val onOpenReminder: (Long) -> Unit,
  private val onNewReminder: () -> Unit
) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    // Reminder ids from the card go unchanged to onOpenReminder, and nothing is filtered or sorted
    // here.
    CaseDeadlinesCard(
      caseReminders = overview.caseReminders,
      nextDeadlineCountdown = overview.nextDeadlineCountdown,
      onOpenReminder = onOpenReminder,
      onNewReminder = onNewReminder
    )
  }
}
