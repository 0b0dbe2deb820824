/*
 * After the configured sweep start delay, moves the title sweep from its current value to 1, and
 * linear easing keeps its rate constant throughout.
 */
package com.galtator.app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

suspend fun animateTitleSweep(titleSweep: Animatable<Float, AnimationVector1D>) {
    delay(SplashTiming.TitleSweepStart)
    titleSweep.animateTo(1f, tween(SplashTiming.TitleSweepDuration, easing = LinearEasing))
}
