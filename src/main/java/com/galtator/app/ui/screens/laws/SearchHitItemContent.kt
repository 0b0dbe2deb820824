/*
 * Renders one search hit per lazy list index. The hit is joined with its law title and article
 * through maps built elsewhere, and the result goes to SearchResultCard.
 */
package com.galtator.app.ui.screens.laws

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtator.app.domain.laws.LawArticle
import com.galtator.app.domain.laws.LawSearchHit

class SearchHitItemContent(
    private val items: List<LawSearchHit>,
    private val lawTitles: Map<String, String>,
    private val articleMap: Map<String, LawArticle>,
    private val onOpen: (LawSearchHit) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val hit = items[index]
        // The lookup key is lawId, a pipe, then articleKey; lawId "a" with articleKey "12" gives
        // "a|12", and a missing entry passes null.
        val article = articleMap[hit.lawId + "|" + hit.articleKey]
        // An unknown lawId falls back to an empty title.
        SearchResultCard(hit, lawTitles[hit.lawId] ?: "", article, onOpen)
    }
}
