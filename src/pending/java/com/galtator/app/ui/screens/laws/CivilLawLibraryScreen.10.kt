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
            lawHomeSection1(inputQuery, onInputQueryChange, onPerformSearch)
        }
        listScope.item {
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
                lawHomeSection5(
                    recentQueries = recentQueries,
                    recentOnly = recentOnly,
                    onRecentOnlyChange = onRecentOnlyChange,
                )
            }
        }
        listScope.item {
            lawHomeSection6(
                relatedQueries = relatedQueries,
                law = law,
                onJumpToArticle = onJumpToArticle,
            )
        }
    }

/**
 * The opt-in is needed because FlowRow is an experimental layout API.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun CompactRecentSearches(
    queries: List<String>,
    lawTitle: String,
    onQuery: (String) -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(18.dp),
        color = GaltaTorColors.navy850.copy(alpha = 0.58f),
        border = BorderStroke(1.dp, GaltaTorColors.borderSoft),
    ) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 12.dp)) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Outlined.History, contentDescription = null, modifier = Modifier.size(19.dp), tint = GaltaTorColors.gold400)
                Spacer(Modifier.size(8.dp))
                // Weight 1f lets the title take all width left after the fixed 19 dp icon and 8 dp
                // gap.
                GaltaTorText("جست‌وجوهای اخیر", modifier = Modifier.weight(1f), color = GaltaTorColors.whiteSoft, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            }
            // Limited to one line with an ellipsis so a long law title cannot push the chips
            // further down.
            GaltaTorText(
                "فقط جست‌وجوهای همین قانون: $lawTitle",
                color = GaltaTorColors.textMuted,
                fontSize = 10.5.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Spacer(Modifier.height(8.dp))
            // An empty list shows a hint instead of an empty FlowRow, so the card never collapses
            // to just its header.
            if (queries.isEmpty()) {
                GaltaTorText(
                    "هنوز جست‌وجویی در این قانون ثبت نشده است.",
                    color = GaltaTorColors.textSecondary,
                    fontSize = 11.5.sp,
                    lineHeight = 17.sp,
                )
            } else {
                // The gaps are 8 dp between chips on a line and 6 dp between wrapped lines.
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    compactRecentSearchesChips(queries, onQuery)
                }
            }
        }
    }
}

@Composable
private fun ArticleNumberSearchCard(
    value: String,
    onValueChange: (String) -> Unit,
    onSearch: () -> Unit,
) {
    // The flag is isNotBlank, so a value of only spaces counts the same as an empty one.
    QuietCard(value.isNotBlank()) {
        GaltaTorText("جست‌وجو با شماره ماده", color = GaltaTorColors.gold400, fontSize = 13.sp, fontWeight = FontWeight.Black)
        Spacer(Modifier.height(7.dp))
        // Only the number field is forced right-to-left, whatever the surrounding layout
        // direction; the heading above keeps the ambient direction.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            articleNumberSearchField(value, onSearch, onValueChange)
        }
    }
}
