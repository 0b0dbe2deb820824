/*
 * Describes an external service by its title, icon and URL.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.ui.graphics.vector.ImageVector

internal data class SanaExternalService(
    val title: String,
    val icon: ImageVector,
    val url: String
)
