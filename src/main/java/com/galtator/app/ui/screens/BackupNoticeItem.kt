/*
 * Wraps the document backup notice as a lazy-list item: the constructor captures the open-backup
 * callback and the backed-up flag, and invoke renders GaltaTorDocumentBackupNotice with them.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galtator.app.ui.components.GaltaTorDocumentBackupNotice

internal class BackupNoticeItem(onOpenBackup: () -> Unit, documentsBackedUp: Boolean) {
    private val onOpenBackup: () -> Unit = onOpenBackup;
    private val documentsBackedUp: Boolean = documentsBackedUp;

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // Passes the plain Modifier companion, so the notice gets no extra layout changes from
        // this item.
        GaltaTorDocumentBackupNotice(
            this.onOpenBackup,
            Modifier,
            true,
            this.documentsBackedUp
        )
    }
}
