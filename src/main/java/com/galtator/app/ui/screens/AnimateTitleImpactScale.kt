/*
 * Gives the title a short impact bump: it waits until TitleImpactStart, overshoots the scale to
 * 1.026, dips to 0.997, then settles at exactly 1.
 */
package com.galtator.app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

internal suspend fun animateTitleImpactScale(
    titleImpactScale: Animatable<Float, AnimationVector1D>,
) {
    delay(SplashTiming.TitleImpactStart)
    // Each animateTo suspends until finished, so the steps run in turn: 72 + 92 + 130 = 294 ms,
    // settling at 2,840 + 294 = 3,134 ms.
    titleImpactScale.animateTo(1.026f, tween(72, easing = LinearOutSlowInEasing))
    titleImpactScale.animateTo(0.997f, tween(92, easing = FastOutSlowInEasing))
    titleImpactScale.animateTo(1f, tween(130, easing = FastOutSlowInEasing))
}
