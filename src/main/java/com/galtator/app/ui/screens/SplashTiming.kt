/*
 * Start offsets for the splash steps are Long, the type delay takes, while durations are Int, the
 * type tween takes. Each start is measured from when the helpers launch.
 */
package com.galtator.app.ui.screens

/**
 * Timing of the splash sequence, in milliseconds.
 */
internal object SplashTiming {
    const val LogoSweepStart = 1_660L
    const val LogoEntryDuration = 1_600
    const val LogoSweepDuration = 500

    const val TitleEntryStart = 1_940L
    const val TitleAlphaDuration = 760
    const val TitleEntryDuration = 860
    const val TitleSweepStart = 2_882L
    const val TitleSweepDuration = 730
    /**
     * This start is 42 ms before TitleSweepStart, so the bump is already under way when the sweep
     * begins.
     */
    const val TitleImpactStart = 2_840L
    const val TitleBloomDuration = 390

    const val SubtitleEntryStart = 3_160L
    const val SubtitleEntryDuration = 450

    const val TotalDuration = 4_250L
    const val DividerStart = 3_480L
    const val DividerDuration = 280
}
