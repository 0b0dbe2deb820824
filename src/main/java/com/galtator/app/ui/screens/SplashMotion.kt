/*
 * Groups Float constants whose names point to scales, offsets, rotations and sweep intensities;
 * the object is private, so only code in this file can read them.
 */
package com.galtator.app.ui.screens

private object SplashMotion {
    const val CameraDistance = 28f
    const val LogoStartScale = 0.18f
    const val LogoSweepIntensity = 0.9f
    const val SubtitleStartOffset = 34f
    const val TitleImpactPeakScale = 1.026f
    const val TitleStartOffset = 92f
    const val TitleStartRotationY = 56f
    const val TitleStartScale = 0.92f
    const val TitleSweepIntensity = 1.28f
}
