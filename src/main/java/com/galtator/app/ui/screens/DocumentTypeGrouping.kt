/*
 * Wraps an iterable of documents as a Kotlin Grouping keyed by each document's type. Operations
 * such as eachCount then walk the source once per call without building intermediate lists.
 */
package com.galtator.app.ui.screens

import com.galtator.app.domain.casefile.LegalDocumentType
import com.galtator.app.ui.viewmodel.DocumentWithContext

/** Groups documents by their type. */
class DocumentTypeGrouping(
    private val source: Iterable<DocumentWithContext>,
) : Grouping<DocumentWithContext, LegalDocumentType> {
  public override fun sourceIterator(): Iterator<DocumentWithContext> = source.iterator()

  public override fun keyOf(`element`: DocumentWithContext): LegalDocumentType = element.document.type
}
