package com.galtator.app.ui.screens

import androidx.compose.runtime.Composable
import com.galtator.app.ui.components.GaltaTorBackground

@Composable
fun AuthBootstrapScreen() {
    // Passes an empty content block, so nothing is placed over GaltaTorBackground.
    GaltaTorBackground {
    }
}
