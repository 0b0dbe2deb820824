/*
 * Renders one row of the list of passive cases: the index selects a case from passiveCases, its
 * client's display name is looked up, and both go to CaseOfficeListCard together with two
 * remembered callbacks. The star callback sends the case id with isImportant negated, and the
 * click callback sends the id. Both callbacks are rebuilt only if their handler or the case
 * changes. When neither the index nor anything else reported has changed and the composer allows
 * it, the row keeps its previous output.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galtator.app.ui.model.LegalCaseUi
import com.galtator.app.ui.model.LegalClientUi

internal class PassiveCaseItem(
    private val passiveCases: List<LegalCaseUi>,
    private val clients: List<LegalClientUi>,
    private val onToggleImportant: (Long, Boolean) -> Unit,
    private val onCaseClick: (Long) -> Unit
) : Function4<LazyItemScope, Int, Composer?, Int, Unit> {
    override fun invoke(`$this$items`: LazyItemScope, index: Int, composer: Composer?, changed: Int) {
        var `$dirty` = changed
        if ((changed and 48) == 0) {
            // If changed carries no verdict on index, the composer is asked: 16 means the index is
            // unchanged and 32 means it changed.
            `$dirty` = `$dirty` or if (composer!!.changed(index)) 32 else 16
        }
        // Skip test: dirty masked with 145 must equal 144, for example 128 plus 16 for an
        // unchanged index, and the composer must allow skipping.
        if ((`$dirty` and 145) != 144 || !composer!!.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    117159712,
                    `$dirty`,
                    -1,
                    "com.galtator.app.ui.screens.CaseFileDashboardScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CaseFileDashboardScreen.kt:247)"
                )
            }
            // An index past the end of passiveCases throws IndexOutOfBoundsException.
            val `case` = passiveCases[index]
            // Name of the client the case belongs to, empty when none matches
            val clientName = clients
                .firstOrNull { `case`.clientId != null && it.id == `case`.clientId }?.displayName
                .orEmpty()
            // Callbacks are remembered until the handler or the case changes
            composer!!.startReplaceGroup(142402165)
            // The non-short-circuit `or` makes both changed() calls run, so the remembered slots
            // stay aligned on every pass.
            val toggleInvalid = composer.changed(onToggleImportant) or composer.changed(`case`)
            var onToggle = composer.rememberedValue()
            // A missing slot value (Composer.Empty) or a changed input forces a new lambda over
            // the current case.
            if (toggleInvalid || onToggle === Composer.Empty) {
                onToggle = { toggleImportant(onToggleImportant, `case`) }
                composer.updateRememberedValue(onToggle)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(142404860)
            val clickInvalid = composer.changed(onCaseClick) or composer.changed(`case`)
            var onClick = composer.rememberedValue()
            if (clickInvalid || onClick === Composer.Empty) {
                // Captures this case, so the click reports its id even if the list is reordered
                // later.
                onClick = { openCase(onCaseClick, `case`) }
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceGroup()
            // The card gets `$changed` = 0, so it checks its own arguments for changes.
            CaseOfficeListCard(
                item = `case`,
                clientName = clientName,
                onToggleImportant = onToggle as () -> Unit,
                onClick = onClick as () -> Unit,
                composer = composer,
                `$changed` = 0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer!!.skipToGroupEnd()
        }
    }

    companion object {
        private fun toggleImportant(onToggleImportant: (Long, Boolean) -> Unit, `case`: LegalCaseUi): Unit =
            onToggleImportant(`case`.id, !`case`.isImportant)

        private fun openCase(onCaseClick: (Long) -> Unit, `case`: LegalCaseUi): Unit =
            onCaseClick(`case`.id)
    }
}
