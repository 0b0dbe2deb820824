/*
 * Renders one ruling-to-article link from a list as a tappable rounded surface. Invoking it with
 * an index reads items[index], so the index must lie within items. A tap calls onOpenArticle with
 * the link and that link's own lawId, and RulingLinkContent draws the link using lawTitles.
 */
package com.galtator.app.ui.screens.laws

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galtator.app.domain.laws.UnityRulingArticleLink
import com.galtator.app.ui.theme.GaltaTorColors

internal class RulingLinkItem(
    private val items: List<UnityRulingArticleLink>,
    private val onOpenArticle: (UnityRulingArticleLink, String) -> Unit,
    private val lawTitles: Map<String, String>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val link = items[index]
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    onClick = remember(onOpenArticle, link) {
                        // Keying remember on onOpenArticle and link hands clickable the same
                        // lambda across recompositions until either key changes, so the click
                        // handler is not rebuilt on each pass.
                        val func = {
                            onOpenArticle(link, link.lawId)
                        }
                        func
                    },
                ),
            shape = RoundedCornerShape(15.dp),
            color = GaltaTorColors.navy850.copy(alpha = 0.68f),
            border = BorderStroke(1.dp, GaltaTorColors.gold400.copy(alpha = 0.36f)),
        ) {
            RulingLinkContent(
                link = link,
                lawTitles = lawTitles,
            )
        }
    }
}
