/*
 * Gives a single RoundedCornerShape instance, with every corner set to GaltaTorRadius.Medium.
 */
package com.galtator.app.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape

/** Corner shapes built on GaltaTorRadius. */
object GaltaTorShapes {
    val medium = RoundedCornerShape(GaltaTorRadius.Medium)
}
