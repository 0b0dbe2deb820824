/*
 * Draws the recent-search block as one lazy list item. The block is a card holding a header row
 * and a wrapping set of chips. The header row has a weighted title and a button that calls
 * onClearRecent. Each chip stands for one query in recentQueries, in list order, and calls
 * onRecent with that query's own text.
 */
package com.galtator.app.ui.screens.laws

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.AssistChip
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * FlowRow belongs to the experimental foundation layout API, so the class opts in.
 */
@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
internal class RecentQueriesItem(
    private val onClearRecent: () -> Unit,
    private val recentQueries: List<String>,
    private val onRecent: (String) -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        val onClearRecent = onClearRecent
        // The title's weight(1f) takes the row's leftover width, which pushes the clear button to
        // the far end.
        QuietCard {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                GaltaTorText(
                    text = "جست‌وجوهای اخیر",
                    modifier = Modifier.weight(1f),
                    color = GaltaTorColors.whiteSoft,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                )
                TextButton(onClick = onClearRecent) {
                    GaltaTorText(
                        text = "پاکسازی",
                        color = GaltaTorColors.accentInfo,
                        fontSize = 12.sp,
                    )
                }
            }
            // Chips wrap onto new lines with 7dp gaps both across and down; an empty recentQueries
            // shows only the header.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(7.dp),
                verticalArrangement = Arrangement.spacedBy(7.dp),
            ) {
                recentQueries.forEach { query ->
                    val chipOnClick = remember(onRecent, query) { { onRecent(query) } }
                    AssistChip(
                        onClick = chipOnClick,
                        label = { RecentSearchChipLabel(query)() },
                    )
                }
            }
        }
    }
}
