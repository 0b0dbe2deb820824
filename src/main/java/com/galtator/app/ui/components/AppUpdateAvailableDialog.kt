/*
 * Holds the update dialog wrapper, plus composables for a list of notes and for the download and
 * later labels.
 */
package com.galtator.app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.galtator.app.notifications.GaltaTorAppRelease
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

/** Offers a newer release: onUpdate opens the official download page, onDismiss defers it. */
@Composable
fun AppUpdateAvailableDialog(
    release: GaltaTorAppRelease,
    onUpdate: () -> Unit,
    onDismiss: () -> Unit,
) {
    // usePlatformDefaultWidth set to false lets the content choose its own width. A back press or
    // a tap outside the dialog calls onDismiss.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        AppUpdateAvailableDialogContent(release, onUpdate, onDismiss, release.releaseNotesFa)
    }
}

/** The release notes, one bulleted line each. */
@Composable
internal fun ReleaseNotesContent(notes: List<String>) {
    // Notes are start-aligned, 6dp apart, inside 14dp of padding, with a 22sp line height.
    Column(Modifier.fillMaxWidth().padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // An empty list still shows the padded, empty column.
        notes.forEach { note ->
            GaltaTorText("• $note", color = GaltaTorColors.textSecondary, fontSize = 14.sp, textAlign = TextAlign.Start, lineHeight = 22.sp)
        }
    }
}

/**
 * The labels go through GaltaTorText, so when English is chosen their text comes from
 * GaltaTorEnglish.
 */
@Composable
internal fun AppUpdateDownloadLabel() {
    GaltaTorText("دریافت نسخه جدید", color = GaltaTorColors.navy950, fontSize = 16.sp, fontWeight = FontWeight.Black)
}

@Composable
internal fun AppUpdateDismissLabel() {
    GaltaTorText("بعداً", color = GaltaTorColors.textSecondary, fontSize = 15.sp, fontWeight = FontWeight.Bold)
}
