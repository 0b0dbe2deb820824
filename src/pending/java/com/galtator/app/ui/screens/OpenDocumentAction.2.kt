/*
 * Click action that opens one document, passing its case id first and its own id second.
 */
package com.galtator.app.ui.screens

import com.galtator.app.ui.viewmodel.DocumentWithContext

internal class OpenDocumentAction(
    private val onOpenDocument: Function2<Long, Long, Unit>,
    private val entry: DocumentWithContext,
) : Function0<Unit> {
  override fun invoke() {
    onOpenDocument(entry.document.caseId, entry.document.id)
  }
}
