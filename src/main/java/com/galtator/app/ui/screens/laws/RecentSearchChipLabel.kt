/*
 * Shows one recent query as a chip label in 12sp text. The label stays on a single line and ends
 * in an ellipsis when the query is too long.
 */
package com.galtator.app.ui.screens.laws

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.galtator.app.ui.i18n.GaltaTorText

internal class RecentSearchChipLabel(
    private val query: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        GaltaTorText(
            text = query,
            fontSize = 12.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
