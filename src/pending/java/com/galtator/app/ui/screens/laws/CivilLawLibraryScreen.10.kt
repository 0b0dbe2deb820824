/*
 * Fills a lazy list with the law home screen, one item per section, by calling LazyListScope.item
 * on the scope it is given instead of building a list of its own. It keeps no state. Every value
 * and callback comes in as a parameter and goes unchanged to the section that uses it, so the
 * caller owns the search text, the article number, the saved count and the recent-only toggle. It
 * must run while the caller's lazy list content is being built, because items are only recorded
 * into that scope.
 */
package com.galtator.app.ui.screens.laws

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.History
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.runtime.CompositionLocalProvider
import com.galtator.app.domain.laws.LawDescriptor
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

// Items of the law home list, in display order.
private fun lawHomeItems(
    recentQueries: List<String>,
    inputQuery: String,
    onInputQueryChange: (String) -> Unit,
    onPerformSearch: () -> Unit,
    currentQuery: String,
    law: LawDescriptor,
    onQueryChipClick: (String) -> Unit,
    onOpenTable: () -> Unit,
    onOpenGuide: () -> Unit,
    articleNumber: String,
    onArticleNumberChange: () -> Unit,
    savedCount: Int,
    onOpenBookmarks: () -> Unit,
    recentOnly: MutableState<Boolean>,
    onRecentOnlyChange: (Boolean) -> Unit,
    relatedQueries: List<String>,
    onJumpToArticle: (String) -> Unit,
    listScope: LazyListScope,
) {
        // Items are added in display order, and this one always comes first.
        listScope.item { RecentSearchesPlaceholder() }
        listScope.item {
            // The search section gets the editable text and its two callbacks, while the query
            // that was actually run goes to the next section, so what is typed can differ from
            // what is shown.
            lawHomeSection1(inputQuery, onInputQueryChange, onPerformSearch)
        }
        listScope.item {
            // Gets the same law as the related-queries item at the end, so both sections describe
            // one law.
            lawHomeSection2(
                currentQuery = currentQuery,
                law = law,
                onQueryChipClick = onQueryChipClick,
                onOpenTable = onOpenTable,
            )
        }
        listScope.item {
            lawHomeSection3(
                onOpenGuide = onOpenGuide,
            )
        }
        listScope.item {
            // savedCount arrives as a plain Int, so this item shows a new count only when the
            // caller rebuilds the list with it.
            lawHomeSection4(
                articleNumber = articleNumber,
                onArticleNumberChange = onArticleNumberChange,
                savedCount = savedCount,
                onOpenBookmarks = onOpenBookmarks,
            )
        }
        // This item exists only when recentQueries is non-empty, so every later item sits one
        // index earlier when the list is empty; index-based scrolling must account for that.
        if (recentQueries.isNotEmpty()) {
            listScope.item {
                // recentOnly is passed as the MutableState itself, not its value, together with a
                // change callback, so the section reads the toggle during its own composition.
                lawHomeSection5(
                    recentQueries = recentQueries,
                    recentOnly = recentOnly,
                    onRecentOnlyChange = onRecentOnlyChange,
                )
            }
        }
        listScope.item {
            // Always added, after the optional recent-queries item, so it is the last item whether
            // or not that list is empty.
            lawHomeSection6(
                relatedQueries = relatedQueries,
                law = law,
                onJumpToArticle = onJumpToArticle,
            )
        }
    }

