/*
 * Captures a case's display strings and an edit callback, then renders them through
 * CaseContextCard whenever the lazy list calls invoke.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Six String parameters sit side by side, so swapping two of them at a call site or in the call
 * below compiles but shows text in the wrong slot.
 */
internal class CaseContextItem(clientName: String, caseSubject: String, branchName: String, caseNumberLabel: String, archiveNumber: String, lastStatusNote: String, onEditCase: () -> Unit) {
    private val clientName: String = clientName;
    private val caseSubject: String = caseSubject;
    private val branchName: String = branchName;
    private val caseNumberLabel: String = caseNumberLabel;
    private val archiveNumber: String = archiveNumber;
    private val lastStatusNote: String = lastStatusNote;
    private val onEditCase: () -> Unit = onEditCase;

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        CaseContextCard(
            this.clientName,
            this.caseSubject,
            this.branchName,
            this.caseNumberLabel,
            this.archiveNumber,
            this.lastStatusNote,
            this.onEditCase
        )
    }
}
