/*
 * Draws one rounded chip for the image optimization mode at a lazy list index, labelled with the
 * mode's titleFa text. The chip compares its mode with the selected one, using navy, gold and gold
 * text when they match and glass, soft border and secondary text otherwise, and a tap passes the
 * mode to onSelected.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.galtator.app.domain.media.ImageOptimizationMode
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

class ImageOptimizationModeItem(
    private val items: List<ImageOptimizationMode>,
    private val selected: ImageOptimizationMode,
    private val onSelected: Function1<ImageOptimizationMode, Unit>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) = run {
        val mode = items[index]
        // Equality with selected drives the fill, border and text colors below.
        val active = mode == selected
        Surface(
            modifier = Modifier.clip(RoundedCornerShape(12.dp)).clickable { onSelected(mode) },
            shape = RoundedCornerShape(12.dp),
            color = if (active) GaltaTorColors.navy700 else GaltaTorColors.glassSurface,
            border = BorderStroke(1.dp, if (active) GaltaTorColors.gold400 else GaltaTorColors.borderSoft)
        ) {
            GaltaTorText(
                text = mode.titleFa,
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 9.dp),
                color = if (active) GaltaTorColors.gold300 else GaltaTorColors.textSecondary,
                style = MaterialTheme.typography.labelMedium
            )
        }
    }
}
