/*
 * After the subtitle entry delay, fades subtitle alpha to 1; the horizontal offset uses the same
 * start and duration, so a fade and slide launched together stay in step.
 */
package com.galtator.app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

suspend fun animateSubtitleAlpha(subtitleAlpha: Animatable<Float, AnimationVector1D>) {
    delay(SplashTiming.SubtitleEntryStart)
    subtitleAlpha.animateTo(1f, tween(SplashTiming.SubtitleEntryDuration, easing = LinearOutSlowInEasing))
}
