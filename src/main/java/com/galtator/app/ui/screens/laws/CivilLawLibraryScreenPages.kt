package com.galtator.app.ui.screens.laws

import android.content.SharedPreferences
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.domain.laws.LawArticle
import com.galtator.app.domain.laws.LawDescriptor
import com.galtator.app.domain.laws.LawDocument
import com.galtator.app.domain.laws.LawSearchEngine
import com.galtator.app.domain.laws.LawSearchHit
import com.galtator.app.domain.laws.UnityRuling
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * Pages of the law library. The screen owns the state; this shows the catalogue of laws and, for
 * the chosen law, its articles or the hits of a search, each opening to its full text.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
internal fun CivilLawLibraryScreenContent(
    currentPage: LawPage,
    onCurrentPageChange: (LawPage) -> Unit,
    query: String,
    lawSearchQuery: String,
    onQueryChange: (String) -> Unit,
    onLawSearchQueryChange: (String) -> Unit,
    selectedLawId: String?,
    onSelectedLawIdChange: (String?) -> Unit,
    selectedJurisprudenceId: String?,
    onSelectedJurisprudenceIdChange: (String?) -> Unit,
    supremeKeywordFilter: String,
    onSupremeKeywordFilterChange: (String) -> Unit,
    supremeBranchFilter: String?,
    onSupremeBranchFilterChange: (String?) -> Unit,
    supremeSubjectFilter: String?,
    onSupremeSubjectFilterChange: (String?) -> Unit,
    adminBranchFilter: String?,
    onAdminBranchFilterChange: (String?) -> Unit,
    adminSubjectFilter: String?,
    onAdminSubjectFilterChange: (String?) -> Unit,
    unityAuthorityTab: LawPage,
    onUnityAuthorityTabChange: (LawPage) -> Unit,
    unityKeyword: String,
    onUnityKeywordChange: (String) -> Unit,
    unityNumberQuery: String,
    onUnityNumberQueryChange: (String) -> Unit,
    unitySelectedSubjectId: String?,
    onUnitySelectedSubjectIdChange: (String?) -> Unit,
    keywordsExpanded: Boolean,
    onKeywordsExpansionChange: (Boolean) -> Unit,
    onBack: () -> Unit,
    selectedDescriptor: LawDescriptor?,
    currentBookmarks: Set<String>,
    lawRecent: List<String>,
    newBookmarkName: String,
    onNewBookmarkNameChange: (String) -> Unit,
    bookmarkPageInput: String,
    onBookmarkPageInputChange: (String) -> Unit,
    bookmarkScrollInput: String,
    onBookmarkScrollInputChange: (String) -> Unit,
    preferences: SharedPreferences,
    lawArticles: List<LawArticle>,
    globalRecent: List<String>,
    readerFontSp: Float,
    onReaderFontSpChange: (Float) -> Unit,
    bookmarkVersion: Int,
    onBookmarkVersionChange: (Int) -> Unit,
    recentQueriesVersion: Int,
    onRecentQueriesVersionChange: (Int) -> Unit,
    loadError: String?,
    descriptors: List<LawDescriptor>,
    allArticles: List<LawArticle>,
    documents: List<LawDocument>,
    supremeUnityRulings: List<UnityRuling>,
    administrativeUnityRulings: List<UnityRuling>,
) {
    if (currentPage == LawPage.HOME || selectedDescriptor == null) {
        LawPageFrame("کتابخانه قوانین", "قوانین همراه برنامه", onBack) {
            loadError?.let { error -> item { Text(error, color = GaltaTorColors.error) } }
            items(descriptors.filter { it.enabled }) { law ->
                LawPageCard(law.title, "${allArticles.count { it.lawId == law.id }} ماده", highlighted = false) {
                    onSelectedLawIdChange(law.id)
                    onQueryChange("")
                    onCurrentPageChange(LawPage.LAW_HOME)
                }
            }
        }
        return
    }
    val hits = remember(query, selectedDescriptor, lawArticles, documents) {
        if (query.isBlank()) {
            emptyList()
        } else {
            LawSearchEngine.search(query, listOf(selectedDescriptor), lawArticles, documents.filter { it.lawId == selectedDescriptor.id })
        }
    }
    var openedKey by rememberSaveable(selectedDescriptor.id) { mutableStateOf<String?>(null) }
    val clipboard = LocalClipboardManager.current
    val context = LocalContext.current
    LawPageFrame(selectedDescriptor.title, selectedDescriptor.verificationLabel, { onCurrentPageChange(LawPage.HOME) }) {
        item {
            OutlinedTextField(
                value = query,
                onValueChange = {
                    onQueryChange(it)
                    onCurrentPageChange(if (it.isBlank()) LawPage.LAW_HOME else LawPage.SEARCH)
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("جست‌وجو در متن یا شماره ماده") },
                singleLine = true,
            )
        }
        val shown: List<Pair<String, LawSearchHit?>> =
            if (query.isBlank()) lawArticles.map { it.articleKey to null } else hits.map { (it.articleKey ?: it.title) to it }
        if (query.isNotBlank() && hits.isEmpty()) {
            item { Text("نتیجه‌ای پیدا نشد.", color = GaltaTorColors.textMuted) }
        }
        items(shown) { (key, hit) ->
            val article = lawArticles.firstOrNull { it.articleKey == key }
            val opened = openedKey == key
            LawPageCard(article?.title ?: hit?.title.orEmpty(), hit?.snippet ?: article?.text.orEmpty(), opened) {
                openedKey = if (opened) null else key
            }
            if (opened && article != null) {
                with(ArticleLazyItem(article, readerFontSp, clipboard, context)) { Content() }
            }
        }
    }
}

@Composable
private fun LawPageFrame(title: String, subtitle: String, onBack: () -> Unit, content: LazyListScope.() -> Unit) {
    LazyColumn(
        Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding(),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack) {
                    Icon(Icons.AutoMirrored.Outlined.ArrowBack, "بازگشت", tint = GaltaTorColors.gold300)
                }
                Column {
                    Text(title, color = GaltaTorColors.whiteSoft, fontSize = 19.sp, fontWeight = FontWeight.Bold)
                    Text(subtitle, color = GaltaTorColors.textMuted, fontSize = 11.sp, maxLines = 2)
                }
            }
        }
        content()
    }
}

@Composable
private fun LawPageCard(title: String, detail: String, highlighted: Boolean, onClick: () -> Unit) {
    val shape = RoundedCornerShape(14.dp)
    Column(
        Modifier
            .fillMaxWidth()
            .background(GaltaTorColors.glassSurface, shape)
            .border(1.dp, if (highlighted) GaltaTorColors.gold300 else GaltaTorColors.borderSoft, shape)
            .clickable(onClick = onClick)
            .padding(12.dp),
    ) {
        Text(title, color = GaltaTorColors.gold300, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        Text(detail, color = GaltaTorColors.textSecondary, fontSize = 12.sp, maxLines = 3)
    }
}
