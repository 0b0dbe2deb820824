/*
 * Builds the search card item of the documents hub from shared UI state and the view model. Each
 * run reads the current query for display, then fetches two callbacks from the composer's
 * remembered slots. These callbacks are created only on the first run or when their inputs change,
 * so the card gets stable instances across recompositions. Typing goes to the view model's
 * onQueryChange, and opening search passes the query current at click time.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.galtator.app.ui.viewmodel.DocumentsHubUiState
import com.galtator.app.ui.viewmodel.DocumentsHubViewModel

internal class BasicDocumentsSearchItem(
    private val viewModel: DocumentsHubViewModel,
    private val onOpenSearch: Function1<@ParameterName(name = "query") String, Unit>,
    private val state: State<DocumentsHubUiState>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
  override fun invoke(
    `$this$item`: LazyItemScope,
    `$composer`: Composer,
    `$changed`: Int,
  ) {
    var `$dirty` = `$changed`
    // The mask keeps bits 0 and 4. With $changed = 16 the result is 16 and the body is skipped if
    // the composer allows it, while 17 or 0 fall through and run.
    if (`$changed` and 17 == 16 && `$composer`.skipping) {
      `$composer`.skipToGroupEnd()
      return
    } else {
      if (isTraceInProgress()) {
        traceEventStart(1962085596,
            `$dirty`, -1, "com.galtator.app.ui.screens.DocumentsHubRoute.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DocumentsHubScreen.kt:166)")
      }
      // Reading state.value during composition makes this item recompose when the hub state
      // changes.
      val query: String = state.value.query
      `$composer`.startReplaceGroup(-596972013)
      val firstChanged: Boolean = `$composer`.changedInstance(viewModel)
      var it: Any? = `$composer`.rememberedValue()
      // Composer.Empty marks an unfilled slot on the first composition, and a different view model
      // instance also forces a fresh reference.
      if (firstChanged || it === Composer.Empty) {
        val newQueryChange = QueryChangeFunction(viewModel)
        `$composer`.updateRememberedValue(newQueryChange)
        it = newQueryChange
      }
      `$composer`.endReplaceGroup()
      val onQueryChange: Function1<String, Unit> = it as Function1<String, Unit>
      `$composer`.startReplaceGroup(-596970056)
      val firstChanged_1: Boolean = `$composer`.changed(onOpenSearch)
      val secondChanged: Boolean = `$composer`.changed(state)
      var it_1: Any? = `$composer`.rememberedValue()
      // Both keys are checked, so a new search callback or a different State replaces the
      // remembered lambda. Plain query changes do not, because the lambda reads the state itself.
      if (firstChanged_1 or secondChanged || it_1 === Composer.Empty) {
        // Reads the query when clicked, not when composed.
        val `value`: () -> Unit = { ->
            onOpenSearch(state.value.query)
        }
        `$composer`.updateRememberedValue(`value`)
        it_1 = `value`
      }
      val onOpenSearchWithQuery: Function0<Unit> = it_1 as Function0<Unit>
      `$composer`.endReplaceGroup()
      BasicDocumentsSearchCard(query, onQueryChange, onOpenSearchWithQuery, `$composer`, 0)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
