/*
 * Waits until the divider's scheduled start, then eases its progress value to 1 over the
 * configured divider duration, suspending the caller until finished.
 */
package com.galtator.app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

suspend fun animateDividerProgress(dividerProgress: Animatable<Float, AnimationVector1D>) {
    delay(SplashTiming.DividerStart)
    dividerProgress.animateTo(1f, tween(SplashTiming.DividerDuration, easing = FastOutSlowInEasing))
}
