/*
 * Takes the title's scale from its current value to 1 after the title entry delay. The timing
 * matches the offset and rotation functions, so all three stay in step when run concurrently.
 */
package com.galtator.app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

internal suspend fun animateTitleScale(titleScale: Animatable<Float, AnimationVector1D>) {
    delay(SplashTiming.TitleEntryStart)
    titleScale.animateTo(
        targetValue = 1f,
        animationSpec = tween(durationMillis = SplashTiming.TitleEntryDuration, easing = PremiumArrivalEasing)
    )
}
