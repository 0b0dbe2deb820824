package com.galtator.app.ui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object GaltaTorRadius {
    val Small: Dp = 10.dp
    val Medium: Dp = 16.dp
    val Large: Dp = 24.dp
    val XLarge: Dp = 32.dp
    /**
     * Compose clamps a corner radius to half the shorter side, so 999.dp fully rounds the ends at
     * usual sizes.
     */
    val Pill: Dp = 999.dp

    // The same tokens under the names that the screens read.
    @get:JvmName("aliasLarge") val large get() = Large
    @get:JvmName("aliasMedium") val medium get() = Medium
    @get:JvmName("aliasPill") val pill get() = Pill
    @get:JvmName("aliasSmall") val small get() = Small
}
