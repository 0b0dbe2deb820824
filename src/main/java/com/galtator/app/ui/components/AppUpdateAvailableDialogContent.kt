/*
 * Builds the card for the app update dialog: a full-width, rounded, gold-bordered card with a
 * height cap and room kept for the keyboard. The release, both callbacks and the notes are passed
 * on unchanged to AppUpdateDialogCardContent, which draws everything inside.
 */
package com.galtator.app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp

import com.galtator.app.notifications.GaltaTorAppRelease
import com.galtator.app.ui.theme.GaltaTorColors

// Card shown inside the update dialog, bordered in gold and kept above the keyboard.
@Composable
internal fun AppUpdateAvailableDialogContent(
    release: GaltaTorAppRelease,
    onDownload: () -> Unit,
    onDismiss: () -> Unit,
    notes: List<String>,
) {
    // The 680dp height cap applies inside the 20/24dp outer margins. imePadding comes after the
    // cap, so the keyboard inset is taken from within those 680dp. The shadow uses the same 28dp
    // shape as the card so it follows the rounded corners.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 24.dp)
            .heightIn(max = 680.dp)
            .imePadding()
            .shadow(
                elevation = 16.dp,
                shape = RoundedCornerShape(28.dp),
            ),
        shape = RoundedCornerShape(28.dp),
        colors = CardDefaults.cardColors(
            containerColor = GaltaTorColors.dialogSurface,
        ),
        border = BorderStroke(
            width = 1.5.dp,
            color = GaltaTorColors.borderGold.copy(alpha = 0.72f),
        ),
    ) {
        // Content() is called with the new AppUpdateDialogCardContent as its receiver, so the
        // inner layout is defined there.
        with(AppUpdateDialogCardContent(
            release = release,
            onDownload = onDownload,
            onDismiss = onDismiss,
            notes = notes,
        )) { Content() }
    }
}
