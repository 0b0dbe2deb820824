/*
 * Renders the voice dialog's title as a composable body that takes a Composer and change flags.
 * Each time it runs it reads the current voice model state and chooses one of three fixed strings
 * for DialogTitle. When the change bits report no change and the composer allows skipping, it
 * skips its whole group instead.
 */
package com.galtator.app.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galtator.app.domain.voice.VoiceModelState
import kotlin.jvm.functions.Function2

internal class VoiceInputDialogTitleLambda(
    private val modelState: State<VoiceModelState>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The low two bits of changed equal 2 only when Compose reports nothing changed, and the
        // body is skipped only if the composer is also skipping.
        if (changed and 3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(1638216287, changed, -1, "com.galtator.app.ui.components.VoiceInputAction.<anonymous> (VoiceInputAction.kt:251)")
            }
            // Reading value during composition subscribes this body to modelState, so a change in
            // model state recomposes the title.
            val state = modelState.value
            // Verifying gets one title and Installing gets a second. Every other state, including
            // any not named here, falls through to the third string.
            DialogTitle(
              when (state) {
                VoiceModelState.Verifying -> {
                  "\u0628\u0631\u0631\u0633\u06cc \u0627\u0645\u0646\u06cc\u062a \u0628\u0633\u062a\u0647 \u06af\u0641\u062a\u0627\u0631"
                }

                VoiceModelState.Installing -> {
                  "\u0646\u0635\u0628 \u0628\u0633\u062a\u0647 \u06af\u0641\u062a\u0627\u0631 \u0622\u0641\u0644\u0627\u06cc\u0646"
                }

                else -> {
                  "\u062f\u0631 \u062d\u0627\u0644 \u062f\u0627\u0646\u0644\u0648\u062f \u0628\u0633\u062a\u0647 \u06af\u0641\u062a\u0627\u0631"
                }
              },
              composer,
              0,
            )
            // Closes the trace event opened at the top when tracing is active.
            if (isTraceInProgress()) {
              traceEventEnd()
            }
        }
      }
}
