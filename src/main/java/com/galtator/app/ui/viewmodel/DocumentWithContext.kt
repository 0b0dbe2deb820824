package com.galtator.app.ui.viewmodel

import com.galtator.app.ui.model.LegalDocumentUi

/** A document plus the case + client it belongs to, for display. */
data class DocumentWithContext(
    val document: LegalDocumentUi,
    val clientName: String,
    val caseSubject: String,
    val branchName: String,
    val caseNumber: String
)
