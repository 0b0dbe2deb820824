/*
 * Renders one member row of a lazy list. It casts the element at the index to WorkspaceMemberUi
 * and marks it selected when its id equals state.selectedMemberId. It then gives MemberCard a
 * remembered click handler that reports the member's id to onSelectMember.
 */
package com.galtator.app.ui.screens.collaboration

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galtator.app.ui.model.WorkspaceMemberUi
import com.galtator.app.ui.viewmodel.CollaborationUiState

class MemberItemContent(
    private val items: List<Any?>,
    private val state: CollaborationUiState,
    private val onSelectMember: (Long) -> Unit
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int) {
        sourceInformation(p3, "C152@7074L22:LazyDsl.kt#428nma")
        val index = p2
        var dirty = p4
        // These checks run only for slots the caller left zero in p4, and otherwise the caller's
        // change bits are kept as given.
        if (p4 and 6 == 0) {
            dirty = dirty or if (p3.changed(p1)) 4 else 2
        }
        if (p4 and 48 == 0) {
            dirty = dirty or if (p3.changed(index)) 32 else 16
        }
        // Example: p4 = 0 with an unchanged scope and index gives dirty 18, and 18 and 147 is 18,
        // not 146, so the row is still drawn.
        if (dirty and 147 == 146 && p3.skipping) {
            p3.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
        }
        // Elements must be WorkspaceMemberUi, and any other type throws here.
        val item = items[index] as WorkspaceMemberUi
        p3.startReplaceGroup(-842797756)
        val selected = item.id == state.selectedMemberId
        // Remembered click handler, recreated only when the callback or the member changes
        p3.startReplaceGroup(-581371415)
        val clickInvalid = p3.changed(onSelectMember) or p3.changed(item)
        var onClick = p3.rememberedValue()
        if (clickInvalid || onClick === Composer.Empty) {
            onClick = { onSelectMember(item.id) }
            p3.updateRememberedValue(onClick)
        }
        p3.endReplaceGroup()
        @Suppress("UNCHECKED_CAST")
        MemberCard(
            member = item,
            selected = selected,
            onClick = onClick as () -> Unit,
            composer = p3,
            changed = 0
        )
        p3.endReplaceGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
