package com.galtator.app.ui.screens.laws

import android.content.SharedPreferences
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galtator.app.domain.laws.LawArticle
import com.galtator.app.domain.laws.LawDescriptor
import com.galtator.app.domain.laws.LawDocument
import com.galtator.app.domain.laws.LawSearchNormalizer
import com.galtator.app.domain.laws.UnityRuling

// Accessors for the screen's state holders.
private fun readArticles(state: MutableState<List<LawArticle>>): List<LawArticle> = state.value
private fun readDocuments(state: MutableState<List<LawDocument>>): List<LawDocument> = state.value
private fun readRulings(state: MutableState<List<UnityRuling>>): List<UnityRuling> = state.value
private fun readRulingResults(state: MutableState<List<UnityRuling>>): List<UnityRuling> = state.value

private fun readLawKey(state: MutableState<String>): String = state.value
private fun readPage(state: MutableState<LawPage>): LawPage = state.value
private fun readOpenedLaw(state: MutableState<String>): String = state.value
private fun readQuery(state: MutableState<String>): String = state.value
private fun readArticleQuery(state: MutableState<String>): String = state.value
private fun readArticleNumber(state: MutableState<String>): String = state.value
private fun readFilter(state: MutableState<String>): String = state.value
private fun readArticleKey(state: MutableState<String?>): String? = state.value
private fun readLastArticle(state: MutableState<String?>): String? = state.value
private fun readDocumentKey(state: MutableState<String>): String = state.value
private fun readRulingKey(state: MutableState<String>): String = state.value
private fun readRulingPage(state: MutableState<LawPage>): LawPage = state.value
private fun readJurisQuery(state: MutableState<String>): String = state.value
private fun readJurisFilter(state: MutableState<String>): String = state.value
private fun readSelectedIndex(state: MutableState<Int?>): Int? = state.value
private fun readFlag(state: MutableState<Boolean>): Boolean = state.value
private fun setFlag(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun readSearchText(state: MutableState<String>): String = state.value
private fun readTitle(state: MutableState<String>): String = state.value
private fun readSubtitle(state: MutableState<String>): String = state.value
private fun readCount(state: MutableState<Int>): Int = state.value
private fun setCount(state: MutableState<Int>, value: Int) { state.value = value }
private fun readRecentCount(state: MutableState<Int>): Int = state.value
private fun setRecentCount(state: MutableState<Int>, value: Int) { state.value = value }
private fun readFontSize(state: MutableState<Float>): Float = state.value
private fun setFontSize(state: MutableState<Float>, value: Float) { state.value = value }

private fun rememberQuery(preferences: SharedPreferences, recentCount: MutableState<Int>, lawKey: String?, value: String) {
    val query = value.trim()
    // Queries shorter than two characters after trimming are never stored.
    if (query.length < 2) return

    // This keeps the list most-recent-first without duplicates. For example, saving "b2" into [a1,
    // b2, c3] gives [b2, a1, c3]. The seventh entry falls off.
    val updated = (listOf(query) + recentQueriesFor(preferences, lawKey).filterNot { it == query }).take(6)
    preferences.edit().putString(recentQueriesKey(lawKey), updated.joinToString(separator = "\u001F")).apply()
    // Writing to preferences is not a Compose state change, so the counter is bumped to give
    // readers something to react to.
    setRecentCount(recentCount, readRecentCount(recentCount) + 1)
}

private fun openLaw(
    preferences: SharedPreferences,
    lawKey: MutableState<String>,
    lastArticle: MutableState<String?>,
    articleKey: MutableState<String?>,
    searchText: MutableState<String>,
    title: MutableState<String>,
    page: MutableState<LawPage>,
    key: String,
) {
    setLawKey(lawKey, key)
    // This restores the article saved by openArticle under "<key>_last". It is null if none was
    // ever opened for this law.
    setLastArticle(lastArticle, preferences.getString(key + "_last", null))
    // The article selection, search text and title are cleared so nothing from the previous law
    // carries over.
    setArticleKey(articleKey, null)
    setSearchText(searchText, "")
    setTitle(title, "")
    setPage(page, LawPage.LAW_HOME)
}

private fun openArticle(
    preferences: SharedPreferences,
    lawKey: MutableState<String>,
    lastArticle: MutableState<String?>,
    articleKey: MutableState<String?>,
    page: MutableState<LawPage>,
    key: String,
    article: String,
    selectedArticleKey: String? = null,
) {
    setLawKey(lawKey, key)
    setLastArticle(lastArticle, article)
    setArticleKey(articleKey, selectedArticleKey)
    // This is the same key that openLaw reads back as the last article.
    preferences.edit().putString(key + "_last", article).apply()
    setPage(page, LawPage.READER)
}

private fun openLawDocument(
    lawKey: MutableState<String>,
    documentKey: MutableState<String>,
    page: MutableState<LawPage>,
    key: String,
    documentTitle: String,
) {
    setLawKey(lawKey, key)
    setDocumentKey(documentKey, documentTitle)
    setPage(page, LawPage.DOCUMENT)
}

/**
 * When returnPage is omitted, it takes the page current at call time. That is read before page is
 * switched to RULING, so it records where the user came from.
 */
private fun openRuling(
    page: MutableState<LawPage>,
    rulingKey: MutableState<String>,
    rulingPage: MutableState<LawPage>,
    unityKey: String,
    returnPage: LawPage = readPage(page),
) {
    setRulingKey(rulingKey, unityKey)
    // The ruling screen's way back is kept separately because page itself becomes RULING.
    setRulingPage(rulingPage, returnPage)
    setPage(page, LawPage.RULING)
}

private fun openJurisprudence(
    query: MutableState<String>,
    filter: MutableState<String>,
    index: MutableState<Int?>,
    loading: MutableState<Boolean>,
    page: MutableState<LawPage>,
    target: LawPage,
) {
    setJurisQuery(query, "")
    setJurisFilter(filter, "")
    setSelectedIndex(index, null)
    // Loading is set before the page switch, so the target page's first frame already shows
    // loading rather than stale results.
    setFlag(loading, true)
    setPage(page, target)
}

private fun openSearch(
    query: MutableState<String>,
    selectedArticle: MutableState<String>,
    textSearch: MutableState<String>,
    filter: MutableState<String>,
    articleKey: MutableState<String?>,
    page: MutableState<LawPage>,
    key: String,
    value: String = "",
) {
    // The query state holds the law key being searched, not the typed text.
    setQuery(query, key)
    val typed = value.trim()
    // A typed value that names an article becomes an article-number lookup. Anything else is
    // searched as text.
    val requestedArticle = LawSearchNormalizer.requestedArticleKey(typed)
    // Repeated ("مکرر") article numbers are searched as plain text.
    if (requestedArticle == null || requestedArticle.contains("مکرر")) {
        // Exactly one of the article number and the text query is left non-empty.
        setArticleNumber(selectedArticle, "")
        setArticleQuery(textSearch, typed)
    } else {
        setArticleNumber(selectedArticle, requestedArticle)
        setArticleQuery(textSearch, "")
    }
    // Each new search starts with the "ALL" filter and no selected article.
    setFilter(filter, "ALL")
    setArticleKey(articleKey, null)
    setPage(page, LawPage.SEARCH)
}

@Composable
private fun LawFrame(title: String, subtitle: String, onBack: () -> Unit, content: LazyListScope.() -> Unit) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding(),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // The header is the first list item, so it scrolls away with the content.
        item {
            lawFrameHeader(onBack, title, subtitle)
        }
        content()
    }
}

@Composable
private fun LawCatalogHome(
    laws: List<LawDescriptor>,
    articles: List<LawArticle>,
    currentLawKey: String,
    lastArticle: String,
    onOpen: (String) -> Unit,
    onSearch: () -> Unit,
    onOpenDocument: (String) -> Unit,
    onJurisprudence: () -> Unit,
    onRulings: () -> Unit,
    onBack: () -> Unit
) {
    LawFrame("کتابخانه قوانین", "", onBack) {
        lawCatalogContent(
            currentLawKey,
            laws,
            lastArticle,
            onOpen,
            onSearch,
            onOpenDocument,
            onJurisprudence,
            onRulings
        )
    }
}
