/*
 * Lazy list item showing the search banner for query, where the result count is the size of hits.
 */
package com.galtator.app.ui.screens.laws

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtator.app.domain.laws.LawSearchHit

private class SearchResultsBannerItem(
    private val query: String,
    private val hits: List<LawSearchHit>,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        SearchResultsBanner(query = query, resultCount = hits.size)
    }
}
