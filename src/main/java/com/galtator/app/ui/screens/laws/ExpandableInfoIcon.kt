/*
 * Draws a small chevron that points up when open is true and down otherwise. It is tinted with the
 * caller's accent color, and its null content description marks it as decorative for accessibility
 * services.
 */
package com.galtator.app.ui.screens.laws

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ExpandLess
import androidx.compose.material.icons.outlined.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
private fun ExpandableInfoIcon(open: Boolean, accent: Color) {
    Icon(if (open) Icons.Outlined.ExpandLess else Icons.Outlined.ExpandMore, null, Modifier.padding(5.dp).size(17.dp), tint = accent)
}
