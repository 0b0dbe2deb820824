/*
 * Shows the dialog title "Enable offline voice input" through DialogTitle.
 */
package com.galtator.app.ui.components

import androidx.compose.runtime.Composable

@Composable
internal fun VoiceInputActionLambda3() {
    DialogTitle("فعال‌سازی ورود صوتی آفلاین")
}
