/*
 * Renders one case row of a lazy list. It casts the element at the index to CollaborationCaseUi,
 * looks up the selected member's active grant for that case in the shared UI state, and passes a
 * summary plus four remembered click handlers to CaseGrantCard. Each handler calls one of the
 * constructor callbacks with this case, and the two test handlers differ only in the
 * CaseCapability they pass.
 */
package com.galtator.app.ui.screens.collaboration

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galtator.app.domain.collaboration.CaseCapability
import com.galtator.app.ui.model.CollaborationCaseUi
import com.galtator.app.ui.viewmodel.CollaborationUiState

class CaseItemContent(
    private val items: List<Any?>,
    private val state: CollaborationUiState,
    private val onGrantCase: (CollaborationCaseUi) -> Unit,
    private val onRevokeCase: (CollaborationCaseUi) -> Unit,
    private val onTestPermission: (CollaborationCaseUi, CaseCapability) -> Unit
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int) {
        sourceInformation(p3, "C152@7074L22:LazyDsl.kt#428nma")
        val index = p2
        var dirty = p4
        // The bits masked by 6 describe the scope and the bits masked by 48 describe the index,
        // and each is computed here only when the caller left it zero.
        if (p4 and 6 == 0) {
            dirty = dirty or if (p3.changed(p1)) 4 else 2
        }
        if (p4 and 48 == 0) {
            dirty = dirty or if (p3.changed(index)) 32 else 16
        }
        // Skipping needs the low bit clear and the unchanged markers set, so the card and its
        // handlers stay as they were.
        if (dirty and 147 == 146 && p3.skipping) {
            p3.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
        }
        // The list must hold a CollaborationCaseUi at this index, or the cast throws.
        val item = items[index] as CollaborationCaseUi
        p3.startReplaceGroup(-422693503)
        // Takes the first active grant whose caseId matches, or null when there is none, which
        // leaves grantSummary null. Example: levelTitle Editor and capabilitySummary Read only
        // give Editor • Read only.
        val currentGrant = state.selectedMemberGrants.find { it.caseId == item.id && it.isActive }
        val grantSummary = currentGrant?.let { "${it.levelTitle} • ${it.capabilitySummary}" }
        // Each handler is remembered and recreated only when its callback or the case changes
        p3.startReplaceGroup(402016423)
        // Using or rather than || keeps both changed checks running on each pass, so the composer
        // sees the same sequence of compared values.
        val grantInvalid = p3.changed(onGrantCase) or p3.changed(item)
        var onGrant = p3.rememberedValue()
        // Composer.Empty marks the first composition, when nothing has been remembered yet.
        if (grantInvalid || onGrant === Composer.Empty) {
            onGrant = { onGrantCase(item) }
            p3.updateRememberedValue(onGrant)
        }
        p3.endReplaceGroup()
        p3.startReplaceGroup(402018632)
        val revokeInvalid = p3.changed(onRevokeCase) or p3.changed(item)
        var onRevoke = p3.rememberedValue()
        if (revokeInvalid || onRevoke === Composer.Empty) {
            onRevoke = { onRevokeCase(item) }
            p3.updateRememberedValue(onRevoke)
        }
        p3.endReplaceGroup()
        p3.startReplaceGroup(402020971)
        val testWriteInvalid = p3.changed(onTestPermission) or p3.changed(item)
        var onTestWrite = p3.rememberedValue()
        if (testWriteInvalid || onTestWrite === Composer.Empty) {
            onTestWrite = { onTestPermission(item, CaseCapability.WRITE) }
            p3.updateRememberedValue(onTestWrite)
        }
        p3.endReplaceGroup()
        p3.startReplaceGroup(402024490)
        // This is the same check as for the write handler, but in its own group, so each lambda
        // keeps its own remembered slot.
        val testLawyerInvalid = p3.changed(onTestPermission) or p3.changed(item)
        var onTestLawyer = p3.rememberedValue()
        if (testLawyerInvalid || onTestLawyer === Composer.Empty) {
            onTestLawyer = { onTestPermission(item, CaseCapability.COLLABORATE) }
            p3.updateRememberedValue(onTestLawyer)
        }
        p3.endReplaceGroup()
        CaseGrantCard(
            item = item,
            currentGrantSummary = grantSummary,
            onGrant = onGrant as () -> Unit,
            onRevoke = onRevoke as () -> Unit,
            onTestWrite = onTestWrite as () -> Unit,
            onTestLawyer = onTestLawyer as () -> Unit,
            composer = p3,
            changed = 0
        )
        // Closes the group opened before the grant lookup, since every start must be matched
        // before returning.
        p3.endReplaceGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
