/*
 * Draws the confirm button of the voice review step. The button is enabled only while the
 * candidate text is not blank. Its click handler normalizes the current candidate, passes it to
 * onConfirmed and then sets the stage to Idle. The handler lives in the composer's remembered
 * slot, and candidate and stage are state holders read when the click happens.
 */
package com.galtator.app.ui.components

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galtator.app.domain.voice.VoiceTextNormalizer
import kotlin.jvm.functions.Function2

internal class VoiceInputTextButtonLambda(
  private val onConfirmed: (String) -> Unit,
  private val candidate: MutableState<String>,
  private val stage: MutableState<VoiceStage>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(815012839, changed, -1, "com.galtator.app.ui.components.VoiceInputAction.<anonymous> (VoiceInputAction.kt:403)")
            }
            // Reading candidate here recomposes the button when the text changes; for example, a
            // candidate of only spaces leaves it disabled.
            val enabled = candidate.value.isNotBlank()
            // The replace group gives the remembered slot a fixed position that endReplaceGroup
            // closes below.
            composer.startReplaceGroup(-1452515275)
            val onConfirmedChanged = composer.changed(onConfirmed)
            val onConfirmed = onConfirmed
            val candidate = candidate
            val stage = stage
            // The click handler is remembered and only rebuilt when the callback changes
            var onClick = composer.rememberedValue()
            // Composer.Empty marks an unused slot, so the first composition also builds the
            // handler. No change check is needed for candidate or stage because the lambda reads
            // their values at click time.
            if (onConfirmedChanged || onClick === Composer.Empty) {
                onClick = { onConfirmClick(onConfirmed, candidate, stage) }
                composer.updateRememberedValue(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            val onClickAction = onClick as () -> Unit
            composer.endReplaceGroup()
            TextButton(
              onClickAction,
              null,
              enabled,
              null,
              null,
              null,
              null,
              null,
              null,
              ComposableSingletonsVoiceInputActionKt.lambda_20,
              composer,
              805306368,
              506,
            )
            if (isTraceInProgress()) {
              traceEventEnd()
            }
        }
      }

    companion object {
        /**
         * Normalizes the candidate only at click time, so edits made after composition are
         * included, and sets Idle only after onConfirmed returns.
         */
        private fun onConfirmClick(
          onConfirmed: (String) -> Unit,
          candidate: MutableState<String>,
          stage: MutableState<VoiceStage>,
        ) {
          onConfirmed.invoke(VoiceTextNormalizer.normalize(candidate.value))
          stage.value = VoiceStage.Idle
        }
    }
}
