package com.galtator.app.ui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Every step is a multiple of 4.dp: 4, 8, 12, 16, 24, 32.
 */
object GaltaTorSpacing {
    val XS: Dp = 4.dp
    val S: Dp = 8.dp
    val M: Dp = 12.dp
    val L: Dp = 16.dp
    val XL: Dp = 24.dp
    val XXL: Dp = 32.dp

    // The same tokens under the names that the screens read.
    @get:JvmName("aliasL") val l get() = L
    @get:JvmName("aliasM") val m get() = M
    @get:JvmName("aliasS") val s get() = S
    @get:JvmName("aliasXl") val xl get() = XL

    // Settings pages: outer padding, the gap under the header and the gap between items.
    val page get() = L
    val compact get() = S
    val element get() = M
}
