/*
 * selected switches between two looks: gold fill, gold border and bold text when on, and glass
 * surface, soft border and secondary text when off.
 */
package com.galtator.app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

/** A pill that shows whether its option is the selected one, in the gold of the date picker's cells. */
@Composable
fun GaltaTorFilterChip(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier.clickable(onClick = onClick),
        shape = RoundedCornerShape(50),
        color = if (selected) GaltaTorColors.gold500.copy(alpha = 0.24f) else GaltaTorColors.glassSurface,
        border = BorderStroke(1.dp, if (selected) GaltaTorColors.gold400 else GaltaTorColors.borderSoft),
    ) {
        // The 14dp by 8dp padding sets the pill's size around the 12sp text.
        GaltaTorText(
            text,
            Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
            color = if (selected) GaltaTorColors.gold300 else GaltaTorColors.textSecondary,
            fontSize = 12.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.SemiBold,
        )
    }
}
