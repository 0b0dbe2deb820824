package com.galtator.app.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Mic
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

import com.galtator.app.ui.theme.GaltaTorColors

/**
 * Null content description means accessibility services treat this icon as decorative.
 */
internal val micIconContent: @Composable () -> Unit = {
    Icon(imageVector = Icons.Outlined.Mic, contentDescription = null, tint = GaltaTorColors.gold400)
}
