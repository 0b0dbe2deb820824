/*
 * Starts every splash animation together and keeps the caller suspended for the full sequence.
 * Each Animatable gets its own child coroutine in the receiver scope, so one slow track never
 * holds up another. Timing lives inside the helpers, as animateTitleImpactScale shows by waiting
 * for its own start, so the launch order here does not decide the visual order.
 */
package com.galtator.app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.playSplashAnimations(
    logoScale: Animatable<Float, AnimationVector1D>,
    logoHalo: Animatable<Float, AnimationVector1D>,
    logoSweep: Animatable<Float, AnimationVector1D>,
    logoPulse: Animatable<Float, AnimationVector1D>,
    titleAlpha: Animatable<Float, AnimationVector1D>,
    titleOffsetX: Animatable<Float, AnimationVector1D>,
    titleRotationY: Animatable<Float, AnimationVector1D>,
    titleScale: Animatable<Float, AnimationVector1D>,
    titleImpactScale: Animatable<Float, AnimationVector1D>,
    titleBloom: Animatable<Float, AnimationVector1D>,
    titleSweep: Animatable<Float, AnimationVector1D>,
    subtitleAlpha: Animatable<Float, AnimationVector1D>,
    subtitleOffsetX: Animatable<Float, AnimationVector1D>,
    dividerProgress: Animatable<Float, AnimationVector1D>,
    dividerGlow: Animatable<Float, AnimationVector1D>,
) {
    // launch returns at once, so all fifteen helpers begin at the same instant and their delays
    // count from there.
    launch { animateLogoScale(logoScale) }
    launch { animateLogoHalo(logoHalo) }
    launch { animateLogoSweep(logoSweep) }
    launch { animateLogoPulse(logoPulse) }
    launch { animateTitleAlpha(titleAlpha) }
    launch { animateTitleOffsetX(titleOffsetX) }
    launch { animateTitleRotationY(titleRotationY) }
    launch { animateTitleScale(titleScale) }
    launch { animateTitleImpactScale(titleImpactScale) }
    launch { animateTitleBloom(titleBloom) }
    launch { animateTitleSweep(titleSweep) }
    launch { animateSubtitleAlpha(subtitleAlpha) }
    launch { animateSubtitleOffsetX(subtitleOffsetX) }
    launch { animateDividerProgress(dividerProgress) }
    launch { animateDividerGlow(dividerGlow) }
    // Since no launch blocks, this delay also counts from that instant, so the function returns
    // 4,250 ms after the helpers began.
    delay(SplashTiming.TotalDuration)
}
