/*
 * Renders a cloud backup status block from a CloudBackupStatus snapshot and passes run-now taps to
 * onRunNow. The phase sets the title, its colour and the icon tint through phaseTitle and
 * phaseColor, while phaseExplanation receives the whole status. The button is locked while a run
 * is active.
 */
package com.galtator.app.ui.screens.backup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CloudDone
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtator.app.data.backup.CloudBackupPhase
import com.galtator.app.data.backup.CloudBackupStatus
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * Holds no state of its own, so the caller must pass a new status to update the display and decide
 * what onRunNow does.
 */
@Composable
internal fun CloudBackupStatusContent(status: CloudBackupStatus, onRunNow: () -> Unit) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.End
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            GaltaTorText(
                text = phaseTitle(status.phase),
                color = phaseColor(status.phase),
                fontWeight = FontWeight.Bold
            )
            // The icon has no content description, so accessibility services read only the phase
            // title beside it.
            Icon(
                imageVector = Icons.Outlined.CloudDone,
                contentDescription = null,
                tint = phaseColor(status.phase)
            )
        }
        GaltaTorText(
            text = phaseExplanation(status),
            modifier = Modifier.fillMaxWidth(),
            color = GaltaTorColors.textSecondary,
            textAlign = TextAlign.Right
        )
        // This line is left out when lastSuccessfulAtEpochMillis is null; otherwise formatDate
        // turns the epoch millis into text.
        status.lastSuccessfulAtEpochMillis?.let { lastSuccess ->
            GaltaTorText(
                text = "آخرین پشتیبان موفق: " + formatDate(lastSuccess),
                modifier = Modifier.fillMaxWidth(),
                color = GaltaTorColors.textPrimary,
                textAlign = TextAlign.Right
            )
        }
        // Disabled while a backup run is in progress
        val enabled = status.phase !in
                setOf(
                    CloudBackupPhase.PREPARING,
                    CloudBackupPhase.UPLOADING,
                    CloudBackupPhase.VERIFYING
                )
        // Because enabled is false during PREPARING, UPLOADING and VERIFYING, a tap during those
        // phases never reaches onRunNow; any other phase enables the button.
        Button(
            onClick = onRunNow,
            enabled = enabled,
            colors = ButtonDefaults.buttonColors(containerColor = GaltaTorColors.gold500),
            modifier = Modifier.fillMaxWidth()
        ) {
            GaltaTorText(text = "پشتیبان‌گیری اکنون")
        }
    }
}
