/*
 * Bundles a key, title, hint and Compose vector icon into one immutable value; equality compares
 * all four.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.ui.graphics.vector.ImageVector

internal data class RequestedDocumentCategory(
    val key: String,
    val title: String,
    val hint: String,
    val icon: ImageVector
)
