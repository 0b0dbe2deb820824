/*
 * Renders the section header above the document list. The title depends on the type filter in
 * state: with no filter it is a fixed heading, otherwise it is the filter's titleFa. The header's
 * action is a remembered lambda that calls onOpenSearch with an empty query and is rebuilt only
 * when onOpenSearch changes.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.galtator.app.ui.viewmodel.DocumentsHubUiState

internal class SectionHeaderItem(
    private val onOpenSearch: Function1<@ParameterName(name = "query") String, Unit>,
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
        traceEventStart(-1889058338,
            `$dirty`, -1, "com.galtator.app.ui.screens.DocumentsHubRoute.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DocumentsHubScreen.kt:180)")
      }
      // Reading state.value here subscribes the header to state changes, so the title follows the
      // filter.
      val title: String = if (state.value.typeFilter == null) "اسناد اخیر دفتر" else state.value.typeFilter!!.titleFa
      `$composer`.startReplaceGroup(-596947025)
      val firstChanged: Boolean = `$composer`.changed(onOpenSearch)
      var it: Any? = `$composer`.rememberedValue()
      // The only key is onOpenSearch, because the lambda captures nothing else.
      if (firstChanged || it === Composer.Empty) {
        val `value`: () -> Unit = { ->
            onOpenSearch("")
        }
        `$composer`.updateRememberedValue(`value`)
        it = `value`
      }
      val onClearFilters: Function0<Unit> = it as Function0<Unit>
      `$composer`.endReplaceGroup()
      SectionHeaderRow(title, "مشاهده همه", onClearFilters, `$composer`, 48)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
