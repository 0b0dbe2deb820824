/*
 * Renders one screen of a law library by switching on the page held in the shared page state and
 * emitting the matching screen composable: the catalog home, one law's home, search, the article
 * reader, the document reader, the two ruling lists, a single ruling, or bookmarks. Navigation
 * happens by writing into the MutableState holders passed to the class, either directly or through
 * helpers such as openSearch, openArticle and openRuling, and the next composition then takes the
 * branch for the new page. Each callback handed down is cached in the composer's slot table and
 * rebuilt only when a captured holder or captured value changes. Preferences are read for the last
 * opened article and written for bookmarks, reader font size and cleared recent queries, and
 * revision counters are bumped after those writes.
 */
package com.galtator.app.ui.screens.laws

import android.content.SharedPreferences
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galtator.app.domain.laws.LawArticle
import com.galtator.app.domain.laws.LawContentKind
import com.galtator.app.domain.laws.LawDescriptor
import com.galtator.app.domain.laws.LawDocument
import com.galtator.app.domain.laws.LawSearchEngine
import com.galtator.app.domain.laws.LawSearchHit
import com.galtator.app.domain.laws.LawSearchNormalizer
import com.galtator.app.domain.laws.UnityRuling

/**
 * Holds the state holders and snapshot values the screen needs, and is itself the composable body,
 * since it implements Function2<Composer, Int, Unit>. The plain vals (descriptors,
 * selectedDescriptor, currentBookmarks, lawRecentQueries, selectedArticles, searchRecentQueries,
 * onBack) are fixed at construction, so within one instance they do not change. The MutableState
 * fields work differently: they are read during composition, which subscribes the composition to
 * them, and callbacks read or write their .value only when invoked.
 */
internal class CivilLawLibraryScreenContent(
    private val descriptors: List<LawDescriptor>,
    private val catalogSearchText: MutableState<String>,
    private val prefs: SharedPreferences,
    private val recentRevision: MutableState<Int>,
    private val searchLawId: MutableState<String?>,
    private val articleNumberQuery: MutableState<String>,
    private val query: MutableState<String>,
    private val filterName: MutableState<String>,
    private val focusedDocumentId: MutableState<String?>,
    private val page: MutableState<LawPage>,
    private val selectedLawId: MutableState<String?>,
    private val selectedKey: MutableState<String?>,
    private val lawSearchText: MutableState<String>,
    private val lawArticleNumberText: MutableState<String>,
    private val rulingSearchText: MutableState<String>,
    private val rulingNumberText: MutableState<String>,
    private val rulingYearFilter: MutableState<Int?>,
    private val rulingNewestFirst: MutableState<Boolean>,
    private val onBack: () -> Unit,
    private val selectedDescriptor: LawDescriptor?,
    private val currentBookmarks: Set<String>,
    private val lawRecentQueries: List<String>,
    private val selectedLawDocumentId: MutableState<String?>,
    private val selectedArticles: List<LawArticle>,
    private val searchRecentQueries: List<String>,
    private val selectedRulingId: MutableState<String?>,
    private val rulingReturnPage: MutableState<LawPage>,
    private val readingFontSp: MutableState<Float>,
    private val bookmarkRevision: MutableState<Int>,
    private val allArticles: MutableState<List<LawArticle>>,
    private val loadError: MutableState<String?>,
    private val allDocuments: MutableState<List<LawDocument>>,
    private val supremeUnityRulings: MutableState<List<UnityRuling>>,
    private val administrativeUnityRulings: MutableState<List<UnityRuling>>,
) : Function2<Composer, Int, Unit> {
    // Runs the page body unless the low two bits of changed equal 2 and the composer reports that
    // it may skip; in that case skipToGroupEnd keeps the previous output and none of the state
    // below is read. When the body runs, a trace section is opened first and closed after the page
    // switch. Both steps depend on isTraceInProgress, so no trace calls are made while tracing is
    // off.
    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 3 != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                // The event key, the changed flags and the label string are handed to the tracing
                // runtime as they are; they label the section and do not affect what is drawn.
                traceEventStart(
                    1161252172,
                    changed,
                    -1,
                    "com.galtator.app.ui.screens.laws.CivilLawLibraryScreen.<anonymous> (CivilLawLibraryScreen.kt:289)"
                )
            }
            // Each page gets its own replace group with a distinct key. When the page changes, the
            // callbacks remembered for the old page are therefore not matched against the slots of
            // the new one. Every branch closes its outer group at its end, including the fallback
            // paths that only reset the page, so the group stack stays balanced on every route
            // through this switch.
            when (this.page.value) {
                LawPage.HOME -> {
                    composer.startReplaceGroup(1651041270)
                    // The article list, load error and catalog text are read through their holders
                    // during composition. LawCatalogHome is redrawn when loading stores articles
                    // or an error, and also while the user types into the catalog field.
                    val articles = this.allArticles.value
                    val error = this.loadError.value
                    val text = this.catalogSearchText.value
                    composer.startReplaceGroup(1651047328)
                    // Every callback below uses the same remember pattern. changed compares its
                    // argument with the value stored in the next slot, stores the new one and
                    // reports whether they differ. rememberedValue returns the object cached at
                    // this position, and Composer.Empty means nothing is stored there yet. The key
                    // here is the holder object, not its text, so typing does not rebuild the
                    // setter. The slots are read by position, so reordering or inserting changed
                    // or remembered calls inside a group shifts every slot after them.
                    val invalid = composer.changed(this.catalogSearchText)
                    var rememberedValue = composer.rememberedValue()
                    if (invalid || rememberedValue == Composer.Empty) {
                        rememberedValue = { newText: String -> this.catalogSearchText.value = newText }
                        composer.updateRememberedValue(rememberedValue)
                    }
                    val function1 = rememberedValue as (String) -> Unit
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1651049289)
                    // The submit callback reads the catalog text only when it is pressed, which is
                    // why every key in this list is a holder it captures. Prefs goes through
                    // changedInstance, which compares by identity. If any one of these objects is
                    // replaced, the lambda is rebuilt so that it never writes into a stale holder.
                    val invalid2 = composer.changed(
                        this.catalogSearchText
                    ) or composer.changedInstance(
                        this.prefs
                    ) or composer.changed(
                        this.recentRevision
                    ) or composer.changed(
                        this.searchLawId
                    ) or composer.changed(
                        this.articleNumberQuery
                    ) or composer.changed(this.query) or composer.changed(this.filterName) or composer.changed(
                        this.focusedDocumentId
                    ) or composer.changed(
                        this.page
                    )
                    var rememberedValue2 = composer.rememberedValue()
                    if (invalid2 || rememberedValue2 == Composer.Empty) {
                        // Catalog-wide search: remember the query and open search across all laws
                        rememberedValue2 = {
                            val trimmed = this.catalogSearchText.value.trim()
                            if (trimmed.isNotBlank()) {
                                // The query is recorded before navigation. Recents receive exactly
                                // the trimmed string that openSearch gets.
                                rememberQuery(this.prefs, this.recentRevision, null, trimmed)
                                openSearch(
                                    this.searchLawId,
                                    this.articleNumberQuery,
                                    this.query,
                                    this.filterName,
                                    this.focusedDocumentId,
                                    this.page,
                                    null,
                                    trimmed
                                )
                            }
                        }
                        composer.updateRememberedValue(rememberedValue2)
                    }
                    val function2 = rememberedValue2 as () -> Unit
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1651057295)
                    val invalid3 = composer.changed(
                        this.selectedLawId
                    ) or composer.changed(this.selectedKey) or composer.changedInstance(
                        this.prefs
                    ) or composer.changed(
                        this.focusedDocumentId
                    ) or composer.changed(this.lawSearchText) or composer.changed(
                        this.lawArticleNumberText
                    ) or composer.changed(
                        this.page
                    )
                    var rememberedValue3 = composer.rememberedValue()
                    if (invalid3 || rememberedValue3 == Composer.Empty) {
                        // Opening a law from the catalog passes the chosen id together with the
                        // selection, focus, per-law input and page holders. Resetting per-law
                        // fields and choosing the page are left to openLaw.
                        rememberedValue3 = { lawId: String ->
                            openLaw(
                                this.prefs,
                                this.selectedLawId,
                                this.selectedKey,
                                this.focusedDocumentId,
                                this.lawSearchText,
                                this.lawArticleNumberText,
                                this.page,
                                lawId
                            )
                        }
                        composer.updateRememberedValue(rememberedValue3)
                    }
                    val function3 = rememberedValue3 as (String) -> Unit
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1651059130)
                    // This key list and the next one are identical. The two ruling-list openers
                    // capture the same four filter holders and the page holder, and differ only in
                    // the target page written into their bodies.
                    val invalid4 = composer.changed(
                        this.rulingSearchText
                    ) or composer.changed(
                        this.rulingNumberText
                    ) or composer.changed(this.rulingYearFilter) or composer.changed(
                        this.rulingNewestFirst
                    ) or composer.changed(this.page)
                    var rememberedValue4 = composer.rememberedValue()
                    if (invalid4 || rememberedValue4 == Composer.Empty) {
                        // Both entry points hand openJurisprudence the same rulingSearchText,
                        // rulingNumberText, rulingYearFilter and rulingNewestFirst holders.
                        // Whatever those holders contain is what either ruling list starts from;
                        // the only thing that differs is the LawPage passed last.
                        rememberedValue4 = {
                            openJurisprudence(
                                this.rulingSearchText,
                                this.rulingNumberText,
                                this.rulingYearFilter,
                                this.rulingNewestFirst,
                                this.page,
                                LawPage.JURISPRUDENCE_SUPREME
                            )
                        }
                        composer.updateRememberedValue(rememberedValue4)
                    }
                    val function4 = rememberedValue4 as () -> Unit
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1651062520)
                    val invalid5 = composer.changed(
                        this.rulingSearchText
                    ) or composer.changed(
                        this.rulingNumberText
                    ) or composer.changed(this.rulingYearFilter) or composer.changed(
                        this.rulingNewestFirst
                    ) or composer.changed(this.page)
                    var rememberedValue5 = composer.rememberedValue()
                    if (invalid5 || rememberedValue5 == Composer.Empty) {
                        rememberedValue5 = {
                            openJurisprudence(
                                this.rulingSearchText,
                                this.rulingNumberText,
                                this.rulingYearFilter,
                                this.rulingNewestFirst,
                                this.page,
                                LawPage.JURISPRUDENCE_ADMIN
                            )
                        }
                        composer.updateRememberedValue(rememberedValue5)
                    }
                    composer.endReplaceGroup()
                    // Arguments follow the callee's parameter order: the descriptors, the loaded
                    // articles, the load error, the current catalog text, the text setter, the
                    // submit action, the law opener, the supreme and administrative ruling
                    // openers, and onBack. The last opener is cast at the call site rather than
                    // stored in a local like the others.
                    LawCatalogHome(
                        descriptors,
                        articles,
                        error,
                        text,
                        function1,
                        function2,
                        function3,
                        function4,
                        rememberedValue5 as () -> Unit,
                        this.onBack,
                        composer,
                        0
                    )
                    composer.endReplaceGroup()
                }

                LawPage.LAW_HOME -> {
                    composer.startReplaceGroup(-356472704)
                    // selectedDescriptor is a constructor snapshot copied into a local, so the
                    // lambdas in this branch capture that value and not the field. That is why
                    // several key lists below include changed(selectedDescriptor): a different
                    // descriptor in a new instance rebuilds them, and they stop using the old id.
                    val selectedDescriptor = this.selectedDescriptor
                    if (selectedDescriptor != null) {
                        // The key of the last opened article is read from preferences under the
                        // descriptor id plus "_last"; for an id "abc" the key is "abc_last". A
                        // missing entry gives null, and null turns the resume callback into a
                        // no-op. The value is read fresh on every composition of this branch.
                        val lastQueryByLawId =
                            this.prefs.getString(selectedDescriptor.id + "_last", null)
                        // The count comes from the constructor's bookmark snapshot, so it matches
                        // whatever set the caller built this instance with.
                        val bookmarkCount = this.currentBookmarks.size
                        val text2 = this.lawArticleNumberText.value
                        composer.startReplaceGroup(1651082873)
                        val invalid6 = composer.changed(this.lawArticleNumberText)
                        var rememberedValue6 = composer.rememberedValue()
                        if (invalid6 || rememberedValue6 == Composer.Empty) {
                            // Raw keystrokes are not stored. The field holds whatever
                            // filterArticleNumberInput returns for them, so the text shown can
                            // differ from what was typed.
                            rememberedValue6 = { raw: String ->
                                this.lawArticleNumberText.value = filterArticleNumberInput(raw)
                            }
                            composer.updateRememberedValue(rememberedValue6)
                        }
                        val function5 = rememberedValue6 as (String) -> Unit
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(1651088348)
                        // The key list matches the catalog submit, plus
                        // changed(selectedDescriptor), because the lambda captures the
                        // descriptor's id for both calls.
                        val invalid7 = composer.changed(
                            this.lawArticleNumberText
                        ) or composer.changedInstance(
                            this.prefs
                        ) or composer.changed(
                            this.recentRevision
                        ) or composer.changed(selectedDescriptor) or composer.changed(
                            this.searchLawId
                        ) or composer.changed(
                            this.articleNumberQuery
                        ) or composer.changed(this.query) or composer.changed(this.filterName) or composer.changed(
                            this.focusedDocumentId
                        ) or composer.changed(
                            this.page
                        )
                        var rememberedValue7 = composer.rememberedValue()
                        if (invalid7 || rememberedValue7 == Composer.Empty) {
                            // Article-number lookup within this law; stored in recents with the "article" prefix
                            rememberedValue7 = {
                                val number = this.lawArticleNumberText.value.trim()
                                if (number.isNotBlank()) {
                                    rememberQuery(
                                        this.prefs,
                                        this.recentRevision,
                                        selectedDescriptor.id,
                                        "\u0645\u0627\u062f\u0647 " + number
                                    )
                                    openSearch(
                                        this.searchLawId,
                                        this.articleNumberQuery,
                                        this.query,
                                        this.filterName,
                                        this.focusedDocumentId,
                                        this.page,
                                        selectedDescriptor.id,
                                        number
                                    )
                                }
                            }
                            composer.updateRememberedValue(rememberedValue7)
                        }
                        val function6 = rememberedValue7 as () -> Unit
                        composer.endReplaceGroup()
                        val text3 = this.lawSearchText.value
                        composer.startReplaceGroup(1651100956)
                        val invalid8 = composer.changed(this.lawSearchText)
                        var rememberedValue8 = composer.rememberedValue()
                        if (invalid8 || rememberedValue8 == Composer.Empty) {
                            // A plain setter. It is keyed on the holder, so it survives keystrokes
                            // without being rebuilt.
                            rememberedValue8 = { newText: String -> this.lawSearchText.value = newText }
                            composer.updateRememberedValue(rememberedValue8)
                        }
                        val function7 = rememberedValue8 as (String) -> Unit
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(1651103097)
                        val invalid9 = composer.changed(
                            this.lawSearchText
                        ) or composer.changedInstance(
                            this.prefs
                        ) or composer.changed(
                            this.recentRevision
                        ) or composer.changed(selectedDescriptor) or composer.changed(
                            this.searchLawId
                        ) or composer.changed(
                            this.articleNumberQuery
                        ) or composer.changed(this.query) or composer.changed(this.filterName) or composer.changed(
                            this.focusedDocumentId
                        ) or composer.changed(
                            this.page
                        )
                        var rememberedValue9 = composer.rememberedValue()
                        if (invalid9 || rememberedValue9 == Composer.Empty) {
                            rememberedValue9 = {
                                val trimmed = this.lawSearchText.value.trim()
                                if (trimmed.isNotBlank()) {
                                    rememberQuery(this.prefs, this.recentRevision, selectedDescriptor.id, trimmed)
                                    openSearch(
                                        this.searchLawId,
                                        this.articleNumberQuery,
                                        this.query,
                                        this.filterName,
                                        this.focusedDocumentId,
                                        this.page,
                                        selectedDescriptor.id,
                                        trimmed
                                    )
                                }
                            }
                            composer.updateRememberedValue(rememberedValue9)
                        }
                        val function8 = rememberedValue9 as () -> Unit
                        composer.endReplaceGroup()
                        // The recent queries come from the constructor snapshot. A revision bump
                        // changes this list only when the caller builds a new instance.
                        val list = this.lawRecentQueries
                        composer.startReplaceGroup(1651114989)
                        val invalid10 = composer.changedInstance(
                            this.prefs
                        ) or composer.changed(
                            this.recentRevision
                        ) or composer.changed(selectedDescriptor) or composer.changed(
                            this.searchLawId
                        ) or composer.changed(
                            this.articleNumberQuery
                        ) or composer.changed(this.query) or composer.changed(this.filterName) or composer.changed(
                            this.focusedDocumentId
                        ) or composer.changed(
                            this.page
                        )
                        var rememberedValue10 = composer.rememberedValue()
                        if (invalid10 || rememberedValue10 == Composer.Empty) {
                            // Tapping a recent entry skips the trim and blank check, because the
                            // entry was stored by an earlier submit. It is recorded again through
                            // rememberQuery and then searched inside the selected law.
                            rememberedValue10 = { recent: String ->
                                rememberQuery(this.prefs, this.recentRevision, selectedDescriptor.id, recent)
                                openSearch(
                                    this.searchLawId,
                                    this.articleNumberQuery,
                                    this.query,
                                    this.filterName,
                                    this.focusedDocumentId,
                                    this.page,
                                    selectedDescriptor.id,
                                    recent
                                )
                            }
                            composer.updateRememberedValue(rememberedValue10)
                        }
                        val function10 = rememberedValue10 as (String) -> Unit
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(1651120466)
                        // lastQueryByLawId is a local value captured by the lambda, not a holder.
                        // It is keyed by value here, so a different stored article key in a later
                        // composition rebuilds the resume action.
                        val invalid11 = composer.changed(lastQueryByLawId) or composer.changed(
                            this.selectedLawId
                        ) or composer.changed(
                            this.selectedKey
                        ) or composer.changed(
                            this.focusedDocumentId
                        ) or composer.changedInstance(
                            this.prefs
                        ) or composer.changed(
                            this.page
                        ) or composer.changed(
                            selectedDescriptor
                        )
                        var rememberedValue11 = composer.rememberedValue()
                        if (invalid11 || rememberedValue11 == Composer.Empty) {
                            // Resume reading at the last opened article of this law
                            rememberedValue11 = {
                                if (lastQueryByLawId != null) {
                                    openArticle(
                                        this.prefs,
                                        this.selectedLawId,
                                        this.selectedKey,
                                        this.focusedDocumentId,
                                        this.page,
                                        selectedDescriptor.id,
                                        lastQueryByLawId
                                    )
                                }
                            }
                            composer.updateRememberedValue(rememberedValue11)
                        }
                        val function11 = rememberedValue11 as () -> Unit
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(1651123138)
                        val invalid12 = composer.changed(this.page)
                        var rememberedValue12 = composer.rememberedValue()
                        if (invalid12 || rememberedValue12 == Composer.Empty) {
                            // The bookmarks page reads the selected descriptor again when it is
                            // composed, and falls back to the catalog home when there is none.
                            rememberedValue12 = { this.page.value = LawPage.BOOKMARKS }
                            composer.updateRememberedValue(rememberedValue12)
                        }
                        val function12 = rememberedValue12 as () -> Unit
                        composer.endReplaceGroup()
                        // The documents for this law are filtered from the full list on every
                        // composition of this branch without caching. The filter keeps the
                        // original order of allDocuments.
                        val lawDocuments =
                            this.allDocuments.value.filter it@{
                                return@it it.lawId == selectedDescriptor.id
                            }
                        composer.startReplaceGroup(1651127984)
                        val invalid13 = composer.changed(
                            this.selectedLawId
                        ) or composer.changed(
                            this.selectedLawDocumentId
                        ) or composer.changed(this.page) or composer.changed(selectedDescriptor)
                        var rememberedValue13 = composer.rememberedValue()
                        if (invalid13 || rememberedValue13 == Composer.Empty) {
                            // Opening a document passes both the descriptor id and the document
                            // id. The document page later finds the document by id in
                            // allDocuments.
                            rememberedValue13 = { doc: LawDocument ->
                                openLawDocument(
                                    this.selectedLawId,
                                    this.selectedLawDocumentId,
                                    this.page,
                                    selectedDescriptor.id,
                                    doc.id
                                )
                            }
                            composer.updateRememberedValue(rememberedValue13)
                        }
                        val function13 = rememberedValue13 as (LawDocument) -> Unit
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(1651130661)
                        // selectedArticles goes through changedInstance, an identity check,
                        // because the lambda captures the list. A new list instance rebuilds the
                        // action even if its contents are equal.
                        val invalid14 = composer.changedInstance(
                            this.selectedArticles
                        ) or composer.changed(
                            this.selectedLawId
                        ) or composer.changed(
                            this.selectedKey
                        ) or composer.changed(this.focusedDocumentId) or composer.changedInstance(
                            this.prefs
                        ) or composer.changed(this.page) or composer.changed(selectedDescriptor)
                        var rememberedValue14 = composer.rememberedValue()
                        if (invalid14 || rememberedValue14 == Composer.Empty) {
                            // Start reading at the first citable article
                            rememberedValue14 = {
                                val firstArticle = this.selectedArticles.firstOrNull { it.citable }
                                if (firstArticle != null) {
                                    openArticle(
                                        this.prefs,
                                        this.selectedLawId,
                                        this.selectedKey,
                                        this.focusedDocumentId,
                                        this.page,
                                        selectedDescriptor.id,
                                        firstArticle.articleKey
                                    )
                                }
                            }
                            composer.updateRememberedValue(rememberedValue14)
                        }
                        val function14 = rememberedValue14 as () -> Unit
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(1651134749)
                        val invalid15 = composer.changed(this.page)
                        var rememberedValue15 = composer.rememberedValue()
                        if (invalid15 || rememberedValue15 == Composer.Empty) {
                            // Back from a law's home always goes to the catalog home, whatever
                            // page led here.
                            rememberedValue15 = { this.page.value = LawPage.HOME }
                            composer.updateRememberedValue(rememberedValue15)
                        }
                        val function15 = rememberedValue15 as () -> Unit
                        composer.endReplaceGroup()
                        // The two trailing zeros fill the composer flag parameters of LawHome. The
                        // other arguments pair each current value with its setter or action, in
                        // the callee's order.
                        LawHome(
                            selectedDescriptor,
                            lastQueryByLawId,
                            bookmarkCount,
                            text2,
                            function5,
                            function6,
                            text3,
                            function7,
                            function8,
                            list,
                            function10,
                            function11,
                            function12,
                            lawDocuments,
                            function13,
                            function14,
                            function15,
                            composer,
                            0,
                            0
                        )
                    } else {
                        // Without a selected descriptor there is no law to show, so the page is
                        // reset to HOME during composition. That write causes another composition,
                        // which then takes the catalog branch. The outer group below is still
                        // closed on this path.
                        this.page.value = LawPage.HOME
                    }
                    composer.endReplaceGroup()
                }

                LawPage.SEARCH -> {
                    composer.startReplaceGroup(-354176038)
                    val searchLawId = this.searchLawId.value
                    composer.startReplaceGroup(1651139709)
                    // Search scope: a non-null searchLawId narrows the descriptors to those with a
                    // matching id, which gives one element for a unique id and none for an unknown
                    // one. A null id keeps the full list. The result is cached under the id value
                    // and the descriptors list.
                    val invalid16 = composer.changed(searchLawId) or composer.changed(this.descriptors)
                    var rememberedValue16 = composer.rememberedValue()
                    if (invalid16 || rememberedValue16 == Composer.Empty) {
                        val searchLawId2 = this.searchLawId.value
                        rememberedValue16 = if (searchLawId2 != null) {
                            this.descriptors.filter { it.id == searchLawId2 }
                        } else {
                            this.descriptors
                        }
                        composer.updateRememberedValue(rememberedValue16)
                    }
                    val searchDescriptors = rememberedValue16 as List<LawDescriptor>
                    composer.endReplaceGroup()
                    val searchLawId3 = this.searchLawId.value
                    val articles2 = this.allArticles.value
                    composer.startReplaceGroup(1651145760)
                    // The articles are narrowed with the same rule. The cache is keyed on the id
                    // value and the article list object, so loading a new list refreshes the
                    // scope.
                    val invalid17 = composer.changed(searchLawId3) or composer.changed(articles2)
                    var rememberedValue17 = composer.rememberedValue()
                    if (invalid17 || rememberedValue17 == Composer.Empty) {
                        val searchLawId4 = this.searchLawId.value
                        rememberedValue17 = if (searchLawId4 != null) {
                            this.allArticles.value.filter {
                                it.lawId == searchLawId4
                            }
                        } else {
                            this.allArticles.value
                        }
                        composer.updateRememberedValue(rememberedValue17)
                    }
                    val searchArticles = rememberedValue17 as List<LawArticle>
                    composer.endReplaceGroup()
                    val searchLawId5 = this.searchLawId.value
                    val allDocuments = this.allDocuments.value
                    composer.startReplaceGroup(1651151939)
                    // The documents are narrowed in the same way. The result feeds only
                    // LawSearchEngine.search further down.
                    val invalid18 = composer.changed(searchLawId5) or composer.changed(allDocuments)
                    var rememberedValue18 = composer.rememberedValue()
                    if (invalid18 || rememberedValue18 == Composer.Empty) {
                        val searchLawId6 = this.searchLawId.value
                        rememberedValue18 = if (searchLawId6 != null) {
                            this.allDocuments.value.filter {
                                it.lawId == searchLawId6
                            }
                        } else {
                            this.allDocuments.value
                        }
                        composer.updateRememberedValue(rememberedValue18)
                    }
                    val searchDocuments = rememberedValue18 as List<LawDocument>
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1651158212)
                    // The lookup map is rebuilt only when the scoped article list changes. For
                    // lawId "L1" and articleKey "12" the entry key is "L1|12". Insertion follows
                    // the article order, and a later article with the same pair replaces the
                    // earlier one.
                    val invalid19 = composer.changed(searchArticles)
                    var rememberedValue19 = composer.rememberedValue()
                    if (invalid19 || rememberedValue19 == Composer.Empty) {
                        // Articles keyed by "lawId|articleKey"
                        val articlesByKey = LinkedHashMap<String, LawArticle>()
                        for (article in searchArticles) {
                            articlesByKey[article.lawId + "|" + article.articleKey] = article
                        }
                        rememberedValue19 = articlesByKey
                        composer.updateRememberedValue(rememberedValue19)
                    }
                    val map = rememberedValue19 as Map<String, LawArticle>
                    composer.endReplaceGroup()
                    val searchLawId7 = this.searchLawId.value
                    // The title is null for a catalog-wide search and also when no descriptor has
                    // the scoped id, so LawSearch has to handle a missing title.
                    val lawTitle =
                        if (searchLawId7 != null) this.descriptors.find { it.id == searchLawId7 }?.title else null
                    val text4 = this.articleNumberQuery.value
                    composer.startReplaceGroup(1651167891)
                    // The exact-number hits are keyed on the field text and the scoped articles.
                    // Typing in the free-text field does not recompute them.
                    val invalid20 = composer.changed(text4) or composer.changed(searchArticles)
                    var rememberedValue20 = composer.rememberedValue()
                    if (invalid20 || rememberedValue20 == Composer.Empty) {
                        // The field is normalized by LawSearchNormalizer and parsed with
                        // toIntOrNull. A blank or non-numeric result yields no hits. If
                        // normalization gives "12", every scoped article whose articleNumber is 12
                        // becomes an ARTICLE hit. Each hit carries the last chapterPath entry (or
                        // "" when the path is empty), the display body, the verificationNote when
                        // the body is blank (or "" when both are missing), and the article's
                        // citable flag.
                        val number = LawSearchNormalizer.normalize(
                            this.articleNumberQuery.value
                        ).toIntOrNull()
                        // Exact article-number matches, ranked above regular search hits
                        rememberedValue20 =
                            if (number == null) emptyList() else searchArticles.filter { it.articleNumber == number }
                                .map { article ->
                                    LawSearchHit(
                                        LawContentKind.ARTICLE,
                                        article.lawId,
                                        article.articleKey,
                                        article.title,
                                        article.chapterPath.lastOrNull() ?: "",
                                        articleBodyTextForDisplay(article).ifBlank { article.verificationNote ?: "" },
                                        10_000,
                                        article.citable
                                    )
                                }
                        composer.updateRememberedValue(rememberedValue20)
                    }
                    val articleNumberHits = rememberedValue20 as List<LawSearchHit>
                    composer.endReplaceGroup()
                    val text5 = this.articleNumberQuery.value
                    composer.startReplaceGroup(1651206871)
                    val invalid21 = composer.changed(this.articleNumberQuery) or composer.changed(this.query)
                    var rememberedValue21 = composer.rememberedValue()
                    if (invalid21 || rememberedValue21 == Composer.Empty) {
                        // The filtered value is stored first, and the emptiness check reads that
                        // stored value. Input that the filter reduces to blank therefore leaves
                        // the text query untouched, while any non-blank number clears it.
                        rememberedValue21 = { raw: String ->
                            this.articleNumberQuery.value = filterArticleNumberInput(raw)
                            if (this.articleNumberQuery.value.isNotBlank()) {
                                this.query.value = ""
                            }
                        }
                        composer.updateRememberedValue(rememberedValue21)
                    }
                    val function16 = rememberedValue21 as (String) -> Unit
                    composer.endReplaceGroup()
                    val text6 = this.query.value
                    composer.startReplaceGroup(1651214641)
                    val invalid22 =
                        composer.changed(this.query) or composer.changed(this.articleNumberQuery)
                    var rememberedValue22 = composer.rememberedValue()
                    if (invalid22 || rememberedValue22 == Composer.Empty) {
                        // This is the mirror of the number setter. Non-blank text clears the
                        // article-number field, and blank text leaves it as it is. After a
                        // non-blank edit in either field, the other field is empty, so the two
                        // kinds of search do not run on stale input together.
                        rememberedValue22 = { newText: String ->
                            this.query.value = newText
                            if (newText.isNotBlank()) {
                                this.articleNumberQuery.value = ""
                            }
                        }
                        composer.updateRememberedValue(rememberedValue22)
                    }
                    val function17 = rememberedValue22 as (String) -> Unit
                    composer.endReplaceGroup()
                    val filterName = this.filterName.value
                    composer.startReplaceGroup(1651221465)
                    val invalid23 = composer.changed(this.filterName)
                    var rememberedValue23 = composer.rememberedValue()
                    if (invalid23 || rememberedValue23 == Composer.Empty) {
                        // The filter is stored as a plain name string. It is mapped to a
                        // LawContentKind only when search results are computed.
                        rememberedValue23 = { newFilter: String -> this.filterName.value = newFilter }
                        composer.updateRememberedValue(rememberedValue23)
                    }
                    val function18 = rememberedValue23 as (String) -> Unit
                    composer.endReplaceGroup()
                    val list2 = this.searchRecentQueries
                    composer.startReplaceGroup(1651224987)
                    val invalid24 = composer.changed(this.articleNumberQuery) or composer.changed(this.query)
                    var rememberedValue24 = composer.rememberedValue()
                    if (invalid24 || rememberedValue24 == Composer.Empty) {
                        // Picking a recent entry on the search page only changes fields. The
                        // number field is cleared first and the entry becomes the text query.
                        // Nothing is recorded or navigated here, and the new query value drives
                        // the search results.
                        rememberedValue24 = { recent: String ->
                            this.articleNumberQuery.value = ""
                            this.query.value = recent
                        }
                        composer.updateRememberedValue(rememberedValue24)
                    }
                    val function19 = rememberedValue24 as (String) -> Unit
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1651227926)
                    val invalid25 = composer.changedInstance(this.prefs) or composer.changed(this.searchLawId) or composer.changed(this.recentRevision)
                    var rememberedValue25 = composer.rememberedValue()
                    if (invalid25 || rememberedValue25 == Composer.Empty) {
                        // Clear recent queries and bump the revision so the list reloads
                        rememberedValue25 = {
                            this.prefs.edit().remove(recentQueriesKey(this.searchLawId.value)).apply()
                            this.recentRevision.value = this.recentRevision.value + 1
                        }
                        composer.updateRememberedValue(rememberedValue25)
                    }
                    val function20 = rememberedValue25 as () -> Unit
                    composer.endReplaceGroup()
                    // The id-to-title map is rebuilt on every composition of this branch. If two
                    // descriptors share an id, the later title overwrites the earlier one.
                    val lawTitles = LinkedHashMap<String, String>()
                    for (descriptor in this.descriptors) {
                        lawTitles[descriptor.id] = descriptor.title
                    }
                    val text7 = this.query.value
                    val filterName2 = this.filterName.value
                    composer.startReplaceGroup(1651237919)
                    // Search results are cached under the query text, the filter name and the
                    // scoped descriptor and article lists. A change to any of these reruns the
                    // engine on the next composition.
                    val invalid26 = composer.changed(text7) or composer.changed(filterName2) or composer.changed(searchDescriptors) or composer.changed(searchArticles)
                    var rememberedValue26 = composer.rememberedValue()
                    if (invalid26 || rememberedValue26 == Composer.Empty) {
                        // The filter name maps onto a content kind. Any other name, including an
                        // empty string, maps to null, and null is passed to the engine unchanged.
                        val contentKind = when (this.filterName.value) {
                            "ARTICLE" -> LawContentKind.ARTICLE
                            "ADVISORY" -> LawContentKind.ADVISORY_OPINION
                            "UNITY" -> LawContentKind.UNITY_VOTE
                            "REGULATION" -> LawContentKind.REGULATION
                            "DIRECTIVE" -> LawContentKind.DIRECTIVE
                            else -> null
                        }
                        rememberedValue26 = LawSearchEngine.search(
                            this.query.value,
                            searchDescriptors,
                            searchArticles,
                            searchDocuments,
                            contentKind
                        )
                        composer.updateRememberedValue(rememberedValue26)
                    }
                    val searchHits = rememberedValue26 as List<LawSearchHit>
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1651260340)
                    val invalid27 = composer.changed(
                        this.articleNumberQuery
                    ) or composer.changedInstance(
                        this.prefs
                    ) or composer.changed(
                        this.recentRevision
                    ) or composer.changed(
                        this.searchLawId
                    ) or composer.changed(
                        this.query
                    ) or composer.changed(this.selectedLawId) or composer.changed(this.selectedKey) or composer.changed(
                        this.focusedDocumentId
                    ) or composer.changed(this.lawSearchText) or composer.changed(
                        this.lawArticleNumberText
                    ) or composer.changed(this.page) or composer.changed(this.selectedLawDocumentId) or composer.changed(
                        this.selectedRulingId
                    ) or composer.changed(this.rulingReturnPage)
                    var rememberedValue27 = composer.rememberedValue()
                    if (invalid27 || rememberedValue27 == Composer.Empty) {
                        // Remember the query that led here, then open the hit by its kind
                        rememberedValue27 = fun(hit: LawSearchHit) {
                            if (this.articleNumberQuery.value.isBlank()) {
                                // The query that led to the hit is recorded before navigation.
                                // With a blank number field, the free-text query is stored as it
                                // stands. Otherwise the fixed prefix plus the trimmed number is
                                // stored, which is the same form the law home's article-number
                                // submit records.
                                rememberQuery(this.prefs, this.recentRevision, this.searchLawId.value, this.query.value)
                            } else {
                                rememberQuery(
                                    this.prefs,
                                    this.recentRevision,
                                    this.searchLawId.value,
                                    "\u0645\u0627\u062f\u0647 " + this.articleNumberQuery.value.trim()
                                )
                            }
                            // The hit kind picks the destination. LAW opens the law. REGULATION
                            // and DIRECTIVE open the related document. UNITY_VOTE opens the
                            // ruling. Every other kind, ARTICLE and ADVISORY_OPINION included,
                            // opens an article. A hit that lacks the id a branch needs only
                            // records the query and stays on this page.
                            when (hit.kind) {
                                LawContentKind.LAW -> openLaw(
                                    this.prefs,
                                    this.selectedLawId,
                                    this.selectedKey,
                                    this.focusedDocumentId,
                                    this.lawSearchText,
                                    this.lawArticleNumberText,
                                    this.page,
                                    hit.lawId
                                )

                                LawContentKind.REGULATION, LawContentKind.DIRECTIVE -> {
                                    val relatedDocumentId = hit.relatedDocumentId
                                    if (relatedDocumentId != null) {
                                        openLawDocument(
                                            this.selectedLawId,
                                            this.selectedLawDocumentId,
                                            this.page,
                                            hit.lawId,
                                            relatedDocumentId
                                        )
                                    }
                                }

                                LawContentKind.UNITY_VOTE -> {
                                    val relatedDocumentId = hit.relatedDocumentId
                                    if (relatedDocumentId != null) {
                                        // SEARCH is given as the return page, so backing out of
                                        // the ruling lands on this search again.
                                        openRuling(
                                            this.page,
                                            this.selectedRulingId,
                                            this.rulingReturnPage,
                                            relatedDocumentId,
                                            LawPage.SEARCH
                                        )
                                    }
                                }

                                else -> {
                                    val articleKey = hit.articleKey
                                    if (articleKey != null) {
                                        // Only this call passes an eighth argument, the hit's
                                        // related document id, which may be null. The other
                                        // openArticle calls in this class pass seven arguments.
                                        openArticle(
                                            this.prefs,
                                            this.selectedLawId,
                                            this.selectedKey,
                                            this.focusedDocumentId,
                                            this.page,
                                            hit.lawId,
                                            articleKey,
                                            hit.relatedDocumentId
                                        )
                                    }
                                }
                            }
                        }
                        composer.updateRememberedValue(rememberedValue27)
                    }
                    val function21 = rememberedValue27 as (LawSearchHit) -> Unit
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1651286636)
                    val invalid28 = composer.changed(this.page) or composer.changed(this.searchLawId)
                    var rememberedValue28 = composer.rememberedValue()
                    if (invalid28 || rememberedValue28 == Composer.Empty) {
                        // Back depends on the scope at the moment of the press. A catalog-wide
                        // search (null id) returns to HOME, and a per-law search returns to that
                        // law's home.
                        rememberedValue28 = {
                            this.page.value = if (this.searchLawId.value == null) LawPage.HOME else LawPage.LAW_HOME
                        }
                        composer.updateRememberedValue(rememberedValue28)
                    }
                    val function22 = rememberedValue28 as () -> Unit
                    composer.endReplaceGroup()
                    // LawSearch gets the article-number hits and the engine hits as separate
                    // lists, together with the id-to-title and key-to-article maps built above.
                    LawSearch(
                        lawTitle,
                        text5,
                        function16,
                        text6,
                        function17,
                        filterName,
                        function18,
                        list2,
                        function19,
                        function20,
                        lawTitles,
                        map,
                        articleNumberHits,
                        searchHits,
                        function21,
                        function22,
                        composer,
                        0,
                        0
                    )
                    composer.endReplaceGroup()
                }

                LawPage.READER -> {
                    composer.startReplaceGroup(-349530564)
                    val selectedDescriptor2 = this.selectedDescriptor
                    // The article to show is found by selectedKey in the constructor's
                    // selectedArticles snapshot; the first article with that key wins. A null key
                    // or a key that is not in the list leaves the value null.
                    val value = this.selectedArticles.find { it.articleKey == this.selectedKey.value }
                    if (selectedDescriptor2 != null && value != null) {
                        val title =
                            selectedDescriptor2.title
                        val selectedArticles = this.selectedArticles
                        // The bookmark flag is computed from the constructor's snapshot set. After
                        // a toggle, it changes only when the caller builds a new instance.
                        val contains = this.currentBookmarks.contains(value.articleKey)
                        val focusedDocumentId = this.focusedDocumentId.value
                        val fontSp = this.readingFontSp.value
                        composer.startReplaceGroup(1651313946)
                        val invalid29 =
                            composer.changed(this.readingFontSp) or composer.changedInstance(this.prefs) or composer.changed(
                                selectedDescriptor2
                            )
                        var rememberedValue29 = composer.rememberedValue()
                        if (invalid29 || rememberedValue29 == Composer.Empty) {
                            // Smaller reading font, not below 17sp, persisted per law
                            rememberedValue29 = {
                                this.readingFontSp.value = (this.readingFontSp.value - 1.0f).coerceAtLeast(17.0f)
                                this.prefs.edit()
                                    .putFloat(selectedDescriptor2.id + "_reader_font_sp", this.readingFontSp.value)
                                    .apply()
                            }
                            composer.updateRememberedValue(rememberedValue29)
                        }
                        val function23 = rememberedValue29 as () -> Unit
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(1651322041)
                        val invalid30 =
                            composer.changed(this.readingFontSp) or composer.changedInstance(this.prefs) or composer.changed(
                                selectedDescriptor2
                            )
                        var rememberedValue30 = composer.rememberedValue()
                        if (invalid30 || rememberedValue30 == Composer.Empty) {
                            // Larger reading font, not above 23sp, persisted per law
                            rememberedValue30 = {
                                this.readingFontSp.value = (this.readingFontSp.value + 1.0f).coerceAtMost(23.0f)
                                this.prefs.edit()
                                    .putFloat(selectedDescriptor2.id + "_reader_font_sp", this.readingFontSp.value)
                                    .apply()
                            }
                            composer.updateRememberedValue(rememberedValue30)
                        }
                        val function24 = rememberedValue30 as () -> Unit
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(1651330412)
                        // The article object is keyed by identity because the toggle captures it.
                        // Opening a different article rebuilds the lambda so that it toggles the
                        // right key.
                        val invalid31 = composer.changed(selectedDescriptor2) or composer.changedInstance(
                            this.prefs
                        ) or composer.changedInstance(value) or composer.changed(this.bookmarkRevision)
                        var rememberedValue31 = composer.rememberedValue()
                        if (invalid31 || rememberedValue31 == Composer.Empty) {
                            // Toggle the bookmark on a copy of the stored set, then bump the revision
                            rememberedValue31 = {
                                val bookmarksKey = selectedDescriptor2.id + "_bookmarks"
                                val bookmarks =
                                    (this.prefs.getStringSet(bookmarksKey, emptySet()) ?: emptySet()).toMutableSet()
                                if (!bookmarks.add(value.articleKey)) {
                                    bookmarks.remove(value.articleKey)
                                }
                                this.prefs.edit().putStringSet(bookmarksKey, bookmarks).apply()
                                this.bookmarkRevision.value = this.bookmarkRevision.value + 1
                            }
                            composer.updateRememberedValue(rememberedValue31)
                        }
                        val function25 = rememberedValue31 as () -> Unit
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(1651343657)
                        val invalid32 = composer.changed(this.selectedLawId) or composer.changed(
                            this.selectedKey
                        ) or composer.changed(this.focusedDocumentId) or composer.changedInstance(
                            this.prefs
                        ) or composer.changed(this.page) or composer.changed(selectedDescriptor2)
                        var rememberedValue32 = composer.rememberedValue()
                        if (invalid32 || rememberedValue32 == Composer.Empty) {
                            // Moving to another article from inside the reader keeps the same law,
                            // because the descriptor id is captured. Only the key passed in
                            // changes.
                            rememberedValue32 = { key: String ->
                                openArticle(
                                    this.prefs,
                                    this.selectedLawId,
                                    this.selectedKey,
                                    this.focusedDocumentId,
                                    this.page,
                                    selectedDescriptor2.id,
                                    key
                                )
                            }
                            composer.updateRememberedValue(rememberedValue32)
                        }
                        val function26 = rememberedValue32 as (String) -> Unit
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(1651345948)
                        val invalid33 = composer.changed(this.searchLawId) or composer.changed(
                            this.articleNumberQuery
                        ) or composer.changed(this.query) or composer.changed(
                            this.filterName
                        ) or composer.changed(this.focusedDocumentId) or composer.changed(this.page) or composer.changed(
                            selectedDescriptor2
                        )
                        var rememberedValue33 = composer.rememberedValue()
                        if (invalid33 || rememberedValue33 == Composer.Empty) {
                            // Search from the reader passes the law id and no query string. The
                            // submit actions elsewhere pass the query as an eighth argument.
                            rememberedValue33 = {
                                openSearch(
                                    this.searchLawId,
                                    this.articleNumberQuery,
                                    this.query,
                                    this.filterName,
                                    this.focusedDocumentId,
                                    this.page,
                                    selectedDescriptor2.id
                                )
                            }
                            composer.updateRememberedValue(rememberedValue33)
                        }
                        val function27 = rememberedValue33 as () -> Unit
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(1651347994)
                        val invalid34 = composer.changed(this.page) or composer.changed(
                            this.selectedRulingId
                        ) or composer.changed(this.rulingReturnPage)
                        var rememberedValue34 = composer.rememberedValue()
                        if (invalid34 || rememberedValue34 == Composer.Empty) {
                            // READER is given as the return page, so leaving the ruling comes back
                            // to this article.
                            rememberedValue34 = { rulingId: String ->
                                openRuling(
                                    this.page,
                                    this.selectedRulingId,
                                    this.rulingReturnPage,
                                    rulingId,
                                    LawPage.READER
                                )
                            }
                            composer.updateRememberedValue(rememberedValue34)
                        }
                        val function28 = rememberedValue34 as (String) -> Unit
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(1651350753)
                        val invalid35 = composer.changed(this.page)
                        var rememberedValue35 = composer.rememberedValue()
                        if (invalid35 || rememberedValue35 == Composer.Empty) {
                            // Back from the reader goes to the law's home, not to the page that
                            // opened the article.
                            rememberedValue35 = { this.page.value = LawPage.LAW_HOME }
                            composer.updateRememberedValue(rememberedValue35)
                        }
                        val function29 = rememberedValue35 as () -> Unit
                        composer.endReplaceGroup()
                        // LawReader receives the whole article list of the law alongside the
                        // current article, and the focused document id is read as a value for this
                        // composition.
                        LawReader(
                            title,
                            value,
                            selectedArticles,
                            contains,
                            focusedDocumentId,
                            fontSp,
                            function23,
                            function24,
                            function25,
                            function26,
                            function27,
                            function28,
                            function29,
                            composer,
                            0,
                            0
                        )
                    } else {
                        // The fallback depends on what is missing. With no descriptor, the page
                        // goes to HOME. With a descriptor but no matching article, it goes to that
                        // law's home.
                        this.page.value = if (selectedDescriptor2 == null) LawPage.HOME else LawPage.LAW_HOME
                    }
                    composer.endReplaceGroup()
                }

                LawPage.DOCUMENT -> {
                    composer.startReplaceGroup(-347607107)
                    val selectedDescriptor3 = this.selectedDescriptor
                    // The document is looked up in the full document list by
                    // selectedLawDocumentId. The lookup is not limited to the selected law's id,
                    // and the first match wins.
                    val document = this.allDocuments.value.firstOrNull it2@{
                        return@it2 it.id == this.selectedLawDocumentId.value
                    }
                    if (selectedDescriptor3 != null && document != null) {
                        val title2 = selectedDescriptor3.title
                        composer.startReplaceGroup(1651365857)
                        val invalid36 = composer.changed(this.page)
                        var rememberedValue36 = composer.rememberedValue()
                        if (invalid36 || rememberedValue36 == Composer.Empty) {
                            rememberedValue36 = { this.page.value = LawPage.LAW_HOME }
                            composer.updateRememberedValue(rememberedValue36)
                        }
                        val function30 = rememberedValue36 as () -> Unit
                        composer.endReplaceGroup()
                        // Back from a document always goes to the law's home, using the single
                        // cached callback.
                        LawDocumentReader(title2, document, function30, composer, 0)
                    } else {
                        // The fallback follows the same rule as the reader: no descriptor leads to
                        // HOME, and a missing document leads to LAW_HOME.
                        this.page.value = if (selectedDescriptor3 == null) LawPage.HOME else LawPage.LAW_HOME
                    }
                    composer.endReplaceGroup()
                }

                LawPage.JURISPRUDENCE_SUPREME -> {
                    composer.startReplaceGroup(-347136837)
                    // The supreme rulings are read through their holder, so the list redraws when
                    // loading fills it. The filtering and sorting themselves happen inside
                    // JurisprudenceHome using the filter values passed in.
                    val supremeRulings = this.supremeUnityRulings.value
                    val text8 = this.rulingSearchText.value
                    composer.startReplaceGroup(1651376799)
                    val invalid37 = composer.changed(this.rulingSearchText)
                    var rememberedValue37 = composer.rememberedValue()
                    if (invalid37 || rememberedValue37 == Composer.Empty) {
                        rememberedValue37 = { newText: String -> this.rulingSearchText.value = newText }
                        composer.updateRememberedValue(rememberedValue37)
                    }
                    val function31 = rememberedValue37 as (String) -> Unit
                    composer.endReplaceGroup()
                    val text9 = this.rulingNumberText.value
                    composer.startReplaceGroup(1651380440)
                    val invalid38 = composer.changed(this.rulingNumberText)
                    var rememberedValue38 = composer.rememberedValue()
                    if (invalid38 || rememberedValue38 == Composer.Empty) {
                        // Ruling-number keystrokes are stored only after filterRulingNumberInput.
                        // They use the same holder as the administrative list.
                        rememberedValue38 = { raw: String ->
                            this.rulingNumberText.value = filterRulingNumberInput(raw)
                        }
                        composer.updateRememberedValue(rememberedValue38)
                    }
                    val function32 = rememberedValue38 as (String) -> Unit
                    composer.endReplaceGroup()
                    val yearFilter = this.rulingYearFilter.value
                    composer.startReplaceGroup(1651384831)
                    val invalid39 = composer.changed(this.rulingYearFilter)
                    var rememberedValue39 = composer.rememberedValue()
                    if (invalid39 || rememberedValue39 == Composer.Empty) {
                        // The year filter is nullable, and a null from the callee is stored as it
                        // is.
                        rememberedValue39 = { year: Int? -> this.rulingYearFilter.value = year }
                        composer.updateRememberedValue(rememberedValue39)
                    }
                    val function33 = rememberedValue39 as (Int?) -> Unit
                    composer.endReplaceGroup()
                    val newestFirst = this.rulingNewestFirst.value
                    composer.startReplaceGroup(1651388544)
                    val invalid40 = composer.changed(this.rulingNewestFirst)
                    var rememberedValue40 = composer.rememberedValue()
                    if (invalid40 || rememberedValue40 == Composer.Empty) {
                        rememberedValue40 = { newest: Boolean -> this.rulingNewestFirst.value = newest }
                        composer.updateRememberedValue(rememberedValue40)
                    }
                    val function34 = rememberedValue40 as (Boolean) -> Unit
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1651390583)
                    val invalid41 = composer.changed(
                        this.page
                    ) or composer.changed(this.selectedRulingId) or composer.changed(
                        this.rulingReturnPage
                    )
                    var rememberedValue41 = composer.rememberedValue()
                    if (invalid41 || rememberedValue41 == Composer.Empty) {
                        // Opening a ruling here records JURISPRUDENCE_SUPREME as the return page,
                        // so back from the ruling reopens this list with its filters intact.
                        rememberedValue41 = { rulingId: String ->
                            openRuling(
                                this.page,
                                this.selectedRulingId,
                                this.rulingReturnPage,
                                rulingId,
                                LawPage.JURISPRUDENCE_SUPREME
                            )
                        }
                        composer.updateRememberedValue(rememberedValue41)
                    }
                    val function35 = rememberedValue41 as (String) -> Unit
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1651393117)
                    val invalid42 = composer.changed(this.page)
                    var rememberedValue42 = composer.rememberedValue()
                    if (invalid42 || rememberedValue42 == Composer.Empty) {
                        rememberedValue42 = { this.page.value = LawPage.HOME }
                        composer.updateRememberedValue(rememberedValue42)
                    }
                    val function36 = rememberedValue42 as () -> Unit
                    composer.endReplaceGroup()
                    // The first argument is a fixed heading string. The two ruling branches differ
                    // only in that heading, the rulings list and the return page used when a
                    // ruling is opened.
                    JurisprudenceHome(
                        "\u0622\u0631\u0627\u06cc \u0648\u062d\u062f\u062a \u0631\u0648\u06cc\u0647 \u062f\u06cc\u0648\u0627\u0646 \u0639\u0627\u0644\u06cc \u06a9\u0634\u0648\u0631",
                        supremeRulings,
                        text8,
                        function31,
                        text9,
                        function32,
                        yearFilter,
                        function33,
                        newestFirst,
                        function34,
                        function35,
                        function36,
                        composer,
                        6,
                        0
                    )
                    composer.endReplaceGroup()
                }

                LawPage.JURISPRUDENCE_ADMIN -> {
                    composer.startReplaceGroup(-346297388)
                    // This branch mirrors the supreme one with the administrative list. Its filter
                    // holders are the same objects, so text, number, year and sort order entered
                    // on one list are still set after switching to the other.
                    val administrativeRulings = this.administrativeUnityRulings.value
                    val text10 = this.rulingSearchText.value
                    composer.startReplaceGroup(1651404159)
                    val invalid43 = composer.changed(this.rulingSearchText)
                    var rememberedValue43 = composer.rememberedValue()
                    if (invalid43 || rememberedValue43 == Composer.Empty) {
                        rememberedValue43 = { newText: String -> this.rulingSearchText.value = newText }
                        composer.updateRememberedValue(rememberedValue43)
                    }
                    val function37 = rememberedValue43 as (String) -> Unit
                    composer.endReplaceGroup()
                    val text11 = this.rulingNumberText.value
                    composer.startReplaceGroup(1651407800)
                    val invalid44 = composer.changed(this.rulingNumberText)
                    var rememberedValue44 = composer.rememberedValue()
                    if (invalid44 || rememberedValue44 == Composer.Empty) {
                        rememberedValue44 = { raw: String ->
                            this.rulingNumberText.value = filterRulingNumberInput(raw)
                        }
                        composer.updateRememberedValue(rememberedValue44)
                    }
                    val function38 = rememberedValue44 as (String) -> Unit
                    composer.endReplaceGroup()
                    val yearFilter2 = this.rulingYearFilter.value
                    composer.startReplaceGroup(1651412191)
                    val invalid45 = composer.changed(this.rulingYearFilter)
                    var rememberedValue45 = composer.rememberedValue()
                    if (invalid45 || rememberedValue45 == Composer.Empty) {
                        rememberedValue45 = { year: Int? -> this.rulingYearFilter.value = year }
                        composer.updateRememberedValue(rememberedValue45)
                    }
                    val function39 = rememberedValue45 as (Int?) -> Unit
                    composer.endReplaceGroup()
                    val newestFirst2 = this.rulingNewestFirst.value
                    composer.startReplaceGroup(1651415904)
                    val invalid46 = composer.changed(this.rulingNewestFirst)
                    var rememberedValue46 = composer.rememberedValue()
                    if (invalid46 || rememberedValue46 == Composer.Empty) {
                        rememberedValue46 = { newest: Boolean -> this.rulingNewestFirst.value = newest }
                        composer.updateRememberedValue(rememberedValue46)
                    }
                    val function40 = rememberedValue46 as (Boolean) -> Unit
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1651417941)
                    val invalid47 = composer.changed(
                        this.page
                    ) or composer.changed(this.selectedRulingId) or composer.changed(
                        this.rulingReturnPage
                    )
                    var rememberedValue47 = composer.rememberedValue()
                    if (invalid47 || rememberedValue47 == Composer.Empty) {
                        // The return page is JURISPRUDENCE_ADMIN, so back from a ruling opened
                        // here lands on the administrative list.
                        rememberedValue47 = { rulingId: String ->
                            openRuling(
                                this.page,
                                this.selectedRulingId,
                                this.rulingReturnPage,
                                rulingId,
                                LawPage.JURISPRUDENCE_ADMIN
                            )
                        }
                        composer.updateRememberedValue(rememberedValue47)
                    }
                    val function41 = rememberedValue47 as (String) -> Unit
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1651420413)
                    val invalid48 = composer.changed(this.page)
                    var rememberedValue48 = composer.rememberedValue()
                    if (invalid48 || rememberedValue48 == Composer.Empty) {
                        rememberedValue48 = { this.page.value = LawPage.HOME }
                        composer.updateRememberedValue(rememberedValue48)
                    }
                    val function42 = rememberedValue48 as () -> Unit
                    composer.endReplaceGroup()
                    JurisprudenceHome(
                        "\u0622\u0631\u0627\u06cc \u0648\u062d\u062f\u062a \u0631\u0648\u06cc\u0647 \u062f\u06cc\u0648\u0627\u0646 \u0639\u062f\u0627\u0644\u062a \u0627\u062f\u0627\u0631\u06cc",
                        administrativeRulings,
                        text10,
                        function37,
                        text11,
                        function38,
                        yearFilter2,
                        function39,
                        newestFirst2,
                        function40,
                        function41,
                        function42,
                        composer,
                        6,
                        0
                    )
                    composer.endReplaceGroup()
                }

                LawPage.RULING -> {
                    composer.startReplaceGroup(-345470525)
                    // The lookup concatenates the supreme list followed by the administrative one
                    // and takes the first id match. If both lists contain the same id, the supreme
                    // ruling is shown.
                    val allRulings = this.supremeUnityRulings.value.plus(this.administrativeUnityRulings.value)
                    val selectedRulingId = this.selectedRulingId.value
                    val value2 = allRulings.find { ruling ->
                        ruling.id == selectedRulingId
                    }
                    if (value2 == null) {
                        // When the selected id matches no loaded ruling, the screen returns
                        // straight to the stored return page and draws nothing in this branch.
                        this.page.value = this.rulingReturnPage.value
                    } else {
                        val descriptors = this.descriptors
                        // The id-to-title map is built as in search. A later descriptor with a
                        // duplicate id overwrites the earlier title.
                        val lawTitles2 = LinkedHashMap<String, String>()
                        for (descriptor in descriptors) {
                            lawTitles2[descriptor.id] = descriptor.title
                        }
                        composer.startReplaceGroup(1651436989)
                        val invalid49 = composer.changed(
                            this.selectedLawId
                        ) or composer.changed(this.selectedKey) or composer.changed(
                            this.focusedDocumentId
                        ) or composer.changedInstance(
                            this.prefs
                        ) or composer.changed(this.page)
                        var rememberedValue49 = composer.rememberedValue()
                        if (invalid49 || rememberedValue49 == Composer.Empty) {
                            // Articles cited in a ruling are opened with both the law id and the
                            // article key, because a ruling can point into any law, not just the
                            // selected one.
                            rememberedValue49 = { lawId: String, articleKey: String ->
                                openArticle(
                                    this.prefs,
                                    this.selectedLawId,
                                    this.selectedKey,
                                    this.focusedDocumentId,
                                    this.page,
                                    lawId,
                                    articleKey
                                )
                            }
                            composer.updateRememberedValue(rememberedValue49)
                        }
                        val function43 = rememberedValue49 as (String, String) -> Unit
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(1651439841)
                        val invalid50 = composer.changed(this.page) or composer.changed(this.rulingReturnPage)
                        var rememberedValue50 = composer.rememberedValue()
                        if (invalid50 || rememberedValue50 == Composer.Empty) {
                            // Back reads rulingReturnPage when it is pressed. Whichever page
                            // opened the ruling (search, reader or one of the ruling lists) is
                            // where it returns.
                            rememberedValue50 = { this.page.value = this.rulingReturnPage.value }
                            composer.updateRememberedValue(rememberedValue50)
                        }
                        composer.endReplaceGroup()
                        LawRulingReader(
                            value2,
                            lawTitles2,
                            function43,
                            rememberedValue50 as () -> Unit,
                            composer,
                            0
                        )
                    }
                    composer.endReplaceGroup()
                }

                LawPage.BOOKMARKS -> {
                    composer.startReplaceGroup(-344842155)
                    val selectedDescriptor4 = this.selectedDescriptor
                    if (selectedDescriptor4 != null) {
                        val title3 = selectedDescriptor4.title
                        // Only bookmarked articles of the selected law are listed, in the order of
                        // selectedArticles. Bookmark keys that match no article in that list do
                        // not appear.
                        val selectedArticles2 = this.selectedArticles
                            .filter { this.currentBookmarks.contains(it.articleKey) }
                        composer.startReplaceGroup(1651455244)
                        val invalid51 = composer.changed(
                            this.selectedLawId
                        ) or composer.changed(
                            this.selectedKey
                        ) or composer.changed(this.focusedDocumentId) or composer.changedInstance(
                            this.prefs
                        ) or composer.changed(this.page) or composer.changed(selectedDescriptor4)
                        var rememberedValue51 = composer.rememberedValue()
                        if (invalid51 || rememberedValue51 == Composer.Empty) {
                            // Tapping a bookmark opens the article in the selected law by its key,
                            // through the same openArticle path that the law home uses.
                            rememberedValue51 = { article: LawArticle ->
                                openArticle(
                                    this.prefs,
                                    this.selectedLawId,
                                    this.selectedKey,
                                    this.focusedDocumentId,
                                    this.page,
                                    selectedDescriptor4.id,
                                    article.articleKey
                                )
                            }
                            composer.updateRememberedValue(rememberedValue51)
                        }
                        val function44 = rememberedValue51 as (LawArticle) -> Unit
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(1651457569)
                        val invalid52 = composer.changed(this.page)
                        var rememberedValue52 = composer.rememberedValue()
                        if (invalid52 || rememberedValue52 == Composer.Empty) {
                            rememberedValue52 = { this.page.value = LawPage.LAW_HOME }
                            composer.updateRememberedValue(rememberedValue52)
                        }
                        val function45 = rememberedValue52 as () -> Unit
                        composer.endReplaceGroup()
                        LawBookmarks(title3, selectedArticles2, function44, function45, composer, 0)
                    } else {
                        // Without a selected descriptor there is no bookmark list to show, so the
                        // page falls back to the catalog home.
                        this.page.value = LawPage.HOME
                    }
                    composer.endReplaceGroup()
                }
            }
            // This closes the trace section opened before the page switch, under the same
            // isTraceInProgress check.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // In the skipping case nothing in the page switch runs. The composer keeps the
            // previously emitted content and its remembered callbacks.
            composer.skipToGroupEnd()
        }
    }
}
