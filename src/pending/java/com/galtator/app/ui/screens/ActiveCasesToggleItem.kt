/*
 * Shows the single list entry that flips the shared showAllActive flag, passing
 * AllActiveCasesToggle the current flag value and the total number of active cases. The toggle
 * lambda is kept by the composer and replaced only when the state holder itself changes. Writing
 * the MutableState recomposes every reader of it, including this entry.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galtator.app.ui.model.LegalCaseUi

internal class ActiveCasesToggleItem(
    private val activeCases: List<LegalCaseUi>,
    private val showAllActive: MutableState<Boolean>
) : Function3<LazyItemScope, Composer?, Int, Unit> {
    override fun invoke(`$this$item`: LazyItemScope, composer: Composer?, changed: Int) {
        // The entry is skipped only if changed masked with 17 equals 16 and the composer allows
        // skipping.
        if ((changed and 17) == 16 && composer!!.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1199523388,
                    changed,
                    -1,
                    "com.galtator.app.ui.screens.CaseFileDashboardScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CaseFileDashboardScreen.kt:228)"
                )
            }
            // Reading value during composition subscribes this entry, so each flip recomposes it.
            val showAll = showAllActive.value
            // The count always covers every active case, whatever the flag is.
            val activeCount = activeCases.size
            // The toggle callback is remembered until the state holder changes
            composer!!.startReplaceGroup(142372998)
            val stateChanged = composer.changed(showAllActive)
            var onToggle = composer.rememberedValue()
            if (stateChanged || onToggle === Composer.Empty) {
                // The lambda holds the state object, not a copy of its value, so a remembered
                // instance still flips the live flag.
                onToggle = { toggle(showAllActive) }
                composer.updateRememberedValue(onToggle)
            }
            composer.endReplaceGroup()
            AllActiveCasesToggle(
                showAllActive = showAll,
                activeCount = activeCount,
                onToggle = onToggle as () -> Unit,
                composer = composer,
                `$changed` = 0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    companion object {
        private fun toggle(showAllActive: MutableState<Boolean>) {
            // Read-then-write inversion: false becomes true and true becomes false, once per tap.
            showAllActive.value = !showAllActive.value
        }
    }
}
