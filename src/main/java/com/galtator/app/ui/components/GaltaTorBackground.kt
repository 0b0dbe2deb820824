/*
 * A Box fills the screen with a top-to-bottom gradient and stacks the caller's content on top of
 * it.
 */
package com.galtator.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import com.galtator.app.ui.theme.GaltaTorColors

/** Full-screen backdrop of the active palette (depth900 fading to depth950) behind a screen's content. */
@Composable
fun GaltaTorBackground(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    // The caller's modifier comes first, followed by fillMaxSize and the background. The gradient
    // runs from navy900 at the top to navy950 at the bottom.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(GaltaTorColors.navy900, GaltaTorColors.navy950))),
        content = content,
    )
}
