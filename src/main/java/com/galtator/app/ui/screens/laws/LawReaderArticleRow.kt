/*
 * Draws the reader toolbar row for one article: a status badge, font-size controls, a search
 * button and a bookmark toggle. The row holds no state of its own. Font size and bookmark flag
 * arrive as plain values, and each button only calls back, so the caller must update them and
 * rebuild the row.
 */
package com.galtator.app.ui.screens.laws

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galtator.app.domain.laws.LawArticle
import com.galtator.app.domain.laws.LawArticleStatus
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

internal class LawReaderArticleRow(
    private val article: LawArticle,
    private val onFontSmaller: () -> Unit,
    private val readingFontSp: Float,
    private val onFontLarger: () -> Unit,
    private val onSearch: () -> Unit,
    private val onToggleBookmark: () -> Unit,
    private val bookmarked: Boolean
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        with(scope) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Repealed articles get no badge; every other status shows one.
                if (article.status != LawArticleStatus.REPEALED) StatusBadge(article)
                // The weighted spacer takes the leftover width, pushing the controls to the row's
                // end.
                Spacer(Modifier.weight(1f))
                // The size is bounded here only by disabling buttons: at 17 sp or below the
                // smaller button is off, and at 23 sp or above the larger one is.
                TextButton(
                    onClick = onFontSmaller,
                    enabled = readingFontSp > 17f,
                    contentPadding = PaddingValues(horizontal = 6.dp)
                ) { ReadingFontSmallerLabel() }
                // The size is truncated for display, so 18.6 shows as 18.
                GaltaTorText(
                    "${readingFontSp.toInt()}",
                    color = GaltaTorColors.TextMuted,
                    fontSize = 11.sp
                )
                TextButton(
                    onClick = onFontLarger,
                    enabled = readingFontSp < 23f,
                    contentPadding = PaddingValues(horizontal = 6.dp)
                ) { ReadingFontLargerLabel() }
                IconButton(onSearch) { ReaderSearchIcon() }
                IconButton(onToggleBookmark) { LawReaderBookmarkIcon(bookmarked)() }
            }
        }
    }
}
