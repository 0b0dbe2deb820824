/*
 * Value holder pairing an alert's priority, label, Compose color and warning flag.
 */
package com.galtator.app.ui.screens

import androidx.compose.ui.graphics.Color

internal data class ReminderAlertStyle(
    val priority: Int,
    val label: String,
    val color: Color,
    val isWarning: Boolean
)
