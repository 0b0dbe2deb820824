package com.galtator.app.ui.screens

import com.galtator.app.ui.viewmodel.DocumentWithContext

/**
 * Opens the case that owns the document.
 */
private class OpenCaseAction(
    private val onOpenCase: (Long) -> Unit,
    private val context: DocumentWithContext,
) : () -> Unit {
    override fun invoke() {
        onOpenCase(context.document.caseId)
    }
}
