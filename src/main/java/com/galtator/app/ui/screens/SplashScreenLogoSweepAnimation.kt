/*
 * Moves the logo sweep value at constant speed to 1, but only after the sweep start delay has
 * passed. The call returns once the sweep completes.
 */
package com.galtator.app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

internal suspend fun animateLogoSweep(logoSweep: Animatable<Float, AnimationVector1D>) {
    // The delay can be cancelled, so cancelling the caller's coroutine during the wait skips the
    // sweep entirely.
    delay(SplashTiming.LogoSweepStart)
    logoSweep.animateTo(
        targetValue = 1f,
        animationSpec = tween(durationMillis = SplashTiming.LogoSweepDuration, easing = LinearEasing)
    )
}
