/*
 * Bundles a case, its client, the overview state, three lists, and a large set of share, open,
 * save and update callbacks. On invoke it passes them, with the received Composer and Int, to
 * caseFileDetailContent58. Four integer values travel alongside them unchanged.
 */
package com.galtator.app.ui.screens

import androidx.compose.runtime.Composer
import com.galtator.app.ui.model.LegalCaseUi
import com.galtator.app.ui.model.LegalClientUi
import com.galtator.app.ui.viewmodel.CaseOverviewUiState

/**
 * documents, deliverables and reminders are typed List<*>, and several callbacks are Function1<*,
 * Unit>, so their element and argument types are not checked here. The caller must supply values
 * that caseFileDetailContent58 accepts.
 */
class CaseFileDetailLambda58(
    private val caseItem: LegalCaseUi,
    private val client: LegalClientUi,
    private val overview: CaseOverviewUiState,
    private val documents: List<*>,
    private val deliverables: List<*>,
    private val reminders: List<*>,
    private val onEdit: () -> Unit,
    private val onShare: () -> Unit,
    private val onShareDosya: (java.io.File) -> Unit,
    private val onShareDocument: (java.io.File) -> Unit,
    private val onShareBrief: (java.io.File) -> Unit,
    private val onUnlock: () -> Unit,
    private val onRequestDocuments: () -> Unit,
    private val onUploadDocument: () -> Unit,
    private val onOpenDocument: Function1<*, Unit>,
    private val onOpenDeliverableGenerator: Function1<*, Unit>,
    private val onOpenActions: () -> Unit,
    private val onOpenReminder: (Long) -> Unit,
    private val onOpenFinance: () -> Unit,
    private val onOpenPracticalBriefs: () -> Unit,
    private val onOpenTimeline: () -> Unit,
    private val onAddReminder: () -> Unit,
    private val onSaveReminder: Function1<*, Unit>,
    private val onUpdateStatus: Function1<*, Unit>,
    private val `$changed`: Int,
    private val `$changed1`: Int,
    private val `$changed2`: Int,
    private val `$changed3`: Int,
) : Function2<Composer, Int, Unit> {
  override operator fun invoke(p1: Composer, p2: Int) {
    // The order must match caseFileDetailContent58. onShareDosya, onShareDocument and onShareBrief
    // all take a java.io.File, so swapping them would still compile but would send the file to the
    // wrong share action.
    caseFileDetailContent58(caseItem, client, overview, documents, deliverables, reminders, onEdit, onShare, onShareDosya, onShareDocument, onShareBrief, onUnlock, onRequestDocuments, onUploadDocument, onOpenDocument, onOpenDeliverableGenerator, onOpenActions, onOpenReminder, onOpenFinance, onOpenPracticalBriefs, onOpenTimeline, onAddReminder, onSaveReminder, onUpdateStatus, `$changed`, `$changed1`, `$changed2`, `$changed3`, p1, p2)
  }
}
