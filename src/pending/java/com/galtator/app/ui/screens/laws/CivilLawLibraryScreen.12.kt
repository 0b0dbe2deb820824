/*
 * Builds the law-library search area as lazy-list items, plus a banner that summarises the
 * matches. The switch and breakdown rows always come first, and the query row is added only
 * outside exact mode. After them comes exactly one outcome: exact hits or their empty state,
 * suggestions for a blank query, an empty-results row, or the banner followed by the results. The
 * selection and navigation callbacks are passed straight through to the child rows.
 */
package com.galtator.app.ui.screens.laws

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.domain.laws.LawSearchHit
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * Tinted gold card placed above the results; the query is trimmed only for display, so "  abc "
 * shows as «abc» beside the given count.
 */
@Composable
private fun SearchResultsBanner(query: String, count: Int) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        color = GaltaTorColors.gold400.copy(alpha = 0.09f),
        border = BorderStroke(1.dp, GaltaTorColors.gold400.copy(alpha = 0.62f))
    ) {
        Column(modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp)) {
            GaltaTorText(
                "نتایج جست‌وجو",
                color = GaltaTorColors.gold400,
                fontSize = 14.sp,
                fontWeight = FontWeight.Black
            )
            GaltaTorText(
                "«${query.trim()}» · $count نتیجه",
                color = GaltaTorColors.whiteSoft,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/*
 * Builds the search list: the mode switch and search row, then either the exact hits,
 * the suggestions for an empty query, or the matching results.
 */
private fun LazyListScope.lawSearchItems(
    exactMode: Boolean,
    exactHits: List<LawSearchHit>,
    query: String,
    suggestions: List<String>,
    results: List<LawSearchHit>,
    exactQuery: String,
    onSelect: (Boolean) -> Unit,
    onOpen: (LawKey) -> Unit,
    onClear: (String) -> Unit,
    onBrowse: () -> Unit,
    onSuggestion: (String) -> Unit,
    lawTitles: Map<LawKey, String>,
    articleTitles: Map<String, String>,
    onHit: (LawSearchHit) -> Unit,
    selectedFilter: String
) {
    // The mode switch and the breakdown are added in every mode, ahead of any result rows.
    item {
        ModeSwitch(
            modifier = Modifier,
            exact = exactMode,
            exactQuery = exactQuery,
            onSelect = onSelect
        )
    }
    item {
        LawBreakdown(
            query = query,
            onOpen = onOpen,
            modifier = Modifier
        )
    }
    if (!exactMode) {
        // The clear handler captures selectedFilter as it was when these items were built.
        item {
            QueryRow(
                modifier = Modifier,
                onClear = { onClear(selectedFilter) }
            )
        }
    }
    // Exact mode is checked before the query, so in exact mode query, suggestions and results are
    // ignored and exactQuery is shown.
    if (exactMode && exactHits.isEmpty()) {
        item { EmptyExactState(modifier = Modifier, query = exactQuery) }
    } else if (exactMode) {
        item { ExactResults(modifier = Modifier, q = exactQuery, hits = exactHits) }
        items(
            items = exactHits,
            key = { hit -> "exact-${hit.lawId}-${hit.articleKey}" }
        ) { hit ->
            ExactHit(
                hit = hit,
                lawTitles = lawTitles,
                articleTitles = articleTitles,
                onHit = onHit,
                modifier = Modifier
            )
        }
    } else if (query.isBlank()) {
        // A whitespace-only query also counts as blank; with no suggestions, nothing is added
        // below the fixed rows.
        if (suggestions.isNotEmpty()) {
            item {
                Suggestions(
                    modifier = Modifier,
                    onBrowse = onBrowse,
                    suggestions = suggestions,
                    onSuggestion = onSuggestion
                )
            }
        }
    } else if (results.isEmpty()) {
        item { EmptyResults(modifier = Modifier) }
    } else {
        item { SearchResultsBanner(query, results.size) }
        items(
            items = results,
            key = { hit -> "${hit.lawId}-${hit.kind}-${hit.articleKey}-${hit.title}" }
        ) { hit ->
            ResultHit(
                hit = hit,
                lawTitles = lawTitles,
                articleTitles = articleTitles,
                onHit = onHit,
                modifier = Modifier
            )
        }
    }
}
