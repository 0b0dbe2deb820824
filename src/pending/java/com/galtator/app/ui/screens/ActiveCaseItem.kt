/*
 * Renders one row of the active cases list: from the index it takes a case out of
 * visibleActiveCases, finds the matching client's display name and shows the case in a
 * CaseOfficeListCard. Two callbacks are kept in the composer's remembered slots, so the card gets
 * the same lambda objects across recompositions as long as the handlers and the case stay equal.
 * The star action sends the case id with its importance flag flipped, and a click sends the case
 * id. If the composer reports nothing changed, the whole row is skipped.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galtator.app.ui.model.LegalCaseUi
import com.galtator.app.ui.model.LegalClientUi

/**
 * The lazy list calls each instance once per row with that row's index; the three lists and
 * handlers are fixed when the instance is built.
 */
internal class ActiveCaseItem(
    private val visibleActiveCases: List<LegalCaseUi>,
    private val clients: List<LegalClientUi>,
    private val onToggleImportant: (Long, Boolean) -> Unit,
    private val onCaseClick: (Long) -> Unit
) : Function4<LazyItemScope, Int, Composer?, Int, Unit> {
    override fun invoke(`$this$items`: LazyItemScope, index: Int, composer: Composer?, changed: Int) {
        var `$dirty` = changed
        if ((changed and 48) == 0) {
            // If neither bit of 48 is set in changed, the composer is asked about index: an
            // unchanged index adds 16 and a changed one adds 32.
            `$dirty` = `$dirty` or if (composer!!.changed(index)) 32 else 16
        }
        // The row is skipped only if dirty masked with 145 equals exactly 144 and the composer
        // allows skipping; for example changed = 128 with an unchanged index gives 144, so the row
        // is not re-emitted.
        if ((`$dirty` and 145) != 144 || !composer!!.skipping) {
            // Trace markers are written only while a trace is recording, and the end marker below
            // closes this start.
            if (isTraceInProgress()) {
                traceEventStart(
                    68047758,
                    `$dirty`,
                    -1,
                    "com.galtator.app.ui.screens.CaseFileDashboardScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CaseFileDashboardScreen.kt:217)"
                )
            }
            // Direct indexing throws IndexOutOfBoundsException if the index is past the end of
            // visibleActiveCases.
            val `case` = visibleActiveCases[index]
            // Name of the client the case belongs to, empty when none matches
            val clientName = clients
                .firstOrNull { `case`.clientId != null && it.id == `case`.clientId }?.displayName
                .orEmpty()
            // Callbacks are remembered until the handler or the case changes
            composer!!.startReplaceGroup(142359637)
            // Uses `or`, not `||`, so both changed() calls always run; each one records its
            // argument in a slot, and skipping one would misalign the slots on the next pass.
            val toggleInvalid = composer.changed(onToggleImportant) or composer.changed(`case`)
            var onToggle = composer.rememberedValue()
            // Composer.Empty means nothing is stored yet, as on the first composition; a rebuilt
            // lambda captures the current case, so a stale copy would flip an outdated importance
            // value.
            if (toggleInvalid || onToggle === Composer.Empty) {
                onToggle = { toggleImportant(onToggleImportant, `case`) }
                composer.updateRememberedValue(onToggle)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(142362332)
            val clickInvalid = composer.changed(onCaseClick) or composer.changed(`case`)
            var onClick = composer.rememberedValue()
            if (clickInvalid || onClick === Composer.Empty) {
                // Captures the current case so the handler receives that case's id.
                onClick = { openCase(onCaseClick, `case`) }
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceGroup()
            // `$changed` = 0 gives the card no stability hints, so it compares each argument
            // itself.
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
            // Keeps everything this row emitted on the previous pass.
            composer!!.skipToGroupEnd()
        }
    }

    companion object {
        /**
         * Passes the negated flag, so a case with isImportant = true yields (id, false) and the
         * handler receives the requested new state, not the current one.
         */
        private fun toggleImportant(onToggleImportant: (Long, Boolean) -> Unit, `case`: LegalCaseUi): Unit =
            onToggleImportant(`case`.id, !`case`.isImportant)

        private fun openCase(onCaseClick: (Long) -> Unit, `case`: LegalCaseUi): Unit =
            onCaseClick(`case`.id)
    }
}
