/*
 * Lets screens place a Material Scaffold over a shared painted background by making the scaffold's
 * container transparent and its default content colour white.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * A Scaffold with a clear container, so the GaltaTorBackground drawn behind it stays visible.
 */
@Composable
fun GaltaTorScaffold(
    topBar: @Composable () -> Unit = {},
    content: @Composable (PaddingValues) -> Unit
) {
    // content receives the scaffold's inner padding, which accounts for the top bar's height.
    Scaffold(topBar = topBar, containerColor = Color.Transparent, contentColor = Color.White, content = content)
}
