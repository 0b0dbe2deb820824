/*
 * Shows the dialog title "Preparing the Persian model" through DialogTitle.
 */
package com.galtator.app.ui.components

import androidx.compose.runtime.Composable

@Composable
internal fun VoiceInputActionLambda7() {
    DialogTitle("آماده‌سازی مدل فارسی")
}
