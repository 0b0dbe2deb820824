/*
 * Plays a one-shot pulse on the logo. After a fixed 1,660 ms wait, the value rises and then falls,
 * so the caller is suspended for about 2,080 ms in total (1,660 + 120 + 300).
 */
package com.galtator.app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

internal suspend fun animateLogoPulse(logoPulse: Animatable<Float, AnimationVector1D>) {
    // Short rise to full strength, then a slower fade back down.
    delay(1_660)
    logoPulse.animateTo(
        targetValue = 1f,
        animationSpec = tween(durationMillis = 120, easing = LinearOutSlowInEasing)
    )
    // This step starts from wherever the rise stopped, normally 1, and ends at 0.1 rather than 0.
    logoPulse.animateTo(
        targetValue = 0.1f,
        animationSpec = tween(durationMillis = 300, easing = FastOutSlowInEasing)
    )
}
