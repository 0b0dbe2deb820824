/*
 * Renders one row of a lazy list by casting the element at the given index to PermissionAuditUi
 * and drawing an AuditCard for it, and skips that work when the composer reports nothing changed.
 */
package com.galtator.app.ui.screens.collaboration

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galtator.app.ui.model.PermissionAuditUi

class AuditItemContent(
    private val items: List<Any?>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int) {
        sourceInformation(p3, "C152@7074L22:LazyDsl.kt#428nma")
        val index = p2
        var dirty = p4
        // When the caller left the bits masked by 6 at zero, dirty records whether the scope
        // changed (4) or not (2).
        if (p4 and 6 == 0) {
            dirty = dirty or if (p3.changed(p1)) 4 else 2
        }
        if (p4 and 48 == 0) {
            dirty = dirty or if (p3.changed(index)) 32 else 16
        }
        // Example: p4 = 128 with an unchanged scope and index gives dirty 146, and 146 and 147 is
        // 146, so a skipping composer jumps past the body.
        if (dirty and 147 == 146 && p3.skipping) {
            p3.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
        }
        // Any element of another type at this index throws ClassCastException here.
        val item = items[index] as PermissionAuditUi
        p3.startReplaceGroup(-840741433)
        AuditCard(
            auditItem = item,
            composer = p3,
            changed = 0
        )
        p3.endReplaceGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
