/*
 * Slides the title horizontally to 0 after the title entry delay. Its delay, duration and easing
 * match the rotation and scale functions, so if they are launched together they finish together.
 */
package com.galtator.app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

internal suspend fun animateTitleOffsetX(titleOffsetX: Animatable<Float, AnimationVector1D>) {
    delay(SplashTiming.TitleEntryStart)
    titleOffsetX.animateTo(
        targetValue = 0f,
        animationSpec = tween(durationMillis = SplashTiming.TitleEntryDuration, easing = PremiumArrivalEasing)
    )
}
