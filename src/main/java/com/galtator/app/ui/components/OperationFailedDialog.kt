/*
 * Shows a modal error dialog with a fixed title in the error colour, the caller's message centred
 * below it and a single confirm button.
 */
package com.galtator.app.ui.components

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

@Composable
fun OperationFailedDialog(
    message: String,
    onDismiss: () -> Unit,
) {
    // An outside tap, a back press and the confirm button all call onDismiss. The dialog keeps no
    // visibility state of its own, so it stays up until the caller stops composing it.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            GaltaTorPrimaryButton(text = "متوجه شدم", onClick = onDismiss)
        },
        title = { OperationFailedTitle() },
        text = {
            GaltaTorText(
                message,
                color = GaltaTorColors.textSecondary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
        },
        shape = RoundedCornerShape(22.dp),
        containerColor = GaltaTorColors.glassSurfaceStrong,
    )
}

/**
 * The title text is fixed, so every failure shows the same heading.
 */
@Composable
private fun OperationFailedTitle() {
    GaltaTorText(
        "عملیات انجام نشد",
        color = GaltaTorColors.error,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.titleMedium,
    )
}
