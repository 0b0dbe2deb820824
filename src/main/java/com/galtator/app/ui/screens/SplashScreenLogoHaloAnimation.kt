/*
 * Suspends while the halo value eases from its current value to 0.66 over the logo entry duration.
 * It returns only after that tween finishes.
 */
package com.galtator.app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

internal suspend fun animateLogoHalo(logoHalo: Animatable<Float, AnimationVector1D>) {
    logoHalo.animateTo(
        targetValue = 0.66f,
        animationSpec = tween(durationMillis = SplashTiming.LogoEntryDuration, easing = FastOutSlowInEasing)
    )
}
