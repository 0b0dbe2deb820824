/*
 * Fades the title's alpha to 1 after the title entry delay. It uses its own alpha duration instead
 * of the title entry duration shared by the offset, rotation and scale functions.
 */
package com.galtator.app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

internal suspend fun animateTitleAlpha(titleAlpha: Animatable<Float, AnimationVector1D>) {
    delay(SplashTiming.TitleEntryStart)
    titleAlpha.animateTo(
        targetValue = 1f,
        animationSpec = tween(durationMillis = SplashTiming.TitleAlphaDuration, easing = LinearOutSlowInEasing)
    )
}
