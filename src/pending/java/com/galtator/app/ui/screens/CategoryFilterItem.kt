/*
 * Builds the category filter row of the documents hub. On every run it reads the selected type
 * from state and counts the recent documents per type through DocumentTypeGrouping. It then hands
 * both, with a remembered type-change callback, to CategoryFilterRow. That callback forwards to
 * the view model and is rebuilt only on the first run or when a different view model instance
 * arrives.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.galtator.app.domain.casefile.LegalDocumentType
import com.galtator.app.ui.viewmodel.DocumentsHubUiState
import com.galtator.app.ui.viewmodel.DocumentsHubViewModel

internal class CategoryFilterItem(
    private val viewModel: DocumentsHubViewModel,
    private val state: State<DocumentsHubUiState>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
  override fun invoke(
    `$this$item`: LazyItemScope,
    `$composer`: Composer,
    `$changed`: Int,
  ) {
    var `$dirty` = `$changed`
    if (`$changed` and 17 == 16 && `$composer`.skipping) {
      `$composer`.skipToGroupEnd()
      return
    } else {
      if (isTraceInProgress()) {
        traceEventStart(-2110970019,
            `$dirty`, -1, "com.galtator.app.ui.screens.DocumentsHubRoute.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DocumentsHubScreen.kt:173)")
      }
      // A null typeFilter is passed through to the row unchanged.
      val typeFilter: LegalDocumentType? = state.value.typeFilter
      // Number of recent documents per type.
      val counts: Map<LegalDocumentType, Int> = DocumentTypeGrouping(state.value.recent).eachCount()
      `$composer`.startReplaceGroup(-596960072)
      val firstChanged: Boolean = `$composer`.changedInstance(viewModel)
      var it: Any? = `$composer`.rememberedValue()
      if (firstChanged || it === Composer.Empty) {
        val newTypeFilterChange = TypeFilterChangeFunction(viewModel)
        `$composer`.updateRememberedValue(newTypeFilterChange)
        it = newTypeFilterChange
      }
      `$composer`.endReplaceGroup()
      CategoryFilterRow(typeFilter, counts, it as Function1<LegalDocumentType?, Unit>, `$composer`, 0)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
