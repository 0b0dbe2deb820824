/*
 * Maps each status tone to a theme color, and derives its fill and border from that same color at
 * lower alpha.
 */
package com.galtator.app.ui.theme

import androidx.compose.ui.graphics.Color

enum class GaltaTorStatusTone {
    Neutral,
    Pending,
    Success,
    Warning,
    Danger;

    /**
     * A getter, not a stored value, so each read sees whatever GaltaTorColors holds at that
     * moment.
     */
    val contentColor: Color
        get() = when (this) {
            Neutral -> GaltaTorColors.textSecondary
            Pending -> GaltaTorColors.gold300
            Success -> GaltaTorColors.success
            Warning -> GaltaTorColors.warning
            Danger -> GaltaTorColors.error
        }

    val containerColor: Color
        get() = contentColor.copy(alpha = 0.16f)

    val borderColor: Color
        get() = contentColor.copy(alpha = 0.42f)
}
