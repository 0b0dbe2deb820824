package com.galtator.app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

suspend fun animateDividerGlow(dividerGlow: Animatable<Float, AnimationVector1D>) {
    // Starts 90 ms into the divider fill, so the flash peaks at 3660 ms.
    delay(3570)
    // Brief flash to full glow, then settle to a dim resting level
    dividerGlow.animateTo(1f, tween(90, easing = LinearOutSlowInEasing))
    // Glow rests at 0.28 once this returns at 3820 ms.
    dividerGlow.animateTo(0.28f, tween(160, easing = FastOutSlowInEasing))
}
