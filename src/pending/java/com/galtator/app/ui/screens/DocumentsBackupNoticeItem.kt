/*
 * Shows the backup notice as a list item, forwarding the open-backup callback and the backed-up
 * flag directly without remembered state. The flag is fixed when this object is built, so the
 * notice reflects a new value only when a new item instance is supplied.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.galtator.app.ui.components.GaltaTorDocumentBackupNotice

internal class DocumentsBackupNoticeItem(
    private val onOpenBackup: Function0<Unit>,
    private val documentsBackedUp: Boolean,
) : Function3<LazyItemScope, Composer, Int, Unit> {
  override fun invoke(
    `$this$item`: LazyItemScope,
    `$composer`: Composer,
    `$changed`: Int,
  ) {
    var `$dirty` = `$changed`
    // Same skip test as the other hub items: the notice stays as it was only when ($changed and
    // 17) equals 16 and the composer is skipping.
    if (`$changed` and 17 == 16 && `$composer`.skipping) {
      `$composer`.skipToGroupEnd()
      return
    } else {
      if (isTraceInProgress()) {
        traceEventStart(1740173915,
            `$dirty`, -1, "com.galtator.app.ui.screens.DocumentsHubRoute.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DocumentsHubScreen.kt:160)")
      }
      // Modifier and the following flag are left at their defaults (mask 6).
      GaltaTorDocumentBackupNotice(onOpenBackup, null, false, documentsBackedUp, `$composer`, 0, 6)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
