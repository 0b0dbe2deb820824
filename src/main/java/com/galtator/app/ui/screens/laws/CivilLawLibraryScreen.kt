/*
 * Composes every page of the law library, choosing which one to show from a LawPage value and
 * building each page from the shared LawFrame list, cards and search fields.
 * CivilLawLibraryScreenContent is the entry point. It wraps the screen's value-and-callback pairs
 * in ScreenState and keeps the remaining selections in rememberSaveable holders. Navigation goes
 * through the open* helpers, which write those holders and set the page last. SharedPreferences
 * stores, per law, the last article read, bookmarks, reader font size and recent queries, and the
 * recents are reloaded by bumping a version counter. A page whose selected law, article, document
 * or ruling cannot be found sends the screen back to a parent page.
 */
package com.galtator.app.ui.screens.laws

import android.content.Context
import android.content.SharedPreferences
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.material.icons.outlined.ArrowForward
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.material.icons.outlined.Gavel
import androidx.compose.material.icons.outlined.History
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.Numbers
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.rounded.History
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.R
import com.galtator.app.domain.laws.LawArticle
import com.galtator.app.domain.laws.LawArticleStatus
import com.galtator.app.domain.laws.LawContentKind
import com.galtator.app.domain.laws.LawDescriptor
import com.galtator.app.domain.laws.LawDocument
import com.galtator.app.domain.laws.LawDocumentCoverage
import com.galtator.app.domain.laws.LawDocumentStatus
import com.galtator.app.domain.laws.LawSearchEngine
import com.galtator.app.domain.laws.LawSearchHit
import com.galtator.app.domain.laws.LawSearchNormalizer
import com.galtator.app.domain.laws.LegalEffectStatus
import com.galtator.app.domain.laws.UnityRuling
import com.galtator.app.domain.laws.UnityRulingArticleLink
import com.galtator.app.ui.components.date.PersianDateSelectorMode
import com.galtator.app.ui.components.date.PersianMonthYearSelector
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * Previous/next navigation row at the foot of the reader. It is reached through the three-argument
 * overload and takes next before prev.
 */
@Composable
private fun LawReader(next: LawArticle?, prev: LawArticle?, onOpen: (String) -> Unit) {
    // Navigation row is laid out left-to-right regardless of the surrounding direction
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
    // With the layout forced to LTR, the first child (the "next" button) is always on the left and
    // "previous" is always on the right.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
        // Disabled when there is no following article, and the click also checks for null, so a
        // missing neighbour never calls onOpen.
        NavButton("ماده بعدی", Icons.Outlined.ArrowBack, enabled = next != null, iconAtLeft = true, modifier = Modifier.weight(1f)) { next?.let { onOpen(it.articleKey) } }
        // Mirrors the button above. It takes the previous neighbour's articleKey and is disabled
        // at the first article.
        NavButton("ماده قبلی", Icons.Outlined.ArrowForward, enabled = prev != null, iconAtLeft = false, modifier = Modifier.weight(1f)) { prev?.let { onOpen(it.articleKey) } }
    }
    }
}

/**
 * Single-argument overload that draws only the status line and subject banner. RulingHeaderCard
 * calls it; the four-argument public overload of the same name draws the full ruling page.
 */
@Composable
private fun LawRulingReader(ruling: UnityRuling) {
    Column(Modifier.fillMaxWidth().padding(15.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The when is exhaustive over LegalEffectStatus, so adding a new status will not compile
        // until it gets a label here.
        val statusText = when (ruling.effectStatus) {
            LegalEffectStatus.CURRENT -> "رأی جاری و لازم‌الاتباع"
            LegalEffectStatus.SUPERSEDED -> "رأی متأثر از رأی یا قانون مؤخر"
            LegalEffectStatus.HISTORICAL -> "رأی تاریخی"
        }
        GaltaTorText(statusText, color = GaltaTorColors.gold400, fontSize = 12.sp, fontWeight = FontWeight.Black)
        Spacer(Modifier.height(8.dp))
        Surface(shape = RoundedCornerShape(13.dp), color = GaltaTorColors.accentTeal.copy(alpha = 0.11f), border = BorderStroke(1.dp, GaltaTorColors.accentTeal.copy(alpha = 0.45f))) {
            // The subject is trimmed only for the prefix check. A subject that already opens with
            // the phrase is shown as-is, so the phrase is never doubled.
            val subj = ruling.subject.trim()
            // For example, a subject of "ارث زوجه" becomes "در خصوص ارث زوجه", while "در خصوص ارث"
            // is left unchanged.
            val lead = if (subj.startsWith("در خصوص")) subj else "در خصوص ${ruling.subject}"
            GaltaTorText(lead, Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 10.dp), color = GaltaTorColors.accentTeal, fontSize = 14.sp, fontWeight = FontWeight.Black, lineHeight = 23.sp)
        }
    }
}

/**
 * Keeps only ASCII, Persian and Arabic-Indic digits, then caps the result at 4 characters. For
 * example, "ماده ۱۲a3" becomes "۱۲3", and five digits keep only the first four.
 */
private fun filterArticleNumberInput(raw: String): String =
    raw.filter { it in '0'..'9' || it in '۰'..'۹' || it in '٠'..'٩' }.take(4)

/**
 * Same digit filter as the article input, but with a 24-character cap for ruling numbers.
 */
private fun filterRulingNumberInput(raw: String): String =
    raw.filter { it in '0'..'9' || it in '۰'..'۹' || it in '٠'..'٩' }.take(24)

/**
 * Maps each ASCII digit of the decimal form to its Persian digit by indexing the digit string with
 * c - '0'. Other characters such as a minus sign pass through unchanged, so -12 becomes "-۱۲".
 */
internal fun Int.toFaDigits(): String =
    toString().map { c ->
        when (c) {
            in '0'..'9' -> "۰۱۲۳۴۵۶۷۸۹"[c - '0']
            else -> c
        }
    }.joinToString("")

/**
 * کلید تاریخ مقایسهٔ صعودی (از قدیمی به جدید)، مثلاً 1400/2/15 → 14000215.
 * در صورت ناخوانا بودن تاریخ، 0.
 */
private fun unityRulingDateKey(dateFa: String): Int {
    val n = LawSearchNormalizer.normalize(dateFa)
    // Looks for a four-digit year followed by an optional month and an optional day. Each part may
    // be separated from the next by at most one non-digit, or by none at all.
    val r = Regex("""(\d{4})[^\d]?(\d{1,2})?[^\d]?(\d{1,2})?""")
    // Returns 0 when the normalized text has no run of four digits, so undated rulings sort as the
    // oldest.
    val m = r.find(n) ?: return 0
    val c = m.groupValues
    // groupValues holds "" for an optional group that did not match, so toIntOrNull gives null.
    // Only the year is mandatory.
    val y = c.getOrNull(1)?.toIntOrNull() ?: return 0
    // A missing month or day counts as 0. For example, "1400" gives 14000000 and "1400/12" gives
    // 14001200.
    val mo = c.getOrNull(2)?.toIntOrNull() ?: 0
    val d = c.getOrNull(3)?.toIntOrNull() ?: 0
    // Packs the date as yyyymmdd so it compares as a plain Int. For example, "14001215" with no
    // separators parses as 1400, 12 and 15, giving 14001215.
    return y * 10_000 + mo * 100 + d
}

/**
 * Returns the year part of the date key, or null when the date could not be read. For example,
 * 14000215 / 10_000 gives 1400.
 */
private fun unityRulingYear(dateFa: String): Int? {
    val k = unityRulingDateKey(dateFa)
    return if (k <= 0) null else k / 10_000
}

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
/**
 * Writes the holder directly. When the holder is a ScreenState, the write goes to the owner's
 * callback and is not visible through value until the next composition.
 */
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
/**
 * Generic, so it accepts both the nullable String holders that the navigation helpers pass and any
 * other holder type.
 */
private fun <T> setLawKey(state: MutableState<T>, value: T) { state.value = value }
private fun setLastArticle(state: MutableState<String?>, value: String?) { state.value = value }
private fun setArticleKey(state: MutableState<String?>, value: String?) { state.value = value }
private fun setSearchText(state: MutableState<String>, value: String) { state.value = value }
private fun setTitle(state: MutableState<String>, value: String) { state.value = value }
private fun setPage(state: MutableState<LawPage>, value: LawPage) { state.value = value }
/**
 * The document and ruling setters take nullable holders, which lets the screen pass its String?
 * selections straight through.
 */
private fun setDocumentKey(state: MutableState<String?>, value: String?) { state.value = value }
private fun setRulingKey(state: MutableState<String?>, value: String?) { state.value = value }
private fun setRulingPage(state: MutableState<LawPage>, value: LawPage) { state.value = value }
private fun setJurisQuery(state: MutableState<String>, value: String) { state.value = value }
private fun setJurisFilter(state: MutableState<String>, value: String) { state.value = value }
private fun setSelectedIndex(state: MutableState<Int?>, value: Int?) { state.value = value }
private fun setQuery(state: MutableState<String?>, value: String?) { state.value = value }
private fun setArticleNumber(state: MutableState<String>, value: String) { state.value = value }
private fun setArticleQuery(state: MutableState<String>, value: String) { state.value = value }
private fun setFilter(state: MutableState<String>, value: String) { state.value = value }

/**
 * Adds a query to the per-law recents stored in preferences, most recent first. A null lawKey
 * files it under the catalogue-wide list.
 */
private fun rememberQuery(preferences: SharedPreferences, recentCount: MutableState<Int>, lawKey: String?, value: String) {
    val query = value.trim()
    // Blank and one-character queries are not recorded.
    if (query.length < 2) return

    // Moves the query to the front, drops any exact duplicate further down and keeps six. For
    // example, recents [a, b, c] plus b become [b, a, c].
    val updated = (listOf(query) + recentQueriesFor(preferences, lawKey).filterNot { it == query }).take(6)
    // Stored as a single string joined with the unit separator character, so queries that contain
    // commas or spaces survive the round trip.
    preferences.edit().putString(recentQueriesKey(lawKey), updated.joinToString(separator = "\u001F")).apply()
    // Bumping the counter tells whoever reads recents to reload them from preferences.
    setRecentCount(recentCount, readRecentCount(recentCount) + 1)
}

/**
 * Opens a law's home page. It reloads the remembered last article, clears the selected article,
 * the search text and the title holder, and switches the page last.
 */
internal fun openLaw(
    preferences: SharedPreferences,
    lawKey: MutableState<String?>,
    lastArticle: MutableState<String?>,
    articleKey: MutableState<String?>,
    searchText: MutableState<String>,
    title: MutableState<String>,
    page: MutableState<LawPage>,
    key: String,
) {
    setLawKey(lawKey, key)
    // The last article is kept in preferences under the law key plus "_last", which openArticle
    // writes.
    setLastArticle(lastArticle, preferences.getString(key + "_last", null))
    setArticleKey(articleKey, null)
    setSearchText(searchText, "")
    setTitle(title, "")
    setPage(page, LawPage.LAW_HOME)
}

/**
 * Opens the reader on one article and persists it as the law's last-read article.
 * selectedArticleKey goes into the articleKey holder, and null clears it.
 */
private fun openArticle(
    preferences: SharedPreferences,
    lawKey: MutableState<String?>,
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
    // apply() writes asynchronously, so the value the holder received is what this composition
    // sees.
    preferences.edit().putString(key + "_last", article).apply()
    // The page switch comes after every field is set, so the reader's first frame already finds
    // its article.
    setPage(page, LawPage.READER)
}

/**
 * Selects a law and a document and switches to the DOCUMENT page. documentTitle is stored as
 * given; the screen passes document ids here, and the DOCUMENT page looks documents up by id.
 */
private fun openLawDocument(
    lawKey: MutableState<String?>,
    documentKey: MutableState<String?>,
    page: MutableState<LawPage>,
    key: String,
    documentTitle: String,
) {
    setLawKey(lawKey, key)
    setDocumentKey(documentKey, documentTitle)
    setPage(page, LawPage.DOCUMENT)
}

/**
 * Opens a ruling and records where its back action returns to.
 */
private fun openRuling(
    page: MutableState<LawPage>,
    rulingKey: MutableState<String?>,
    rulingPage: MutableState<LawPage>,
    unityKey: String,
    returnPage: LawPage = readPage(page),
) {
    setRulingKey(rulingKey, unityKey)
    setRulingPage(rulingPage, returnPage)
    setPage(page, LawPage.RULING)
}

/**
 * Resets the ruling list filters before showing one of the jurisprudence pages: the query and
 * number are cleared, the index holder is nulled and the flag holder is set to true.
 */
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
    // The screen passes its newest-first holder as this flag, so every entry to a ruling list
    // starts newest first.
    setFlag(loading, true)
    setPage(page, target)
}

/**
 * Opens the search page either as an article-number lookup or as a text search. Only one of the
 * two holders is ever non-empty after this call.
 */
private fun openSearch(
    query: MutableState<String?>,
    selectedArticle: MutableState<String>,
    textSearch: MutableState<String>,
    filter: MutableState<String>,
    articleKey: MutableState<String?>,
    page: MutableState<LawPage>,
    key: String?,
    value: String = "",
) {
    // key is the law the search is limited to, and null searches every law.
    setQuery(query, key)
    val typed = value.trim()
    // requestedArticleKey decides whether the typed text names an article. A non-null result moves
    // it into the number holder and clears the text.
    val requestedArticle = LawSearchNormalizer.requestedArticleKey(typed)
    // Repeated ("مکرر") article numbers are searched as plain text.
    if (requestedArticle == null || requestedArticle.contains("مکرر")) {
        setArticleNumber(selectedArticle, "")
        setArticleQuery(textSearch, typed)
    } else {
        setArticleNumber(selectedArticle, requestedArticle)
        setArticleQuery(textSearch, "")
    }
    // Every new search starts with the "ALL" content filter and no focused document.
    setFilter(filter, "ALL")
    setArticleKey(articleKey, null)
    setPage(page, LawPage.SEARCH)
}

/**
 * Shared page scaffold: a full-screen lazy list, inset from the status and navigation bars, whose
 * first item is always the back header.
 */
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
        item {
            lawFrameHeader(onBack, title, subtitle)
        }
        // Page items follow the header in the order the content lambda adds them.
        content()
    }
}

/**
 * Catalogue landing page. It forwards its callbacks to lawCatalogHomeItems and adapts onOpen to
 * take a descriptor.
 */
@Composable
private fun LawCatalogHome(
    laws: List<LawDescriptor>,
    articles: List<LawArticle>,
    error: String?,
    query: String,
    onQueryChange: (String) -> Unit,
    onSearch: () -> Unit,
    onOpen: (String) -> Unit,
    onJurisprudence: () -> Unit,
    onRulings: () -> Unit,
    onBack: () -> Unit
) {
    // The empty subtitle hides the second header line.
    LawFrame("کتابخانه قوانین", "", onBack) {
        lawCatalogHomeItems(
            error,
            laws,
            query,
            onQueryChange,
            onSearch,
            { onOpen(it.id) },
            onJurisprudence,
            onRulings
        )
    }
}

// This file holds a section of the civil law library screen: the catalog home list
// and the jurisprudence catalog card with its auto-shrinking title.
private fun LazyListScope.lawCatalogHomeItems(
    error: String?,
    laws: List<LawDescriptor>,
    query: String,
    onQueryChange: (String) -> Unit,
    onRetry: () -> Unit,
    onOpenLaw: (LawDescriptor) -> Unit,
    onOpenCommon: () -> Unit,
    onOpenJurisprudence: () -> Unit
) {
    // The hero's search action is the onRetry parameter, which the catalogue page fills with its
    // search callback.
    item { lawLibrarySearchHero(query, onQueryChange, onRetry) }
    // The error row appears only when an error message is present.
    if (error != null) item { lawLibraryErrorText(error) }
    item { civilLawLibrarySectionHeader() }
    // Law ids are used as lazy keys, so two descriptors with the same id would make the list
    // throw.
    items(laws, key = { it.id }) { law -> CivilLawLibraryCard(law, onOpenLaw) }
    // The supreme-court card opens through onOpenCommon and the administrative-court card through
    // onOpenJurisprudence.
    item { supremeCourtUnityRulingsCard(onOpenCommon) }
    item { administrativeCourtUnityRulingsCard(onOpenJurisprudence) }
}

/**
 * Catalogue card for a ruling collection. Its title shrinks by 1sp on each layout that overflows
 * while it is above 11.5sp, so from 15sp it can fall to 11sp at the smallest.
 */
@Composable
private fun JurisprudenceCatalogCard(title: String, onClick: () -> Unit) {
    // Keyed on the title, so a different title restarts at 15sp. Each decrement recomposes and
    // triggers another layout pass until the text fits or the floor is reached.
    var titleFontSp by remember(title) { mutableStateOf(15f) }
    Surface(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(20.dp),
        color = GaltaTorColors.Navy850,
        border = BorderStroke(1.dp, GaltaTorColors.Gold400.copy(alpha = .48f))
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 13.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Box(
                modifier = Modifier.size(42.dp).clip(RoundedCornerShape(14.dp)).background(GaltaTorColors.Gold400.copy(alpha = .11f)),
                contentAlignment = Alignment.Center
            ) {
                Icon(Icons.Outlined.Gavel, contentDescription = null, modifier = Modifier.size(22.dp), tint = GaltaTorColors.Gold400)
            }
            GaltaTorText(
                title,
                modifier = Modifier.weight(1f),
                color = GaltaTorColors.WhiteSoft,
                fontSize = titleFontSp.sp,
                fontWeight = FontWeight.Black,
                lineHeight = 20.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                onTextLayout = { result ->
                    if (result.hasVisualOverflow && titleFontSp > 11.5f) titleFontSp -= 1f
                }
            )
            // Framed chevron at the end of the card, drawn by jurisprudenceCatalogChevron.
            Surface(
                shape = RoundedCornerShape(11.dp),
                color = GaltaTorColors.Gold400.copy(alpha = .12f),
                border = BorderStroke(1.dp, GaltaTorColors.Gold400.copy(alpha = .32f))
            ) {
                jurisprudenceCatalogChevron()
            }
        }
    }
}

// Jurisprudence home screen: filters and sorts the unity rulings and wires up the year picker.
@Composable
internal fun JurisprudenceHome(
    title: String,
    rulings: List<UnityRuling>,
    query: String,
    onQueryChange: (String) -> Unit,
    number: String,
    onNumberChange: (String) -> Unit,
    selectedYear: Int?,
    onYearChange: (Int?) -> Unit,
    newestFirst: Boolean,
    onDirectionChange: (Boolean) -> Unit,
    onOpen: (String) -> Unit,
    onBack: () -> Unit
) {
    // Whether the year sheet is open, saved across configuration changes.
    var yearDialog by rememberSaveable { mutableStateOf(false) }
    // The number filter is compared in normalized form against each ruling's normalized number.
    val trimmedNumber = LawSearchNormalizer.normalize(number)
    // Despite its name this is a single year: the latest readable ruling year, or 1405 when no
    // date parses. It is only used as the picker's starting year.
    val availableYears = remember(rulings) {
        rulings.mapNotNull { unityRulingYear(it.dateFa) }.maxOrNull() ?: 1405
    }
    // Any active filter highlights the search card and shows the "clear filters" chip.
    val hasFilters = selectedYear != null || trimmedNumber.isNotBlank() || query.isNotBlank()
    // Recomputed only when the list, a filter or the sort direction changes. The filters are
    // applied in sequence before one sort.
    val visibleRulings = remember(rulings, selectedYear, trimmedNumber, query, newestFirst) {
        rulings
            .asSequence()
            .filter { selectedYear == null || unityRulingYear(it.dateFa) == selectedYear }
            .filter { trimmedNumber.isBlank() || LawSearchNormalizer.normalize(it.number) == trimmedNumber }
            .filter {
                // A blank query lets every ruling through. Otherwise the query is matched against
                // the subject, title, summary, optional interpretation, case history and full text
                // joined with spaces.
                query.isBlank() ||
                    LawSearchNormalizer.matchesMeaningfulTokens(
                        listOf(
                            it.subject,
                            it.title,
                            it.summary,
                            it.interpretation.orEmpty(),
                            it.caseHistory.orEmpty(),
                            it.fullText
                        ).joinToString(" "),
                        query
                    )
            }
            .sortedWith(
                if (newestFirst) {
                    // Newest first by date key. Among rulings with the same date, a higher number
                    // comes first and a non-numeric number sorts last.
                    compareByDescending<UnityRuling> { unityRulingDateKey(it.dateFa) }
                        .thenByDescending { it.number.toIntOrNull() ?: Int.MIN_VALUE }
                } else {
                    // Oldest first. Undated rulings (key 0) lead, and non-numeric numbers sort
                    // last within a date.
                    compareBy<UnityRuling> { unityRulingDateKey(it.dateFa) }
                        .thenBy { it.number.toIntOrNull() ?: Int.MAX_VALUE }
                }
            )
            .toList()
    }
    // The title doubles as the header, and there is no subtitle.
    LawFrame(title, "", onBack) {
        item {
            JurisprudenceHomeSearchBar(
                hasFilters = hasFilters,
                query = query,
                onQueryChange = onQueryChange,
                onYearChange = onYearChange,
                onNumberChange = onNumberChange,
                onOpenYears = { yearDialog = true },
                yearDialog = yearDialog,
                selectedYear = selectedYear,
                number = number,
                onDirectionChange = onDirectionChange,
                newestFirst = newestFirst
            )
        }
        // Count line for the filtered list, which is also given the selected year.
        item { JurisprudenceHomeSummary(selectedYear, visibleRulings) }
        // Either a single empty-state row or one card per ruling keyed by id. Duplicate ruling ids
        // in one list would make the lazy list throw.
        if (visibleRulings.isEmpty()) item { EmptyLawLibraryText() } else items(
            visibleRulings,
            key = { it.id }
        ) { ruling ->
            JurisprudenceHomeResultCard(ruling) { onOpen(ruling.id) }
        }
    }
    // The sheet sits outside LawFrame, so it overlays the whole page.
    if (yearDialog) {
        JurisprudenceYearPicker(
            selectedYear,
            availableYears,
            { yearDialog = false },
            {
                // Confirming applies the year and closes the sheet; clearing passes null and
                // closes it too.
                onYearChange(it)
                yearDialog = false
            },
            {
                onYearChange(null)
                yearDialog = false
            }
        )
    }
}

// Bottom sheet that lets the user choose a year and confirm or clear it.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun JurisprudenceYearPicker(
    selectedYear: Int?,
    defaultYear: Int,
    onDismiss: () -> Unit,
    onConfirm: (Int) -> Unit,
    onClear: () -> Unit
) {
    // The draft year is restarted whenever the applied year or the default changes. It starts from
    // the applied year, else the latest ruling year.
    var tempYear by rememberSaveable(selectedYear, defaultYear) {
        mutableStateOf(selectedYear ?: defaultYear)
    }
    // Fully expanded at once. Tapping the drag-handle strip dismisses the sheet the same way as a
    // swipe or an outside tap.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = GaltaTorColors.Navy900,
        contentColor = GaltaTorColors.WhiteSoft,
        dragHandle = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onDismiss)
                    .padding(vertical = 10.dp),
                contentAlignment = Alignment.Center
            ) {
                Box(
                    modifier = Modifier
                        .width(42.dp)
                        .height(4.dp)
                        .clip(RoundedCornerShape(99.dp))
                        .background(GaltaTorColors.WhiteSoft.copy(alpha = 0.9f))
                )
            }
        }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 0.dp)
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.spacedBy(9.dp)
        ) {
            GaltaTorText("انتخاب سال رأی", modifier = Modifier.fillMaxWidth(), color = GaltaTorColors.Gold400, fontSize = 20.sp, fontWeight = FontWeight.Black, textAlign = TextAlign.Center)

            // Year-only mode, so the month is fixed at 1 and month changes are ignored. Only
            // tempYear moves until the user confirms.
            PersianMonthYearSelector(
                year = tempYear,
                month = 1,
                onYearChange = { tempYear = it },
                onMonthChange = {},
                mode = PersianDateSelectorMode.Year,
                showTabs = false
            )

            Button(
                onClick = { onConfirm(tempYear) },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(15.dp),
                colors = ButtonDefaults.buttonColors(containerColor = GaltaTorColors.Gold400, contentColor = GaltaTorColors.Navy950)
            ) {
                GaltaTorText("تأیید", fontWeight = FontWeight.Black)
            }
            // The clear action is shown only while a year filter is applied.
            if (selectedYear != null) {
                TextButton(onClick = onClear, modifier = Modifier.fillMaxWidth()) {
                    GaltaTorText("حذف فیلتر سال", color = GaltaTorColors.TextSecondary)
                }
            }
        }
    }
}

// Reader for a single unity ruling: header, actions, interpretation, case history and related articles.
@Composable
fun LawRulingReader(
    ruling: UnityRuling,
    articleQuickTerms: Map<String, String>,
    onOpenReference: (String, String) -> Unit,
    onBack: () -> Unit
) {
    // Clipboard and context are read here and passed to the action card for copying.
    val clipboard = LocalClipboardManager.current
    val context = LocalContext.current
    // The case-history fold is saved per ruling id, so opening another ruling starts it folded.
    var caseExpanded by rememberSaveable(ruling.id) { mutableStateOf(false) }
    // The header title carries the ruling number, and the Persian date goes in the subtitle.
    LawFrame("رأی وحدت رویه ${ruling.number}", ruling.dateFa, onBack) {
        item { RulingHeaderCard(ruling) }
        item { RulingActionButtonsCard(ruling, clipboard, context) }
        // The interpretation and case-history cards are added only when their text is present and
        // not blank.
        ruling.interpretation?.takeIf { it.isNotBlank() }?.let { interpretation -> item { InterpretationCard(interpretation) } }
        ruling.caseHistory?.takeIf { it.isNotBlank() }?.let { caseHistory -> item { CaseHistoryCard(caseExpanded, caseHistory) { caseExpanded = !caseExpanded } } }
        // The section heading is added only when there are linked articles to list beneath it.
        if (ruling.relatedArticles.isNotEmpty()) {
            item { SectionCard(Icons.Rounded.History, "مواد مرتبط", "ارجاع‌های پایدار به قانون مدنی و آیین دادرسی") }
            // Each link is keyed by "lawId|articleKey", so the same article linked twice in one
            // ruling would make the list throw.
            items(ruling.relatedArticles, key = { "${it.lawId}|${it.articleKey}" }) {
                RelatedArticleCard(it, articleQuickTerms, onOpenReference)
            }
        }
        // The source line closes every ruling page.
        item { RulingDisclaimer(ruling) }
    }
}

/**
 * Catalogue row for one law. Disabled laws show a lock, muted text and fainter borders, and they
 * ignore taps.
 */
@Composable
private fun LawCatalogCard(
    law: LawDescriptor,
    onClick: () -> Unit
) {
    // Keyed on the law id, so the shrink-to-fit size resets when the row shows another law.
    var titleFontSp by remember(law.id) { mutableStateOf(16f) }

    // Fixed 64dp height. The single title line has to fit by shrinking rather than by growing the
    // card.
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
                        titleFontSp -= 1f
                    }
                }
            )
            // Trailing badge whose background and border alpha also drop for disabled laws.
            Surface(
                shape = RoundedCornerShape(11.dp),
                color = GaltaTorColors.gold400.copy(alpha = if (law.enabled) 0.14f else 0.06f),
                border = BorderStroke(1.dp, GaltaTorColors.gold400.copy(alpha = if (law.enabled) 0.35f else 0.12f)),
            ) {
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
 * Holds only the open flag of the related documents. Queries, recents and documents all come from
 * the caller through these parameters.
 */
@Composable
private fun LawHome(
    descriptor: LawDescriptor,
    lastArticleKey: String?,
    bookmarkCount: Int,
    articleNumber: String,
    onArticleNumberChange: (String) -> Unit,
    onArticleNumberSearch: () -> Unit,
    query: String,
    onQueryChange: (String) -> Unit,
    onSearch: () -> Unit,
    recentQueries: List<String>,
    onRecentQuery: (String) -> Unit,
    onContinue: () -> Unit,
    onBookmarks: () -> Unit,
    documents: List<LawDocument>,
    onOpenDocument: (LawDocument) -> Unit,
    onStartReading: () -> Unit,
    onBack: () -> Unit,
) {
    // Saved across configuration changes and keyed on descriptor.id, so opening another law starts
    // with its documents closed. The MutableState itself is passed down so lawHomeContent can read and
    // toggle it.
    val documentsOpen = rememberSaveable(descriptor.id) { mutableStateOf(false) }

    // Only the frame and the saved open flag live here; everything else is passed through to
    // lawHomeContent.
    LawFrame(descriptor.title, "", onBack) {
        lawHomeContent(
            documents = documents,
            query = query,
            onQueryChange = onQueryChange,
            onSearch = onSearch,
            articleNumber = articleNumber,
            descriptor = descriptor,
            onArticleNumberChange = onArticleNumberChange,
            onArticleNumberSearch = onArticleNumberSearch,
            onStartReading = onStartReading,
            lastArticleKey = lastArticleKey,
            onContinue = onContinue,
            bookmarkCount = bookmarkCount,
            onBookmarks = onBookmarks,
            documentsOpen = documentsOpen,
            onOpenDocument = onOpenDocument,
            recentQueries = recentQueries,
            onRecentQuery = onRecentQuery
        )
    }
}

/**
 * Card listing the current law's recent searches as wrapping chips, or a hint when there are none.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun CompactRecentSearches(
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
                GaltaTorText("جست‌وجوهای اخیر", modifier = Modifier.weight(1f), color = GaltaTorColors.whiteSoft, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            }
            GaltaTorText(
                "فقط جست‌وجوهای همین قانون: $lawTitle",
                color = GaltaTorColors.textMuted,
                fontSize = 10.5.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Spacer(Modifier.height(8.dp))
            // An empty list shows the explanatory line instead of chips.
            if (queries.isEmpty()) {
                GaltaTorText(
                    "هنوز جست‌وجویی در این قانون ثبت نشده است.",
                    color = GaltaTorColors.textSecondary,
                    fontSize = 11.5.sp,
                    lineHeight = 17.sp,
                )
            } else {
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    // RecentSearchChips returns content that is invoked here with the FlowRow's
                    // scope as its receiver.
                    RecentSearchChips(queries, onQuery)(this)
                }
            }
        }
    }
}

/**
 * Card holding the article-number field. Whether a number has been typed is passed to QuietCard.
 */
@Composable
private fun ArticleNumberSearchCard(
    value: String,
    onValueChange: (String) -> Unit,
    onSearch: () -> Unit,
) {
    QuietCard(value.isNotBlank()) {
        GaltaTorText("جست‌وجو با شماره ماده", color = GaltaTorColors.gold400, fontSize = 13.sp, fontWeight = FontWeight.Black)
        Spacer(Modifier.height(7.dp))
        // The number field is forced right-to-left like the main search field.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            ArticleNumberSearchContent(value, onSearch, onValueChange)()
        }
    }
}

// The search field is always laid out right-to-left, whatever the device locale.
@Composable
internal fun SearchHero(
    value: String,
    placeholder: String,
    onValueChange: (String) -> Unit,
    onSearch: () -> Unit
) {
    // The search button and the keyboard's search action both do nothing while the field is blank,
    // so onSearch is never called with empty text.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            textStyle = TextStyle(
                color = GaltaTorColors.whiteSoft,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            ),
            placeholder = {
                Text(
                    text = placeholder,
                    color = GaltaTorColors.textTertiary.copy(alpha = 0.72f),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false
                )
            },
            trailingIcon = {
                IconButton(
                    onClick = onSearch,
                    enabled = value.isNotBlank()
                ) {
                    // The icon is greyed out while the field is blank, to match the disabled
                    // button.
                    Icon(
                        imageVector = Icons.Rounded.Search,
                        contentDescription = "جست‌وجو",
                        tint = if (value.isNotBlank()) GaltaTorColors.gold400 else GaltaTorColors.textMuted
                    )
                }
            },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(
                onSearch = { if (value.isNotBlank()) onSearch() }
            ),
            singleLine = true,
            shape = RoundedCornerShape(18.dp),
            colors = lawTextFieldColors()
        )
    }
}

/**
 * Tile with icon, title and one-line subtitle. When active is false, taps are ignored and the icon
 * is muted.
 */
@Composable
internal fun QuickAction(
    title: String,
    subtitle: String,
    icon: ImageVector,
    active: Boolean,
    modifier: Modifier,
    onClick: () -> Unit
) {
    // The caller's modifier comes first, so its size or weight applies before the click handling.
    Surface(
        modifier = modifier.clickable(enabled = active, onClick = onClick),
        shape = RoundedCornerShape(18.dp),
        color = GaltaTorColors.navy850.copy(alpha = 0.68f),
        border = BorderStroke(1.dp, GaltaTorColors.borderSoft)
    ) {
        Column(modifier = Modifier.padding(13.dp)) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = if (active) GaltaTorColors.gold400 else GaltaTorColors.textMuted
            )
            Spacer(Modifier.height(8.dp))
            GaltaTorText(title, color = GaltaTorColors.whiteSoft, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            GaltaTorText(subtitle, color = GaltaTorColors.textMuted, fontSize = 11.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}

/**
 * Search page. With an empty query it shows a law/article picker, recently opened hits and recent
 * queries; once text is typed it shows the result list.
 */
@Composable
internal fun LawSearch(
    lawName: String?,
    query: String,
    onQueryChange: (String) -> Unit,
    lawId: String,
    onLawChange: (String) -> Unit,
    articleId: String,
    onArticleChange: (String) -> Unit,
    lawOptions: List<String>,
    onOpenLaw: (String) -> Unit,
    onSearch: () -> Unit,
    titles: Map<String, String>,
    articles: Map<String, LawArticle>,
    results: List<LawSearchHit>,
    recentHits: List<LawSearchHit>,
    onResultClick: (LawSearchHit) -> Unit,
    onBack: () -> Unit,
    recentQueries: List<String> = emptyList(),
    onRecentQuery: (String) -> Unit = {},
    onClearRecent: () -> Unit = {}
) {
    // A non-null law name means the search is limited to that law, which changes the title and
    // hint.
    val isSingleLawSearch = lawName != null
    val title = if (isSingleLawSearch) "جست‌وجو در $lawName" else "جست‌وجو در همه قوانین"
    val hint = if (isSingleLawSearch) "نتایج فقط از همین قانون" else "نام قانون کنار هر نتیجه نمایش داده می‌شود"
    LawFrame(
        title = title,
        subtitle = hint,
        onBack = onBack
    ) {
        item {
            SearchHero(query, "عبارت یا شماره ماده", onQueryChange, onSearch)
            // The clear button is shown only while there is text. It sends an empty query through
            // onQueryChange.
            if (query.isNotBlank()) {
                Spacer(Modifier.height(10.dp))
                OutlinedButton(onClick = { onQueryChange("") }, modifier = Modifier.fillMaxWidth().height(44.dp), shape = RoundedCornerShape(14.dp)) {
                    Text("پاک کردن جست‌وجو")
                }
            }
        }

        // An empty query switches the page to picker mode and hides any results.
        if (query.isBlank()) {
            item { LawCard("انتخاب قانون یا ماده") {
                LawDropdown("قانون", lawId, lawOptions, "همه قوانین", onLawChange, titles, true)
                if (lawId.isNotBlank()) {
                    Spacer(Modifier.height(10.dp))
                    // Only articles whose lawId matches the chosen law are offered. The option
                    // keys are the "lawId|articleKey" keys of the articles map.
                    val articleOptions = articles.keys.filter { articles[it]?.lawId == lawId }
                    // Article options are labelled "ماده" plus the article number.
                    LawDropdown("ماده", articleId, articleOptions, "همه مواد", onArticleChange, articles.mapValues { "ماده ${it.value.articleNumber}" }, true)
                }
                Spacer(Modifier.height(10.dp))
                Button(onClick = onSearch, modifier = Modifier.fillMaxWidth().height(46.dp), shape = RoundedCornerShape(15.dp), colors = ButtonDefaults.buttonColors(containerColor = GaltaTorColors.gold400, contentColor = GaltaTorColors.navy950)) {
                    Icon(Icons.Rounded.Search, null, Modifier.size(17.dp))
                    Spacer(Modifier.width(8.dp))
                    Text("نمایش نتایج", fontWeight = FontWeight.Bold)
                }
            } }
            // At most five recent hits are shown, without snippets.
            if (recentHits.isNotEmpty()) {
                // The article label is looked up with the same "lawId|articleKey" form the screen
                // uses to build the articles map.
                item { LawCard("اخیراً باز شده", GaltaTorColors.accentInfo) { recentHits.take(5).forEach { LawSearchResultRow(it, titles[it.lawId], articles["${it.lawId}|${it.articleKey}"]?.articleNumber?.let { n -> "ماده $n" }, false) { onResultClick(it) } } } }
            }
            // RecentQueriesItem returns item content that is invoked with this LazyItemScope.
            if (recentQueries.isNotEmpty()) item { RecentQueriesItem(onClearRecent, recentQueries, onRecentQuery)(this) }
        } else {
            // The heading shows the result count, and zero results add a "not found" line.
            item { LawCard("${results.size} نتیجه") {
                if (results.isEmpty()) Text("ماده‌ای با این عبارت پیدا نشد.", color = GaltaTorColors.textMuted, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                // Results are listed with their snippets.
                results.forEach { LawSearchResultRow(it, titles[it.lawId], articles["${it.lawId}|${it.articleKey}"]?.articleNumber?.let { n -> "ماده $n" }, true) { onResultClick(it) } }
            } }
        }
    }
}

/**
 * Result card. Article hits are titled from the article, other hits from the hit with an optional
 * subtitle. The query argument is appended after " · " when not blank.
 */
@Composable
internal fun SearchResultCard(hit: LawSearchHit, query: String, article: LawArticle?, onClick: (LawSearchHit) -> Unit) {
    // An article hit needs both the ARTICLE kind and a non-blank articleKey; any other hit uses
    // the generic layout.
    val isArticle = hit.kind == LawContentKind.ARTICLE && !hit.articleKey.isNullOrBlank()
    // For example, with a base title "ماده ۱۰" and a query "قانون مدنی" the title becomes "ماده ۱۰
    // · قانون مدنی:", and with a blank query it becomes "ماده ۱۰:".
    val articleTitle = if (isArticle) {
        val number = query.takeIf { it.isNotBlank() }
        val base = article?.title ?: hit.title
        if (number != null) "$base · $number:" else "$base:"
    } else {
        // Non-article hits get no trailing colon.
        query.takeIf { it.isNotBlank() }?.let { "${hit.title} · $it" } ?: hit.title
    }
    Surface(Modifier.fillMaxWidth().clickable { onClick(hit) }, shape = RoundedCornerShape(16.dp), color = GaltaTorColors.navy850.copy(alpha = .78f), border = BorderStroke(1.dp, GaltaTorColors.borderGold.copy(alpha = .48f))) {
        Column(Modifier.padding(14.dp)) {
            GaltaTorText(articleTitle, color = GaltaTorColors.gold400, fontSize = 15.sp, fontWeight = FontWeight.Black)
            // The subtitle line appears only for non-article hits that have one.
            if (!isArticle && !hit.subtitle.isNullOrBlank()) { Spacer(Modifier.height(3.dp)); GaltaTorText(hit.subtitle, color = GaltaTorColors.textMuted, fontSize = 11.sp) }
            // When the article is known, its display body replaces the engine's snippet.
            val snippet = if (isArticle && article != null) {
                articleBodyTextForDisplay(article)
            } else {
                hit.snippet
            }
            if (!snippet.isNullOrBlank()) {
                Spacer(Modifier.height(7.dp))
                // Article text is shown in full, while other snippets are cut to four lines.
                if (isArticle) {
                    // The "historical text" label appears only for repealed or historical articles
                    // that actually carry historical text.
                    if (article != null && article.status in setOf(LawArticleStatus.REPEALED, LawArticleStatus.HISTORICAL)) {
                        article.historicalText?.takeIf(String::isNotBlank)?.let {
                            GaltaTorText("متن تاریخی ماده", color = GaltaTorColors.textMuted, fontSize = 10.5.sp, fontWeight = FontWeight.Bold)
                            Spacer(Modifier.height(3.dp))
                        }
                    }
                    GaltaTorText(snippet, color = GaltaTorColors.textSecondary, fontSize = 13.sp, lineHeight = 21.sp)
                } else {
                    GaltaTorText(snippet, color = GaltaTorColors.textSecondary, fontSize = 13.sp, lineHeight = 20.sp, maxLines = 4, overflow = TextOverflow.Ellipsis)
                }
            }
            // The status notice is shown in compact form, and only when hasVisibleStatusNotice
            // allows it.
            if (isArticle && article != null && hasVisibleStatusNotice(article)) {
                Spacer(Modifier.height(9.dp))
                ArticleStatusNotice(article = article, compact = true)
            }
        }
    }
}

/**
 * Document page: hero, copy action and contents, under the document title with the given subtitle.
 */
@Composable
private fun LawDocumentReader(subtitle: String, document: LawDocument, onBack: () -> Unit) {
    val clipboard = LocalClipboardManager.current; val context = LocalContext.current
    LawFrame(document.title, subtitle, onBack) {
        item { DocumentHero(document) }
        // Copying puts the text on the clipboard and then shows a short toast.
        item { DocumentActions(document = document, onCopy = { clipboard.setText(AnnotatedString(it)); context.toast("متن سند کپی شد.") }) }
        item { DocumentTocCard(document = document) }
    }
}

/**
 * Exhaustive over LawDocumentStatus, so a new status must be given a label here.
 */
internal fun documentStatusLabel(document: LawDocument): String = when(document.status) { LawDocumentStatus.CURRENT -> "جاری"; LawDocumentStatus.AMENDED -> "اصلاح‌شده"; LawDocumentStatus.REPEALED -> "لغوشده" }
/**
 * Exhaustive over LawDocumentCoverage in the same way.
 */
internal fun documentCoverageLabel(document: LawDocument): String = when(document.coverage) { LawDocumentCoverage.FULL_TEXT -> "متن کامل"; LawDocumentCoverage.DOCUMENTED_EXCERPT -> "گزیده مستند"; LawDocumentCoverage.METADATA_SOURCE -> "شناسنامه و منبع" }

/**
 * Full article reader. It works out the neighbours from the law's article list, holds the fold
 * states and adds sections only when the article has their data.
 */
@Composable
private fun LawReader(
    lawTitle: String,
    article: LawArticle,
    articles: List<LawArticle>,
    isBookmarked: Boolean,
    focusedDocumentId: String?,
    textSize: Float,
    onFontSmaller: () -> Unit,
    onFontLarger: () -> Unit,
    onToggleBookmark: () -> Unit,
    onOpenArticle: (String) -> Unit,
    onSearch: () -> Unit,
    onOpenRuling: (String) -> Unit,
    onBack: () -> Unit
) {
    val clipboard = LocalClipboardManager.current
    val context = LocalContext.current
    // -1 when the article is not in the list.
    val currentIndex = articles.indexOfFirst { it.articleKey == article.articleKey }
    // With index -1, previous is getOrNull(-2), which is null.
    val previous = articles.getOrNull(currentIndex - 1)
    // With index -1, next is getOrNull(0), the first article, so the forward button still works.
    val next = articles.getOrNull(currentIndex + 1)
    // UI-only disclosure state, reset whenever the selected article changes.
    val summaryOpen = rememberSaveable(article.articleKey) { mutableStateOf(false) }
    // Also keyed on the focused document, so the related sections start open whenever one is
    // focused and reset when it changes.
    val relatedOpen = rememberSaveable(article.articleKey, focusedDocumentId) { mutableStateOf(focusedDocumentId != null) }
    // The sources fold also resets per article.
    val sourceOpen = rememberSaveable(article.articleKey) { mutableStateOf(false) }
    // For example, ["کتاب اول", "باب دوم"] becomes "کتاب اول ← باب دوم" and is appended to the law
    // title in the subtitle.
    val chapterPath = article.chapterPath.joinToString(" ← ")
    LawFrame(
        title = article.title,
        subtitle = if (chapterPath.isBlank()) lawTitle else "$lawTitle · $chapterPath",
        onBack = onBack
    ) {
        item {
            // LawReaderArticleRow returns item content that is invoked with this LazyItemScope.
            LawReaderArticleRow(article, onFontSmaller, textSize, onFontLarger, onSearch, onToggleBookmark, isBookmarked)(this)
        }
        item {
            with(ArticleLazyItem(article, textSize, clipboard, context)) { Content() }
        }
        // Trimmed historical text is offered here only for articles that are not repealed or
        // historical.
        val historicalText = article.historicalText?.trim()?.takeIf { it.isNotBlank() && article.status !in setOf(LawArticleStatus.REPEALED, LawArticleStatus.HISTORICAL) }
        if (article.historyNotes.isNotEmpty() || historicalText != null) {
            item { PreviousVersionSection(summaryOpen, historicalText, article) }
        }
        val related = article.relatedDocuments
        // Unity votes and all other related documents are split into two sections, and each
        // section appears only when its part is non-empty.
        val unityVotes = related.filter { it.kind == LawContentKind.UNITY_VOTE }
        val otherDocuments = related.filter { it.kind != LawContentKind.UNITY_VOTE }
        // Both related sections share relatedOpen, so toggling either one toggles both.
        if (unityVotes.isNotEmpty()) {
            // With no focused document, an empty id is passed.
            item { UnityDocsSection(unityVotes, relatedOpen, focusedDocumentId.orEmpty(), onOpenRuling) }
        }
        if (otherDocuments.isNotEmpty()) {
            item { OtherDocsSection(otherDocuments, relatedOpen, focusedDocumentId.orEmpty()) }
        }
        if (article.sources.isNotEmpty()) {
            item { SourcesSection(sourceOpen, article) }
        }
        item {
            // The reader's neighbours go in next-then-previous order to match the navigation row's
            // parameters.
            LawReader(next, previous, onOpenArticle)
        }
    }
}


/**
 * Bookmarked articles of one law, or an illustrated empty state when there are none.
 */
@Composable
private fun LawBookmarks(lawTitle: String, articles: List<LawArticle>, onSelect: (LawArticle) -> Unit, onBack: () -> Unit) {
    LawFrame("مواد نشان‌شده", "$lawTitle · دسترسی سریع برای جلسه و تنظیم لایحه", onBack) {
        if (articles.isEmpty()) {
            item {
                EmptyState(
                    title = "هنوز ماده‌ای نشان‌شده نداری",
                    body = "در صفحه‌ی هر ماده، نشان‌گذار بزن تا این‌جا ذخیره شود.",
                    imageRes = R.drawable.ic_empty_state_law_office
                )
            }
        } else {
            // Keyed by articleKey. Each row shows "number. title" and a preview of up to 120
            // characters.
            items(articles, key = { it.articleKey }) { article ->
                SelectableRow(
                    title = "${article.articleNumber}. ${article.title}",
                    body = article.text.meaningPreview(120),
                    onClick = LawBookmarkOpen(onSelect, article)
                )
            }
        }
    }
}

// The headers, cards and other parts below are the ones the pages above call.

@Composable
private fun lawFrameHeader(onBack: () -> Unit, title: String, subtitle: String) {
    // Back header used by every page. The auto-mirrored arrow flips with the layout direction.
    Row(verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Outlined.ArrowBack, "بازگشت", tint = GaltaTorColors.gold300)
        }
        Column {
            GaltaTorText(title, color = GaltaTorColors.whiteSoft, fontSize = 19.sp, fontWeight = FontWeight.Bold)
            // The subtitle is shown only when not blank, on at most two lines.
            if (subtitle.isNotBlank()) GaltaTorText(subtitle, color = GaltaTorColors.textMuted, fontSize = 11.sp, maxLines = 2)
        }
    }
}

@Composable
private fun lawLibrarySearchHero(query: String, onQueryChange: (String) -> Unit, onSearch: () -> Unit) {
    SearchHero(query, "جست‌وجو در همه قوانین", onQueryChange, onSearch)
}

@Composable
private fun lawLibraryErrorText(error: String) {
    GaltaTorText(error, color = GaltaTorColors.error, fontSize = 13.sp)
}

@Composable
private fun civilLawLibrarySectionHeader() {
    GaltaTorText("قوانین", color = GaltaTorColors.gold400, fontSize = 15.sp, fontWeight = FontWeight.Black)
}

@Composable
private fun CivilLawLibraryCard(law: LawDescriptor, onOpenLaw: (LawDescriptor) -> Unit) {
    LawCatalogCard(law) { onOpenLaw(law) }
}

@Composable
private fun supremeCourtUnityRulingsCard(onOpen: () -> Unit) {
    JurisprudenceCatalogCard("آرای وحدت رویه دیوان عالی کشور", onOpen)
}

@Composable
private fun administrativeCourtUnityRulingsCard(onOpen: () -> Unit) {
    JurisprudenceCatalogCard("آرای وحدت رویه دیوان عدالت اداری", onOpen)
}

@Composable
private fun jurisprudenceCatalogChevron() {
    Icon(Icons.Outlined.ChevronRight, null, Modifier.padding(6.dp).size(16.dp), tint = GaltaTorColors.Gold400)
}

/**
 * Filter card for the ruling lists: live text search, year button, number field, sort chips and a
 * "clear filters" chip.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun JurisprudenceHomeSearchBar(
    hasFilters: Boolean,
    query: String,
    onQueryChange: (String) -> Unit,
    onYearChange: (Int?) -> Unit,
    onNumberChange: (String) -> Unit,
    onOpenYears: () -> Unit,
    yearDialog: Boolean,
    selectedYear: Int?,
    number: String,
    onDirectionChange: (Boolean) -> Unit,
    newestFirst: Boolean,
) {
    QuietCard(hasFilters) {
        // The search action is a no-op because the list is filtered live as the query changes.
        SearchHero(query, "موضوع، عبارت یا متن رأی", onQueryChange, {})
        Spacer(Modifier.height(8.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // The year button is disabled while the sheet is open, so taps cannot re-request it.
            Surface(
                modifier = Modifier.weight(1f).height(56.dp).clickable(enabled = !yearDialog, onClick = onOpenYears),
                shape = RoundedCornerShape(15.dp),
                color = GaltaTorColors.navy850,
                border = BorderStroke(1.dp, GaltaTorColors.borderSoft),
            ) { JurisprudenceYearLabel(selectedYear) }
            Box(Modifier.weight(1f)) { YearSearchField(number, onNumberChange) }
        }
        // The sort chips always show, and the clear chip appears only while a filter is active.
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            YearSortChips(newestFirst, onDirectionChange)
            if (hasFilters) {
                // Clears the query, the number and the year in one tap.
                AssistChip(
                    onClick = { onQueryChange(""); onNumberChange(""); onYearChange(null) },
                    label = { GaltaTorText("حذف فیلترها", fontSize = 11.5.sp, fontWeight = FontWeight.Black) },
                )
            }
        }
    }
}

@Composable
private fun JurisprudenceHomeSummary(selectedYear: Int?, visibleRulings: List<UnityRuling>) {
    JurisprudenceHomeCountLabel(selectedYear, visibleRulings)
}

@Composable
private fun EmptyLawLibraryText() {
    EmptyText("رأیی با این مشخصات پیدا نشد.")
}

/**
 * Clickable wrapper around a ruling card. The LazyItemScope receiver is passed on to the content
 * that RulingCardItem returns.
 */
@Composable
private fun LazyItemScope.JurisprudenceHomeResultCard(ruling: UnityRuling, onClick: () -> Unit) {
    Box(Modifier.fillMaxWidth().clickable(onClick = onClick)) { RulingCardItem(ruling)(this@JurisprudenceHomeResultCard) }
}

/**
 * Number and date line, subject, and a summary of up to three lines when one is present.
 */
@Composable
internal fun RulingCardContent(ruling: UnityRuling) {
    GaltaTorText("رأی ${ruling.number} · ${ruling.dateFa}", color = GaltaTorColors.gold400, fontSize = 13.sp, fontWeight = FontWeight.Black)
    GaltaTorText(ruling.subject, color = GaltaTorColors.whiteSoft, fontSize = 13.5.sp, fontWeight = FontWeight.Bold, lineHeight = 21.sp)
    if (ruling.summary.isNotBlank()) {
        GaltaTorText(ruling.summary, color = GaltaTorColors.textSecondary, fontSize = 12.sp, lineHeight = 19.sp, maxLines = 3, overflow = TextOverflow.Ellipsis)
    }
}

@Composable
private fun RulingHeaderCard(ruling: UnityRuling) {
    QuietCard { LawRulingReader(ruling) }
}

/**
 * Copies the ruling's full text and confirms with a toast. The button is disabled when there is no
 * text.
 */
@Composable
private fun RulingActionButtonsCard(ruling: UnityRuling, clipboard: ClipboardManager, context: Context) {
    Button(
        onClick = { clipboard.setText(AnnotatedString(ruling.fullText)); context.toast("متن رأی کپی شد.") },
        modifier = Modifier.fillMaxWidth(),
        enabled = ruling.fullText.isNotBlank(),
        colors = ButtonDefaults.buttonColors(containerColor = GaltaTorColors.gold400, contentColor = GaltaTorColors.navy950),
    ) { GaltaTorText("کپی متن کامل رأی", fontWeight = FontWeight.Black) }
}

@Composable
private fun InterpretationCard(interpretation: String) {
    QuietCard {
        GaltaTorText("تفسیر و نکته کاربردی", color = GaltaTorColors.gold400, fontSize = 13.sp, fontWeight = FontWeight.Black)
        GaltaTorText(interpretation, color = GaltaTorColors.textSecondary, fontSize = 13.sp, lineHeight = 21.sp)
    }
}

@Composable
private fun CaseHistoryCard(expanded: Boolean, caseHistory: String, onToggle: () -> Unit) {
    ExpandableInfo("سابقه پرونده", Icons.Outlined.History, expanded, onToggle) {
        GaltaTorText(caseHistory, color = GaltaTorColors.textSecondary, fontSize = 12.5.sp, lineHeight = 20.sp)
    }
}

@Composable
private fun SectionCard(icon: ImageVector, title: String, subtitle: String) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Icon(icon, null, Modifier.size(19.dp), tint = GaltaTorColors.gold400)
        Column {
            GaltaTorText(title, color = GaltaTorColors.whiteSoft, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            GaltaTorText(subtitle, color = GaltaTorColors.textMuted, fontSize = 11.sp)
        }
    }
}

/**
 * Shows one linked article. The link is passed as a one-element list at index 0, and a tap reports
 * the link's law id and article key.
 */
@Composable
private fun LazyItemScope.RelatedArticleCard(
    link: UnityRulingArticleLink,
    lawTitles: Map<String, String>,
    onOpenReference: (String, String) -> Unit,
) {
    RulingLinkItem(listOf(link), { opened, lawId -> onOpenReference(lawId, opened.articleKey) }, lawTitles)(this, 0)
}

/**
 * Falls back to the raw law id when the title map has no entry for it.
 */
@Composable
internal fun RulingLinkContent(link: UnityRulingArticleLink, lawTitles: Map<String, String>) {
    Column(Modifier.padding(12.dp)) {
        GaltaTorText("${lawTitles[link.lawId] ?: link.lawId} · ماده ${link.articleKey}", color = GaltaTorColors.gold400, fontSize = 13.sp, fontWeight = FontWeight.Black)
        GaltaTorText(link.relationNote, color = GaltaTorColors.textSecondary, fontSize = 12.sp, lineHeight = 19.sp)
    }
}

/**
 * Source line, plus a caution to check an official source when the ruling is not marked verified
 * for citation.
 */
@Composable
private fun RulingDisclaimer(ruling: UnityRuling) {
    QuietCard {
        GaltaTorText("منبع: ${ruling.source.title} · ${ruling.source.publisher}", color = GaltaTorColors.textMuted, fontSize = 11.sp)
        if (!ruling.verifiedForCitation) {
            GaltaTorText("پیش از استناد، متن را با منبع رسمی تطبیق دهید.", color = GaltaTorColors.warning, fontSize = 11.sp)
        }
    }
}

/**
 * Items of a law's home page. The search, article-number and quick-action items always appear;
 * recents and documents appear only when non-empty.
 */
private fun LazyListScope.lawHomeContent(
    documents: List<LawDocument>,
    query: String,
    onQueryChange: (String) -> Unit,
    onSearch: () -> Unit,
    articleNumber: String,
    descriptor: LawDescriptor,
    onArticleNumberChange: (String) -> Unit,
    onArticleNumberSearch: () -> Unit,
    onStartReading: () -> Unit,
    lastArticleKey: String?,
    onContinue: () -> Unit,
    bookmarkCount: Int,
    onBookmarks: () -> Unit,
    documentsOpen: MutableState<Boolean>,
    onOpenDocument: (LawDocument) -> Unit,
    recentQueries: List<String>,
    onRecentQuery: (String) -> Unit,
) {
    item { LawHomeSearchItem(query, descriptor, onQueryChange, onSearch) }
    item { ArticleNumberSearchCard(articleNumber, onArticleNumberChange, onArticleNumberSearch) }
    // Before any article was read, "continue" starts at the first article.
    item { LawHomeQuickActions(lastArticleKey, if (lastArticleKey != null) onContinue else onStartReading, bookmarkCount, onBookmarks)(this) }
    // Recents get the descriptor so the card can name the law its queries belong to.
    if (recentQueries.isNotEmpty()) item { LawHomeRecentSearchesItem(recentQueries, descriptor, onRecentQuery)(this) }
    // The documents item receives the open flag's holder, so it can read and toggle it.
    if (documents.isNotEmpty()) item { LawHomeDocumentsItem(documents, documentsOpen, onOpenDocument)(this) }
}

@Composable
internal fun ArticleNumberSearchPlaceholder() {
    GaltaTorText("مثلاً ۱۰ یا ۱۹۰", color = GaltaTorColors.textTertiary, fontSize = 13.sp)
}

@Composable
internal fun ArticleNumberSearchLeadingIcon() {
    Icon(Icons.Outlined.Numbers, null, tint = GaltaTorColors.gold400)
}

@Composable
internal fun ArticleNumberSearchSupportingText() {
    GaltaTorText("فقط شماره ماده را وارد کنید.", color = GaltaTorColors.textMuted, fontSize = 10.5.sp)
}

@Composable
private fun LawCard(title: String, accent: Color = GaltaTorColors.gold400, content: @Composable ColumnScope.() -> Unit) {
    QuietCard {
        GaltaTorText(title, color = accent, fontSize = 13.sp, fontWeight = FontWeight.Black)
        Spacer(Modifier.height(8.dp))
        content()
    }
}

/**
 * Button that opens a menu of options plus an "all" entry. A blank selection shows allLabel, and a
 * key without a label shows the key itself.
 */
@Composable
private fun LawDropdown(
    label: String,
    selected: String,
    options: List<String>,
    allLabel: String,
    onSelect: (String) -> Unit,
    labels: Map<String, String>,
    enabled: Boolean,
) {
    // The open flag is plain remember, so a configuration change closes the menu.
    var open by remember { mutableStateOf(false) }
    Box {
        OutlinedButton(onClick = { open = true }, enabled = enabled, modifier = Modifier.fillMaxWidth()) {
            Text("$label: ${if (selected.isBlank()) allLabel else labels[selected] ?: selected}")
        }
        // Choosing an entry closes the menu before onSelect runs.
        DropdownMenu(expanded = open, onDismissRequest = { open = false }) {
            // The blank key stands for "all".
            (listOf("") + options).forEach { key ->
                DropdownMenuItem(text = { Text(if (key.isBlank()) allLabel else labels[key] ?: key) }, onClick = { open = false; onSelect(key) })
            }
        }
    }
}

/**
 * Compact result row. The law title fills SearchResultCard's query slot and no article is passed,
 * so article hits are titled from the hit.
 */
@Composable
private fun LawSearchResultRow(hit: LawSearchHit, lawTitle: String?, articleLabel: String?, showSnippet: Boolean, onClick: () -> Unit) {
    // The hit's title already names the article, so the label is left out of the card.
    SearchResultCard(if (showSnippet) hit else hit.copy(snippet = ""), lawTitle.orEmpty(), null) { onClick() }
}

/**
 * Status and coverage labels above the source details.
 */
@Composable
private fun DocumentHero(document: LawDocument) {
    QuietCard {
        GaltaTorText("${documentStatusLabel(document)} · ${documentCoverageLabel(document)}", color = GaltaTorColors.gold400, fontSize = 12.sp, fontWeight = FontWeight.Black)
        LawDocumentSourceInfo(document)(this)
    }
}

/**
 * Copies the document's full text through onCopy, and the button is disabled when there is none.
 */
@Composable
private fun DocumentActions(document: LawDocument, onCopy: (String) -> Unit) {
    Button(
        onClick = { onCopy(document.fullText) },
        modifier = Modifier.fillMaxWidth(),
        enabled = document.fullText.isNotBlank(),
        colors = ButtonDefaults.buttonColors(containerColor = GaltaTorColors.gold400, contentColor = GaltaTorColors.navy950),
    ) { CivilLawLibraryCopyButtonContent() }
}

/**
 * Action row, then the document card. The clipboard and context are read here and the item scope
 * is passed on.
 */
@Composable
private fun LazyItemScope.DocumentTocCard(document: LawDocument) {
    LawDocumentActionRow(document)
    Spacer(Modifier.height(8.dp))
    LawDocumentCardItem(document, LocalClipboardManager.current, LocalContext.current)(this)
}

@Composable
internal fun LawDocumentChipLabelOne(document: LawDocument) {
    Text(documentStatusLabel(document))
}

@Composable
internal fun LawDocumentChipLabelTwo(document: LawDocument) {
    Text(documentCoverageLabel(document))
}

@Composable
internal fun CivilLawLibraryCopyButtonContent() {
    GaltaTorText("کپی متن کامل سند", fontWeight = FontWeight.Black)
}

/**
 * Shows a short toast.
 */
private fun Context.toast(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}

/**
 * Centred 72dp illustration with a title and body inside a QuietCard.
 */
@Composable
private fun EmptyState(title: String, body: String, imageRes: Int) {
    QuietCard {
        Image(painterResource(imageRes), null, Modifier.size(72.dp).align(Alignment.CenterHorizontally))
        GaltaTorText(title, color = GaltaTorColors.whiteSoft, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        GaltaTorText(body, color = GaltaTorColors.textMuted, fontSize = 12.sp, lineHeight = 19.sp)
    }
}

@Composable
private fun SelectableRow(title: String, body: String, onClick: () -> Unit) {
    // The outer column takes the click, so the whole card is tappable.
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        QuietCard {
            GaltaTorText(title, color = GaltaTorColors.gold400, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            GaltaTorText(body, color = GaltaTorColors.textSecondary, fontSize = 12.sp, lineHeight = 19.sp)
        }
    }
}

/** The first [limit] characters, cut at a word and marked with an ellipsis when longer. */
private fun String.meaningPreview(limit: Int): String =
    if (length <= limit) this else take(limit).substringBeforeLast(' ') + "…"

@Composable
internal fun ReadingFontSmallerLabel() {
    GaltaTorText("A−", color = GaltaTorColors.gold400, fontWeight = FontWeight.Black)
}

@Composable
internal fun ReadingFontLargerLabel() {
    GaltaTorText("A+", color = GaltaTorColors.gold400, fontWeight = FontWeight.Black)
}

@Composable
internal fun ReaderSearchIcon() {
    Icon(Icons.Outlined.Search, "جست‌وجو در این قانون", tint = GaltaTorColors.gold400)
}

/**
 * Pages of the law library. The screen owns the state; this shows the page that currentPage names
 * and hands each page its callbacks.
 */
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
    // The screen hands its state down as values with change callbacks; the page helpers take state
    // holders, so each is seen through a ScreenState. The roles that no screen state names are kept
    // here: the law a search runs in, its content-kind filter and article number, the opened
    // article, the related document the reader points at, the opened document, the page a ruling
    // goes back to, the ruling list's year and order, the catalogue search and the law home's
    // article number.
    val page = ScreenState(currentPage, onCurrentPageChange)
    // Writes to textQuery go to onQueryChange, which is how openSearch sets the screen's query.
    val textQuery = ScreenState(query, onQueryChange)
    val lawSearchText = ScreenState(lawSearchQuery, onLawSearchQueryChange)
    val selectedLawIdState = ScreenState(selectedLawId, onSelectedLawIdChange)
    // The law a search is limited to; null searches every law.
    val searchLawId = rememberSaveable { mutableStateOf<String?>(null) }
    // Content-kind filter name; "ALL" and any unknown name search every kind.
    val filterName = rememberSaveable { mutableStateOf("ALL") }
    val selectedRulingId = ScreenState(selectedJurisprudenceId, onSelectedJurisprudenceIdChange)
    // Article key of the opened article. openArticle writes it, the READER page looks the article
    // up by it, and the SEARCH page uses it for the picked article.
    val selectedKey = rememberSaveable { mutableStateOf<String?>(null) }
    // Related document id that the reader highlights; openArticle sets it and new searches clear
    // it.
    val focusedDocumentId = rememberSaveable { mutableStateOf<String?>(null) }
    val selectedLawDocumentId = rememberSaveable { mutableStateOf<String?>(null) }
    // Page that a ruling's back action returns to, set by each openRuling call.
    val rulingReturnPage = rememberSaveable { mutableStateOf(LawPage.JURISPRUDENCE_SUPREME) }
    val rulingSearchText = ScreenState(unityKeyword, onUnityKeywordChange)
    val rulingNumberText = ScreenState(unityNumberQuery, onUnityNumberQueryChange)
    val rulingYearFilter = rememberSaveable { mutableStateOf<Int?>(null) }
    // Newest first unless the user flips the sort; openJurisprudence sets it to true again.
    val rulingNewestFirst = rememberSaveable { mutableStateOf(true) }
    val catalogSearchText = rememberSaveable { mutableStateOf("") }
    val lawArticleNumberText = rememberSaveable { mutableStateOf("") }
    val articleNumberQuery = rememberSaveable { mutableStateOf("") }
    val recentRevision = ScreenState(recentQueriesVersion, onRecentQueriesVersionChange)
    // Recents for the search scope, re-read from preferences whenever the version counter or the
    // scope changes.
    val searchRecent = remember(recentQueriesVersion, searchLawId.value) { recentQueriesFor(preferences, searchLawId.value) }
    val lawTitles = descriptors.associate { it.id to it.title }
    // Opens an article with no focused document, so any earlier highlight is cleared.
    val openLawArticle = { lawId: String, articleKey: String ->
        openArticle(preferences, selectedLawIdState, selectedKey, focusedDocumentId, page, lawId, articleKey)
    }
    when (currentPage) {
        LawPage.HOME -> LawCatalogHome(
            descriptors, allArticles, loadError, catalogSearchText.value, { catalogSearchText.value = it },
            {
                // Only non-blank catalogue queries are recorded and searched.
                val trimmed = catalogSearchText.value.trim()
                if (trimmed.isNotBlank()) {
                    // A null law id keeps this query in the catalogue-wide recents and searches
                    // every law.
                    rememberQuery(preferences, recentRevision, null, trimmed)
                    // openSearch decides whether the text is an article number or plain text.
                    openSearch(searchLawId, articleNumberQuery, textQuery, filterName, focusedDocumentId, page, null, trimmed)
                }
            },
            OpenLawReference(preferences, selectedLawIdState, selectedKey, focusedDocumentId, lawSearchText, lawArticleNumberText, page),
            { openJurisprudence(rulingSearchText, rulingNumberText, rulingYearFilter, rulingNewestFirst, page, LawPage.JURISPRUDENCE_SUPREME) },
            { openJurisprudence(rulingSearchText, rulingNumberText, rulingYearFilter, rulingNewestFirst, page, LawPage.JURISPRUDENCE_ADMIN) },
            onBack,
        )
        // Law home page, which needs a selected descriptor.
        LawPage.LAW_HOME -> {
            // Without a selected law, the screen returns to the catalogue and draws nothing in
            // this pass.
            val law = selectedDescriptor ?: return onCurrentPageChange(LawPage.HOME)
            // Read from preferences on each composition, so it reflects the latest openArticle
            // write.
            val lastArticleKey = preferences.getString(law.id + "_last", null)
            // Shared by typed searches and tapped recents: records the query for this law, then
            // opens the search.
            val search = { value: String ->
                rememberQuery(preferences, recentRevision, law.id, value)
                openSearch(searchLawId, articleNumberQuery, textQuery, filterName, focusedDocumentId, page, law.id, value)
            }
            // Article-number input is filtered to at most four digits on each change.
            LawHome(
                law, lastArticleKey, currentBookmarks.size,
                lawArticleNumberText.value, { lawArticleNumberText.value = filterArticleNumberInput(it) },
                {
                    // For example, typing ۱۹۰ records "ماده ۱۹۰" in recents and opens the search
                    // with "۱۹۰".
                    val number = lawArticleNumberText.value.trim()
                    // Recents keep article lookups apart with the "ماده " prefix; the search gets
                    // the bare number.
                    if (number.isNotBlank()) {
                        rememberQuery(preferences, recentRevision, law.id, "ماده $number")
                        // requestedArticleKey in openSearch decides whether the bare number
                        // becomes a number lookup.
                        openSearch(searchLawId, articleNumberQuery, textQuery, filterName, focusedDocumentId, page, law.id, number)
                    }
                },
                lawSearchQuery, onLawSearchQueryChange,
                { lawSearchQuery.trim().takeIf { it.isNotBlank() }?.let(search) },
                lawRecent, search,
                { lastArticleKey?.let { openLawArticle(law.id, it) } },
                { onCurrentPageChange(LawPage.BOOKMARKS) },
                documents.filter { it.lawId == law.id },
                { openLawDocument(selectedLawIdState, selectedLawDocumentId, page, law.id, it.id) },
                { lawArticles.firstOrNull { it.citable }?.let { openLawArticle(law.id, it.articleKey) } },
                { onCurrentPageChange(LawPage.HOME) },
            )
        }
        // Search page, scoped to searchLawId when set.
        LawPage.SEARCH -> {
            // The scope, descriptors, articles and documents are all narrowed to one law, or left
            // whole when the scope is null.
            val scope = searchLawId.value
            val searchDescriptors = remember(scope, descriptors) { if (scope != null) descriptors.filter { it.id == scope } else descriptors }
            val searchArticles = remember(scope, allArticles) { if (scope != null) allArticles.filter { it.lawId == scope } else allArticles }
            val searchDocuments = remember(scope, documents) { if (scope != null) documents.filter { it.lawId == scope } else documents }
            // Articles keyed "lawId|articleKey". If two articles share a key, associateBy keeps
            // the last.
            val articlesByKey = remember(searchArticles) { searchArticles.associateBy { it.lawId + "|" + it.articleKey } }
            // Exact article-number matches come before the text hits.
            val articleNumberHits = remember(articleNumberQuery.value, searchArticles) {
                // A number that does not parse after normalization gives no exact hits.
                val number = LawSearchNormalizer.normalize(articleNumberQuery.value).toIntOrNull()
                // Each article with that number becomes an ARTICLE hit. Its snippet is the display
                // body, or the verification note when the body is blank.
                if (number == null) emptyList() else searchArticles.filter { it.articleNumber == number }.map { article ->
                    LawSearchHit(
                        LawContentKind.ARTICLE, article.lawId, article.articleKey, article.title,
                        article.chapterPath.lastOrNull() ?: "",
                        articleBodyTextForDisplay(article).ifBlank { article.verificationNote ?: "" },
                        10_000, article.citable,
                    )
                }
            }
            // Engine results are cached on the query, the filter and the scoped lists.
            val searchHits = remember(query, filterName.value, searchDescriptors, searchArticles, searchDocuments) {
                // Only these five filter names select a content kind; any other searches all kinds.
                val contentKind = when (filterName.value) {
                    "ARTICLE" -> LawContentKind.ARTICLE
                    "ADVISORY" -> LawContentKind.ADVISORY_OPINION
                    "UNITY" -> LawContentKind.UNITY_VOTE
                    "REGULATION" -> LawContentKind.REGULATION
                    "DIRECTIVE" -> LawContentKind.DIRECTIVE
                    else -> null
                }
                // contentKind is null for "ALL" and for unknown filter names.
                LawSearchEngine.search(query, searchDescriptors, searchArticles, searchDocuments, contentKind)
            }
            // Records the query before navigating. A number lookup is recorded as "ماده N" and
            // anything else as the query text. The target is chosen by the hit's kind.
            val onHit: (LawSearchHit) -> Unit = { hit ->
                rememberQuery(preferences, recentRevision, scope, if (articleNumberQuery.value.isBlank()) query else "ماده " + articleNumberQuery.value.trim())
                when (hit.kind) {
                    // A law hit opens the law home and clears the article, search and number
                    // holders.
                    LawContentKind.LAW -> openLaw(preferences, selectedLawIdState, selectedKey, focusedDocumentId, lawSearchText, lawArticleNumberText, page, hit.lawId)
                    // A regulation or directive opens only when the hit carries a related document
                    // id.
                    LawContentKind.REGULATION, LawContentKind.DIRECTIVE ->
                        hit.relatedDocumentId?.let { openLawDocument(selectedLawIdState, selectedLawDocumentId, page, hit.lawId, it) }
                    // Rulings opened from search return to the search page.
                    LawContentKind.UNITY_VOTE ->
                        hit.relatedDocumentId?.let { openRuling(page, selectedRulingId, rulingReturnPage, it, LawPage.SEARCH) }
                    else -> hit.articleKey?.let {
                        openArticle(preferences, selectedLawIdState, selectedKey, focusedDocumentId, page, hit.lawId, it, hit.relatedDocumentId)
                    }
                }
            }
            // Because selectedKey also holds the last opened article, coming back to a search in
            // the same law preselects that article.
            val pickedArticle = articlesByKey[scope.orEmpty() + "|" + selectedKey.value.orEmpty()]
            // The field shows the article number during a number lookup; any edit clears the
            // number so the search becomes a text query.
            LawSearch(
                lawName = scope?.let { lawTitles[it] },
                // An article-number lookup shows its number in the field; typing makes it a text query.
                query = articleNumberQuery.value.ifBlank { query },
                onQueryChange = {
                    onQueryChange(it)
                    articleNumberQuery.value = ""
                },
                lawId = scope.orEmpty(),
                onLawChange = { searchLawId.value = it.ifBlank { null } },
                articleId = pickedArticle?.let { it.lawId + "|" + it.articleKey }.orEmpty(),
                onArticleChange = { key -> selectedKey.value = articlesByKey[key]?.articleKey },
                lawOptions = descriptors.filter { it.enabled }.map { it.id },
                onOpenLaw = OpenLawReference(preferences, selectedLawIdState, selectedKey, focusedDocumentId, lawSearchText, lawArticleNumberText, page),
                onSearch = {
                    // A picked article opens; otherwise the typed text is kept as a recent query.
                    if (pickedArticle != null) openLawArticle(pickedArticle.lawId, pickedArticle.articleKey)
                    else rememberQuery(preferences, recentRevision, scope, query)
                },
                titles = lawTitles,
                articles = articlesByKey,
                results = articleNumberHits + searchHits,
                recentHits = emptyList(),
                onResultClick = onHit,
                onBack = { onCurrentPageChange(if (scope == null) LawPage.HOME else LawPage.LAW_HOME) },
                recentQueries = searchRecent,
                // A tapped recent is searched as text.
                onRecentQuery = {
                    articleNumberQuery.value = ""
                    onQueryChange(it)
                },
                onClearRecent = {
                    preferences.edit().remove(recentQueriesKey(scope)).apply()
                    onRecentQueriesVersionChange(recentQueriesVersion + 1)
                },
            )
        }
        // Reader page, which needs both the selected law and the selected article within it.
        LawPage.READER -> {
            val law = selectedDescriptor
            // The article is searched only within the selected law's articles.
            val article = lawArticles.find { it.articleKey == selectedKey.value }
            // A missing law goes back to the catalogue, and a missing article goes back to the law
            // home.
            if (law == null || article == null) return onCurrentPageChange(if (law == null) LawPage.HOME else LawPage.LAW_HOME)
            // Font changes are applied to the screen and saved per law under the "_reader_font_sp"
            // key.
            val setFont = { size: Float ->
                onReaderFontSpChange(size)
                preferences.edit().putFloat(law.id + "_reader_font_sp", size).apply()
            }
            // The font is stepped by 1sp and clamped to 17..23, so from 17 "smaller" stays at 17
            // and from 23 "larger" stays at 23.
            LawReader(
                law.title, article, lawArticles, article.articleKey in currentBookmarks, focusedDocumentId.value, readerFontSp,
                { setFont((readerFontSp - 1f).coerceAtLeast(17f)) },
                { setFont((readerFontSp + 1f).coerceAtMost(23f)) },
                {
                    // The stored set is copied before the change, then the version is bumped so
                    // the bookmarks reload.
                    val key = law.id + "_bookmarks"
                    // Reads the stored set, falling back to an empty set when nothing is stored.
                    val bookmarks = preferences.getStringSet(key, emptySet()).orEmpty().toMutableSet()
                    // add returns false when the key is already present, so one call toggles: an
                    // unbookmarked article is added and a bookmarked one is removed.
                    if (!bookmarks.add(article.articleKey)) bookmarks.remove(article.articleKey)
                    // The copy is written back and the version is bumped afterwards so the
                    // bookmarks are reloaded.
                    preferences.edit().putStringSet(key, bookmarks).apply()
                    onBookmarkVersionChange(bookmarkVersion + 1)
                },
                { openLawArticle(law.id, it) },
                { openSearch(searchLawId, articleNumberQuery, textQuery, filterName, focusedDocumentId, page, law.id) },
                { openRuling(page, selectedRulingId, rulingReturnPage, it, LawPage.READER) },
                { onCurrentPageChange(LawPage.LAW_HOME) },
            )
        }
        // Document page, which looks the document up by the id openLawDocument stored.
        LawPage.DOCUMENT -> {
            val law = selectedDescriptor
            val document = documents.firstOrNull { it.id == selectedLawDocumentId.value }
            // Same fallbacks as the reader: the catalogue without a law, the law home without a
            // document.
            if (law == null || document == null) return onCurrentPageChange(if (law == null) LawPage.HOME else LawPage.LAW_HOME)
            LawDocumentReader(law.title, document) { onCurrentPageChange(LawPage.LAW_HOME) }
        }
        // Both ruling lists share one page, and the authority is picked by which LawPage is
        // current.
        LawPage.JURISPRUDENCE_SUPREME, LawPage.JURISPRUDENCE_ADMIN -> {
            val supreme = currentPage == LawPage.JURISPRUDENCE_SUPREME
            // Number input is filtered to digits, up to 24 characters; the year filter and sort
            // live in this composable.
            JurisprudenceHome(
                if (supreme) "آرای وحدت رویه دیوان عالی کشور" else "آرای وحدت رویه دیوان عدالت اداری",
                if (supreme) supremeUnityRulings else administrativeUnityRulings,
                unityKeyword, onUnityKeywordChange,
                unityNumberQuery, { onUnityNumberQueryChange(filterRulingNumberInput(it)) },
                rulingYearFilter.value, { rulingYearFilter.value = it },
                rulingNewestFirst.value, { rulingNewestFirst.value = it },
                { openRuling(page, selectedRulingId, rulingReturnPage, it, currentPage) },
                { onCurrentPageChange(LawPage.HOME) },
            )
        }
        // Ruling page, looked up by the screen's selected jurisprudence id.
        LawPage.RULING -> {
            // Supreme rulings come first, so an id found in both lists opens the supreme one.
            val ruling = (supremeUnityRulings + administrativeUnityRulings).find { it.id == selectedJurisprudenceId }
                ?: return onCurrentPageChange(rulingReturnPage.value)
            // The four-argument overload is used, with law titles as the quick terms; linked
            // articles open through openLawArticle.
            LawRulingReader(ruling, lawTitles, openLawArticle) { onCurrentPageChange(rulingReturnPage.value) }
        }
        // Bookmarks page, which needs a selected law and lists that law's articles whose keys are
        // in the current bookmark set.
        LawPage.BOOKMARKS -> {
            val law = selectedDescriptor ?: return onCurrentPageChange(LawPage.HOME)
            // Tapping a bookmark opens it in the reader, and back returns to the law home.
            LawBookmarks(law.title, lawArticles.filter { it.articleKey in currentBookmarks }, { openLawArticle(law.id, it.articleKey) }) {
                onCurrentPageChange(LawPage.LAW_HOME)
            }
        }
    }
}

/** A state the screen owns, read as its current value and written through its change callback. */
private class ScreenState<T>(private val current: T, private val onChange: (T) -> Unit) : MutableState<T> {
    /**
     * Reading returns the value captured at construction, so a write is not seen here until the
     * owner recomposes with a new instance. Reads are not tracked as snapshot state.
     */
    override var value: T
        get() = current
        set(value) = onChange(value)
    /**
     * Destructuring gives the captured value and the owner's change callback.
     */
    override fun component1(): T = current
    override fun component2(): (T) -> Unit = onChange
}
