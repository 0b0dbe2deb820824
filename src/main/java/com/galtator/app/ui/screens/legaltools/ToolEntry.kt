/*
 * Holds one tool's group, texts, icon, optional badge and click action.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.ui.graphics.vector.ImageVector

internal data class ToolEntry(
    val group: ToolGroup,
    val title: String,
    val subtitle: String,
    val icon: ImageVector,
    val badge: String? = null,
    val onClick: () -> Unit
)
