/*
 * Lists an article's sources in a collapsible block. The caller's MutableState holds whether the
 * block is open, and the toggle lambda flips it.
 */
package com.galtator.app.ui.screens.laws

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Source
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtator.app.domain.laws.LawArticle
import com.galtator.app.domain.laws.LawSourceTier

@Composable
internal fun LazyItemScope.SourcesSection(
    sourcesOpen: MutableState<Boolean>,
    article: LawArticle,
) {
    ExpandableInfo(
        title = "منابع و اعتبار",
        icon = Icons.Outlined.Source,
        open = sourcesOpen.value,
        toggle = { sourcesOpen.value = !sourcesOpen.value },
    ) {
        // Each source becomes one SourceRow, in list order. official is true only for the
        // OFFICIAL_PRIMARY tier, so every other tier shows as non-official. An empty sources list
        // leaves the open block with no rows.
        article.sources.forEach { source ->
            SourceRow(
                title = source.title,
                name = source.publisher,
                detail = source.officialReference,
                official = source.tier == LawSourceTier.OFFICIAL_PRIMARY,
            )
        }
    }
}
