/*
 * Waits a fixed 2840 ms, not a SplashTiming value, then ramps the title bloom at constant speed to
 * 1 over the configured bloom duration.
 */
package com.galtator.app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

suspend fun animateTitleBloom(titleBloom: Animatable<Float, AnimationVector1D>) {
    delay(2840)
    titleBloom.animateTo(1f, tween(SplashTiming.TitleBloomDuration, easing = LinearEasing))
}
