/*
 * Draws the 20dp eye icon for a visibility toggle, tinted with the theme's secondary text colour,
 * and is called like a composable function through its invoke operator.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galtator.app.ui.theme.GaltaTorColors

private class LawyerQuickSignupVisibilityIcon(
    private val visible: Boolean,
) {
    @Composable
    operator fun invoke() {
        // The icon shows the opposite of the state: VisibilityOff while visible is true and
        // Visibility otherwise. A null contentDescription gives the icon no spoken label.
        Icon(
            imageVector = if (visible) Icons.Outlined.VisibilityOff else Icons.Outlined.Visibility,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = GaltaTorColors.textSecondary,
        )
    }
}
