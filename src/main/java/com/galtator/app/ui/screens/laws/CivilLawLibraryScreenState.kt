/*
 * Builds the law library screen's state and hands all of it, with a setter lambda for each
 * writable value, to CivilLawLibraryScreenContent. The legal corpus is loaded once per composition
 * on the IO dispatcher into plain remembered lists. Navigation, filters and text inputs sit in
 * rememberSaveable, so they outlive configuration changes. Per-law values (descriptor, articles,
 * reader font size, bookmarks, recent queries) are derived from selectedLawId and the corpus, and
 * the two version counters force the preference-backed ones to be read again after a write. The
 * two top-level helpers turn a law key into a preferences key and read that key's recent-query
 * list.
 */
package com.galtator.app.ui.screens.laws

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import com.galtator.app.domain.laws.AssetLawCorpusRepository
import com.galtator.app.domain.laws.LawArticle
import com.galtator.app.domain.laws.LawDocument
import com.galtator.app.domain.laws.UnityRuling
import com.galtator.app.ui.components.GaltaTorBackground
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun CivilLawLibraryScreen(
    onBack: () -> Unit,
) {
    // Read once here and reused for both the repository and the preferences below.
    val context = LocalContext.current
    // Uses the application context, so the remembered repository keeps no reference to the
    // activity. Because the repository is created once, the load effect below runs once per
    // composition.
    val repository = remember { AssetLawCorpusRepository(context.applicationContext) }
    // Descriptors are read during the first composition, on the calling thread, unlike the
    // articles and rulings, which wait for the IO load below.
    val descriptors = remember { repository.descriptors() }

    // The corpus lists use plain remember, not rememberSaveable, so they are dropped when the
    // composition is recreated and refilled by the load effect; until then every list derived from
    // them is empty.
    var allArticles by remember { mutableStateOf<List<LawArticle>>(emptyList()) }
    var allDocuments by remember { mutableStateOf<List<LawDocument>>(emptyList()) }
    var supremeUnityRulings by remember { mutableStateOf<List<UnityRuling>>(emptyList()) }
    var administrativeUnityRulings by remember { mutableStateOf<List<UnityRuling>>(emptyList()) }
    var loadError by remember { mutableStateOf<String?>(null) }

    // Keyed on repository, so a new repository instance restarts the load and cancels any load
    // still running.
    LaunchedEffect(repository) {
        // Parsing the asset corpus runs on the IO dispatcher. A null result means loading failed,
        // and the lists then stay empty.
        val loaded = withContext(Dispatchers.IO) { loadLawCorpus(repository) }
        if (loaded == null) {
            loadError = "بارگذاری منابع حقوقی کامل نشد. لطفاً صفحه را دوباره باز کنید."
        } else {
            // loaded is a Triple of articles, documents and a Pair of supreme and administrative
            // unity rulings, unpacked in that order.
            allArticles = loaded.first
            allDocuments = loaded.second
            supremeUnityRulings = loaded.third.first
            administrativeUnityRulings = loaded.third.second
            // A successful load clears any error left from an earlier failed attempt.
            loadError = null
        }
    }
    // Per-law keys in this file are prefixed with the law id, for example "<id>_bookmarks" and
    // "<id>_reader_font_sp".
    val preferences = remember { context.getSharedPreferences("galtator_law_reader", Context.MODE_PRIVATE) }
    // All the navigation and input state below survives recreation; the screen opens on
    // LawPage.HOME with no law or ruling selected.
    var currentPage by rememberSaveable { mutableStateOf(LawPage.HOME) }
    var selectedLawId by rememberSaveable { mutableStateOf<String?>(null) }
    var selectedJurisprudenceId by rememberSaveable { mutableStateOf<String?>(null) }
    var query by rememberSaveable { mutableStateOf("") }
    var lawSearchQuery by rememberSaveable { mutableStateOf("") }
    // "ALL" means no keyword filter is applied.
    var supremeKeywordFilter by rememberSaveable { mutableStateOf("ALL") }
    // The branch and subject filters use null for no filter, unlike the keyword filter's "ALL".
    var supremeBranchFilter by rememberSaveable { mutableStateOf<String?>(null) }
    var supremeSubjectFilter by rememberSaveable { mutableStateOf<String?>(null) }
    var adminBranchFilter by rememberSaveable { mutableStateOf<String?>(null) }
    var adminSubjectFilter by rememberSaveable { mutableStateOf<String?>(null) }
    // The unity-ruling tab is stored as a LawPage value rather than as a separate type.
    var unityAuthorityTab by rememberSaveable { mutableStateOf(LawPage.JURISPRUDENCE_SUPREME) }
    var unityKeyword by rememberSaveable { mutableStateOf("") }
    var unityNumberQuery by rememberSaveable { mutableStateOf("") }
    var unitySelectedSubjectId by rememberSaveable { mutableStateOf<String?>(null) }
    var keywordsExpanded by rememberSaveable { mutableStateOf(true) }
    var newBookmarkName by rememberSaveable { mutableStateOf("") }
    // The bookmark page and scroll inputs are kept as the raw typed text, not as numbers.
    var bookmarkPageInput by rememberSaveable { mutableStateOf("") }
    var bookmarkScrollInput by rememberSaveable { mutableStateOf("") }
    // Bumped whenever stored bookmarks / recent queries change, so the derived lists reload.
    var bookmarkVersion by rememberSaveable { mutableStateOf(0) }
    // Read by both lawRecent and globalRecent, so one bump refreshes the per-law list and the
    // global list.
    var recentQueriesVersion by rememberSaveable { mutableStateOf(0) }

    // Null when no law is selected or when the id matches no descriptor.
    val selectedDescriptor = remember(selectedLawId, descriptors) {
        // Linear search; if ids repeat, the first descriptor with a matching id wins.
        selectedLawId?.let { selected -> descriptors.firstOrNull { it.id == selected } }
    }
    // Empty until the corpus loads or while no law is selected.
    val lawArticles = remember(selectedLawId, allArticles) {
        // For example, with selectedLawId "x" only articles whose lawId equals "x" remain, in
        // corpus order.
        selectedLawId?.let { selected -> allArticles.filter { it.lawId == selected } }.orEmpty()
    }
    // Keyed on the law id, so switching laws reloads that law's stored size. Stored values are
    // clamped to 17..23 (a stored 30 becomes 23), and the default is 18.
    var readerFontSp by rememberSaveable(selectedLawId) {
        // The onReaderFontSpChange setter passed down changes only this state; nothing in this
        // function writes the size back to preferences.
        mutableStateOf(selectedLawId?.let { id ->
            preferences.getFloat("${id}_reader_font_sp", 18f).coerceIn(17f, 23f)
        } ?: 18f)
    }
    val currentBookmarks = remember(
        bookmarkVersion,
        selectedLawId
    ) {
        // The stored set is copied with toSet because a set returned by SharedPreferences must not
        // be modified. Preferences are not observed, so writers must bump bookmarkVersion to
        // refresh this.
        selectedLawId?.let { id ->
            preferences.getStringSet("${id}_bookmarks", emptySet())?.toSet().orEmpty()
        } ?: emptySet()
    }

    // With no law selected, recentQueriesFor gets a null key and reads the same global list as
    // globalRecent; with id "x" it reads "laws_recent_queries_x".
    val lawRecent = remember(recentQueriesVersion, selectedLawId) { recentQueriesFor(preferences, selectedLawId) }

    // Recent queries here are read from the shared global list, not by law id.
    val globalRecent = remember(recentQueriesVersion) { recentQueriesFor(preferences, null) }

    GaltaTorBackground {
        // This state is owned here and passed down with change callbacks; the content composable
        // keeps its own for the roles that none of these names.
        CivilLawLibraryScreenContent(currentPage = currentPage, onCurrentPageChange = { currentPage = it }, query = query, lawSearchQuery = lawSearchQuery, onQueryChange = { query = it }, onLawSearchQueryChange = { lawSearchQuery = it }, selectedLawId = selectedLawId, onSelectedLawIdChange = { selectedLawId = it }, selectedJurisprudenceId = selectedJurisprudenceId, onSelectedJurisprudenceIdChange = { selectedJurisprudenceId = it }, supremeKeywordFilter = supremeKeywordFilter, onSupremeKeywordFilterChange = { supremeKeywordFilter = it }, supremeBranchFilter = supremeBranchFilter, onSupremeBranchFilterChange = { supremeBranchFilter = it }, supremeSubjectFilter = supremeSubjectFilter, onSupremeSubjectFilterChange = { supremeSubjectFilter = it }, adminBranchFilter = adminBranchFilter, onAdminBranchFilterChange = { adminBranchFilter = it }, adminSubjectFilter = adminSubjectFilter, onAdminSubjectFilterChange = { adminSubjectFilter = it }, unityAuthorityTab = unityAuthorityTab, onUnityAuthorityTabChange = { unityAuthorityTab = it }, unityKeyword = unityKeyword, onUnityKeywordChange = { unityKeyword = it }, unityNumberQuery = unityNumberQuery, onUnityNumberQueryChange = { unityNumberQuery = it }, unitySelectedSubjectId = unitySelectedSubjectId, onUnitySelectedSubjectIdChange = { unitySelectedSubjectId = it }, keywordsExpanded = keywordsExpanded, onKeywordsExpansionChange = { keywordsExpanded = it }, onBack = onBack, selectedDescriptor = selectedDescriptor, currentBookmarks = currentBookmarks, lawRecent = lawRecent, newBookmarkName = newBookmarkName, onNewBookmarkNameChange = { newBookmarkName = it }, bookmarkPageInput = bookmarkPageInput, onBookmarkPageInputChange = { bookmarkPageInput = it }, bookmarkScrollInput = bookmarkScrollInput, onBookmarkScrollInputChange = { bookmarkScrollInput = it }, preferences = preferences, lawArticles = lawArticles, globalRecent = globalRecent, readerFontSp = readerFontSp, onReaderFontSpChange = { readerFontSp = it }, bookmarkVersion = bookmarkVersion, onBookmarkVersionChange = { bookmarkVersion = it }, recentQueriesVersion = recentQueriesVersion, onRecentQueriesVersionChange = { recentQueriesVersion = it }, loadError = loadError, descriptors = descriptors, allArticles = allArticles, documents = allDocuments, supremeUnityRulings = supremeUnityRulings, administrativeUnityRulings = administrativeUnityRulings)
    }
}

/**
 * A null or empty law key selects the shared global list, so every law without its own key reads
 * and writes the same recent-query history.
 */
internal fun recentQueriesKey(lawKey: String?): String {
    val active = lawKey ?: ""
    // For example, null and "" both give "laws_recent_queries_global", while "x" gives
    // "laws_recent_queries_x".
    return if (active.isEmpty()) "laws_recent_queries_global" else "laws_recent_queries_$active"
}

/**
 * Entries are stored as one string joined by the unit separator. Blank pieces, such as those from
 * an empty or missing value, are dropped, and at most six entries are returned.
 */
internal fun recentQueriesFor(preferences: SharedPreferences, lawKey: String?): List<String> =
    preferences.getString(recentQueriesKey(lawKey), "").orEmpty().split('\u001F').filter(String::isNotBlank).take(6)
