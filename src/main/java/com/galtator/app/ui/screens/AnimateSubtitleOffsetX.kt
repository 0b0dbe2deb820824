/*
 * Slides the subtitle horizontally to its resting offset of 0, with the same start delay and
 * duration as the subtitle fade.
 */
package com.galtator.app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

suspend fun animateSubtitleOffsetX(subtitleOffsetX: Animatable<Float, AnimationVector1D>) {
    delay(SplashTiming.SubtitleEntryStart)
    subtitleOffsetX.animateTo(0f, tween(SplashTiming.SubtitleEntryDuration, easing = PremiumArrivalEasing))
}
