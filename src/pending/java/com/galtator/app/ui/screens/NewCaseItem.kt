/*
 * Emits the list entry for starting a new case: a full-width GaltaTorGlassCard whose content is
 * NewCaseCardContent wrapping onNewCase. rememberComposableLambda stores that content under a
 * fixed key in the composer, so the card receives a stable content object across recompositions
 * instead of a new one each pass.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import com.galtator.app.ui.components.GaltaTorGlassCard

internal class NewCaseItem(
    private val onNewCase: () -> Unit
) : Function3<LazyItemScope, Composer?, Int, Unit> {
    override fun invoke(`$this$item`: LazyItemScope, composer: Composer?, changed: Int) {
        // Skips only if changed masked with 17 equals 16 and the composer allows skipping.
        if ((changed and 17) == 16 && composer!!.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -125145504,
                    changed,
                    -1,
                    "com.galtator.app.ui.screens.CaseFileDashboardScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CaseFileDashboardScreen.kt:207)"
                )
            }
            // Only modifier and content are given, so all other card parameters keep their
            // defaults.
            GaltaTorGlassCard(
                modifier = Modifier.fillMaxWidth(),
                content = rememberComposableLambda(
                    -1815781354,
                    true,
                    NewCaseCardContent(onNewCase),
                    composer,
                    54
                ),
                composer = composer,
                `$changed` = 24582,
                `$default` = 14
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
