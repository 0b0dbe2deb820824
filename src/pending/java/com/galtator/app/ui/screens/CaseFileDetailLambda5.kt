/*
 * Captures three view models, a case id, and the screen's navigation and action callbacks. On each
 * invoke it forwards them, with the Composer and Int it receives, to caseFileDetailContent5.
 * Nothing is computed here; the instance only fixes the argument list so that it can be stored and
 * later called as a Function2.
 */
package com.galtator.app.ui.screens

import androidx.compose.runtime.Composer
import com.galtator.app.ui.viewmodel.BaseProductivityViewModel
import com.galtator.app.ui.viewmodel.CaseFileViewModel
import com.galtator.app.ui.viewmodel.CaseOverviewViewModel

/**
 * onOpenClient and onOpenReminder take a Long id and onToggleImportant takes a Boolean, while the
 * other callbacks take no arguments.
 */
class CaseFileDetailLambda5(
    private val viewModel: CaseFileViewModel,
    private val overviewViewModel: CaseOverviewViewModel,
    private val productivityViewModel: BaseProductivityViewModel,
    private val id: Long,
    private val onBack: () -> Unit,
    private val onEdit: () -> Unit,
    private val onUploadDocument: () -> Unit,
    private val onOpenTimeline: () -> Unit,
    private val onOpenDocuments: () -> Unit,
    private val onOpenClient: (Long) -> Unit,
    private val onOpenReminder: (Long) -> Unit,
    private val onNewReminder: () -> Unit,
    private val onToggleImportant: (Boolean) -> Unit,
    private val onOpenActions: () -> Unit,
    private val onRequestDocuments: () -> Unit,
    private val onOpenFinance: () -> Unit,
    private val onOpenPracticalBriefs: () -> Unit,
    private val `$changed`: Int,
    private val `$changed1`: Int,
    private val `$changed2`: Int,
) : Function2<Composer, Int, Unit> {
  override operator fun invoke(p1: Composer, p2: Int) {
    // The argument order must match caseFileDetailContent5 exactly. Swapping two () -> Unit
    // callbacks, such as onOpenFinance and onOpenPracticalBriefs, would still compile but would
    // wire up the wrong action.
    caseFileDetailContent5(viewModel, overviewViewModel, productivityViewModel, id, onBack, onEdit, onUploadDocument, onOpenTimeline, onOpenDocuments, onOpenClient, onOpenReminder, onNewReminder, onToggleImportant, onOpenActions, onRequestDocuments, onOpenFinance, onOpenPracticalBriefs, `$changed`, `$changed1`, `$changed2`, p1, p2)
  }
}
