/*
 * Brings the title's Y rotation from the caller's starting value to 0 after the title entry delay.
 * It uses the same duration and easing as the offset and scale functions.
 */
package com.galtator.app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

internal suspend fun animateTitleRotationY(titleRotationY: Animatable<Float, AnimationVector1D>) {
    delay(SplashTiming.TitleEntryStart)
    titleRotationY.animateTo(
        targetValue = 0f,
        animationSpec = tween(durationMillis = SplashTiming.TitleEntryDuration, easing = PremiumArrivalEasing)
    )
}
