/*
 * Holds a client, eleven no-argument callbacks and two integer values. When invoked with a
 * Composer and an Int, it hands them all, in a fixed order, to caseFileDetailContent34.
 */
package com.galtator.app.ui.screens

import androidx.compose.runtime.Composer
import com.galtator.app.ui.model.LegalClientUi

/**
 * All captured values are fixed at construction, so each invocation passes the same client and
 * callbacks.
 */
class CaseFileDetailLambda34(
    private val client: LegalClientUi,
    private val onBack: () -> Unit,
    private val onEdit: () -> Unit,
    private val onOpenClient: () -> Unit,
    private val onToggleImportant: () -> Unit,
    private val onOpenTimeline: () -> Unit,
    private val onOpenDocuments: () -> Unit,
    private val onRequestDocuments: () -> Unit,
    private val onUploadDocument: () -> Unit,
    private val onOpenActions: () -> Unit,
    private val onOpenFinance: () -> Unit,
    private val onOpenPracticalBriefs: () -> Unit,
    private val `$changed`: Int,
    private val `$changed1`: Int,
) : Function2<Composer, Int, Unit> {
  override operator fun invoke(p1: Composer, p2: Int) {
    // The positional order must match caseFileDetailContent34's parameters. `$changed` and
    // `$changed1` are forwarded unchanged, followed by this call's own Composer and Int.
    caseFileDetailContent34(client, onBack, onEdit, onOpenClient, onToggleImportant, onOpenTimeline, onOpenDocuments, onRequestDocuments, onUploadDocument, onOpenActions, onOpenFinance, onOpenPracticalBriefs, `$changed`, `$changed1`, p1, p2)
  }
}
