/*
 * Click action that opens a document by passing its case id and then its own id, both read from
 * the context at invoke.
 */
package com.galtator.app.ui.screens

import com.galtator.app.ui.viewmodel.DocumentWithContext

internal class OpenDocumentAction(
    private val onOpenDocument: (Long, Long) -> Unit,
    private val context: DocumentWithContext,
) : () -> Unit {
    override fun invoke() {
        onOpenDocument(context.document.caseId, context.document.id)
    }
}
