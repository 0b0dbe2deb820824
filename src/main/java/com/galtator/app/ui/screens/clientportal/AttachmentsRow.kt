/*
 * Draws a horizontal, scrollable row of selection chips from the screen state's available
 * attachments, eight dp apart. Each chip shows the name, MIME type and size label, is marked
 * selected when its id equals the state's selected id, and reports its id through
 * onSelectAttachment when clicked.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galtator.app.ui.viewmodel.ClientPortalManagementUiState

@Composable
internal fun AttachmentsRow(
    state: ClientPortalManagementUiState,
    onSelectAttachment: (Long) -> Unit,
) {
    // One chip per available attachment, keyed by its id.
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Compose requires lazy-list keys to be unique, so two attachments sharing an id would
        // fail at runtime; if no id matches the selected one, no chip appears selected.
        items(
            state.availableAttachments,
            key = { it.id },
        ) { ui ->
            SelectionChip(
                title = ui.displayName,
                subtitle = "${ui.mimeType} • ${ui.sizeLabel}",
                selected = state.selectedAttachmentId == ui.id,
                onClick = remember(onSelectAttachment, ui) {
                    // Remembered per callback and attachment, so each chip keeps the same click
                    // object across recompositions until either input changes.
                    AttachmentSelectAction(
                        onSelectAttachment = onSelectAttachment,
                        attachment = ui,
                    )
                },
            )
        }
    }
}
