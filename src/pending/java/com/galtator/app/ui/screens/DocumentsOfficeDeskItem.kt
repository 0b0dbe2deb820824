/*
 * Renders the office desk card and wires its two actions to the case picker. Two remembered
 * lambdas are kept in separate replace groups, and each is rebuilt when the shared pickerForUpload
 * state or the view model instance changes. Both callbacks write the mode into pickerForUpload and
 * then ask the view model to show the picker. The item writes the flag but never reads it.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.galtator.app.ui.viewmodel.DocumentsHubViewModel

/** Office desk card; both of its actions open the case picker, the second one for an upload. */
internal class DocumentsOfficeDeskItem(
    private val pickerForUpload: MutableState<Boolean>,
    private val viewModel: DocumentsHubViewModel,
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
        traceEventStart(1518262234,
            `$dirty`, -1, "com.galtator.app.ui.screens.DocumentsHubRoute.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DocumentsHubScreen.kt:148)")
      }
      `$composer`.startReplaceGroup(-596995357)
      val firstChanged: Boolean = `$composer`.changed(pickerForUpload)
      val secondChanged: Boolean = `$composer`.changedInstance(viewModel)
      var it: Any? = `$composer`.rememberedValue()
      // On the first run the slot holds Composer.Empty, so the lambda is created once before being
      // reused.
      if (firstChanged or secondChanged || it === Composer.Empty) {
        // The lambda delegates to a companion helper, so it captures only the state and the view
        // model.
        val `value`: () -> Unit = { -> onOpenPicker(pickerForUpload, viewModel) }
        `$composer`.updateRememberedValue(`value`)
        it = `value`
      }
      val onOpenPickerLabel: Function0<Unit> = it as Function0<Unit>
      `$composer`.endReplaceGroup()
      `$composer`.startReplaceGroup(-596989822)
      val firstChanged_1: Boolean = `$composer`.changed(pickerForUpload)
      val secondChanged_1: Boolean = `$composer`.changedInstance(viewModel)
      var it_1: Any? = `$composer`.rememberedValue()
      // This lambda is keyed on the same two inputs as the first callback but stored in its own
      // group, so the two lambdas never share a slot.
      if (firstChanged_1 or secondChanged_1 || it_1 === Composer.Empty) {
        val `value`: () -> Unit = { -> onOpenUploadPicker(pickerForUpload, viewModel) }
        `$composer`.updateRememberedValue(`value`)
        it_1 = `value`
      }
      val onOpenPickerUpload: Function0<Unit> = it_1 as Function0<Unit>
      `$composer`.endReplaceGroup()
      DocumentsOfficeDeskCard(onOpenPickerLabel, onOpenPickerUpload, `$composer`, 0)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }

  private companion object {
    private fun onOpenPicker(pickerForUpload: MutableState<Boolean>, viewModel: DocumentsHubViewModel) {
      // The mode is set before the picker is shown, so it already reads false when
      // onShowCasePicker runs.
      pickerForUpload.value = false
      viewModel.onShowCasePicker()
    }
    private fun onOpenUploadPicker(pickerForUpload: MutableState<Boolean>, viewModel: DocumentsHubViewModel) {
      // Same order as onOpenPicker but with true, marking the picker as opened for an upload.
      pickerForUpload.value = true
      viewModel.onShowCasePicker()
    }
  }
}
