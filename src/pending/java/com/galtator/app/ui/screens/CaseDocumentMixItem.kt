/*
 * Wraps the document mix card as a lazy-list item, passing the captured overview state and the
 * open and upload callbacks positionally to CaseDocumentMixCard.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtator.app.ui.viewmodel.CaseOverviewUiState

private class CaseDocumentMixItem(
  private val overview: CaseOverviewUiState,
  private val onOpenDocuments: () -> Unit,
  private val onUploadDocument: () -> Unit
) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    CaseDocumentMixCard(overview, onOpenDocuments, onUploadDocument)
  }
}
