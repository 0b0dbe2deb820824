/*
 * File-private pairing of a label and value with an optional icon that defaults to null.
 */
package com.galtator.app.ui.screens

import androidx.compose.ui.graphics.vector.ImageVector

private data class ReminderCompactDetail(
    val label: String,
    val value: String,
    val icon: ImageVector? = null
)
