/*
 * Renders two chips that work as a newest-first or oldest-first toggle. The caller owns the flag,
 * and each chip only reports its choice through onNewestFirst. Because it extends FlowRowScope, it
 * can only be called inside a FlowRow, which places the chips.
 */
package com.galtator.app.ui.screens.laws

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.AssistChip
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
@Composable
internal fun FlowRowScope.YearSortChips(newestFirst: Boolean, onNewestFirst: (Boolean) -> Unit) {
    // Clicking reports true even when this chip is already selected. The selection is shown only
    // by the gold border.
    AssistChip(
        onClick = { onNewestFirst(true) },
        label = { GaltaTorText("جدیدترین", fontSize = 11.5.sp, fontWeight = FontWeight.Black) },
        border = BorderStroke(1.5.dp, if (newestFirst) GaltaTorColors.gold400 else GaltaTorColors.borderSoft)
    )
    // The negated condition mirrors the first chip, so exactly one of the two chips has the gold
    // border at any time.
    AssistChip(
        onClick = { onNewestFirst(false) },
        label = { GaltaTorText("قدیمی‌ترین", fontSize = 11.5.sp, fontWeight = FontWeight.Black) },
        border = BorderStroke(1.5.dp, if (!newestFirst) GaltaTorColors.gold400 else GaltaTorColors.borderSoft)
    )
}
