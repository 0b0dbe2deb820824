package com.galtator.app.ui.screens.laws

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.material.icons.outlined.Gavel
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.domain.laws.LawDescriptor
import com.galtator.app.domain.laws.LawDocument
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * Catalog row for one law. The height is fixed at 64dp, which is why the title is kept to one line
 * and shrunk to fit.
 */
@Composable
private fun LawCatalogCard(
    law: LawDescriptor,
    onClick: () -> Unit
) {
    // Keyed on law.id so the font size starts again at 16sp when this card shows a different law.
    // Within one law it only ever shrinks, so a wider layout later does not grow it back.
    var titleFontSp by remember(law.id) { mutableStateOf(16f) }

    // Disabled laws ignore taps, and their border alpha drops from 0.34 to 0.16 to show it.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .clickable(enabled = law.enabled, onClick = onClick),
        shape = RoundedCornerShape(18.dp),
        color = GaltaTorColors.navy850,
        border = BorderStroke(1.dp, GaltaTorColors.gold400.copy(alpha = if (law.enabled) 0.34f else 0.16f)),
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 14.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(GaltaTorColors.navy900),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Outlined.Gavel,
                    contentDescription = null,
                    modifier = Modifier.size(19.dp),
                    tint = GaltaTorColors.gold400
                )
            }
            GaltaTorText(
                text = law.title,
                modifier = Modifier.weight(1f),
                color = if (law.enabled) GaltaTorColors.whiteSoft else GaltaTorColors.textMuted,
                fontSize = titleFontSp.sp,
                lineHeight = 21.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                // Shrinks the title one step per layout until it fits, down to 12sp.
                onTextLayout = { textLayout ->
                    if (textLayout.hasVisualOverflow && titleFontSp > 12f) {
                        // Each step changes state, which recomposes and measures the text again.
                        // From 16sp that is at most four extra passes. If the title still
                        // overflows at 12sp, the ellipsis truncates it.
                        titleFontSp -= 1f
                    }
                }
            )
            Surface(
                shape = RoundedCornerShape(11.dp),
                color = GaltaTorColors.gold400.copy(alpha = if (law.enabled) 0.14f else 0.06f),
                border = BorderStroke(1.dp, GaltaTorColors.gold400.copy(alpha = if (law.enabled) 0.35f else 0.12f)),
            ) {
                // The chevron or lock icon mirrors law.enabled. A null contentDescription keeps it
                // out of accessibility announcements.
                Icon(
                    imageVector = if (law.enabled) Icons.Outlined.ChevronRight else Icons.Outlined.Lock,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(6.dp)
                        .size(16.dp),
                    tint = GaltaTorColors.gold400
                )
            }
        }
    }
}

/**
 * Holds only the search-mode flag. Queries, tags and documents all come from the caller through
 * these parameters.
 */
@Composable
private fun LawHome(
    descriptor: LawDescriptor,
    selectedTag: String,
    documentCount: Int,
    query: String,
    onQueryChange: (String) -> Unit,
    onQueryClear: () -> Unit,
    articleQuery: String,
    onArticleQueryChange: (String) -> Unit,
    onArticleSearch: () -> Unit,
    tags: List<String>,
    onTagSelected: (String) -> Unit,
    onTagClear: () -> Unit,
    onRefresh: () -> Unit,
    documents: List<LawDocument>,
    onOpenDocument: (LawDocument) -> Unit,
    onOpenDrawer: () -> Unit,
    onBack: () -> Unit,
) {
    // Saved across configuration changes and keyed on descriptor.id, so opening another law starts
    // outside search mode. The MutableState itself is passed down so lawHomeContent can read and
    // toggle it.
    val searchMode = rememberSaveable(descriptor.id) { mutableStateOf(false) }

    LawFrame(descriptor.title, "", onBack) {
        lawHomeContent(
            documents = documents,
            query = query,
            onQueryChange = onQueryChange,
            onQueryClear = onQueryClear,
            articleQuery = articleQuery,
            descriptor = descriptor,
            onArticleQueryChange = onArticleQueryChange,
            onArticleSearch = onArticleSearch,
            onOpenDrawer = onOpenDrawer,
            selectedTag = selectedTag,
            onTagClear = onTagClear,
            documentCount = documentCount,
            onRefresh = onRefresh,
            searchMode = searchMode,
            onOpenDocument = onOpenDocument,
            tags = tags,
            onTagSelected = onTagSelected
        )
    }
}
