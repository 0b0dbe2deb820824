/*
 * Eases the logo scale from whatever value the caller's Animatable holds to 1, starting at once
 * because there is no delay, over the logo entry duration.
 */
package com.galtator.app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

suspend fun animateLogoScale(logoScale: Animatable<Float, AnimationVector1D>) {
    logoScale.animateTo(
        targetValue = 1f,
        animationSpec = tween(SplashTiming.LogoEntryDuration, easing = FastOutSlowInEasing)
    )
}
