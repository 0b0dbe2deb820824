/*
 * Keeps one state snapshot for a documents search screen and replaces it by copy on every change.
 * start() subscribes to the case and client streams; each emission rebuilds the lookup maps,
 * republishes the case picker rows and restarts the recent-documents query. A non-blank query
 * cancels the previous search and starts a repository search, and its results get case and client
 * labels from those maps. Until the maps have been filled by start(), labels resolve to empty
 * strings.
 */
package com.galtator.app.ui.viewmodel

import com.galtator.app.data.casefile.CaseFileRepository
import com.galtator.app.data.casefile.LegalDocumentRepository
import com.galtator.app.domain.casefile.LegalDocumentType
import com.galtator.app.ui.model.LegalDocumentUi
import com.galtator.app.ui.model.LegalDocumentUiMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

/** Global document search for the documents hub. */
class DocumentsHubViewModel(
    private val documentRepository: LegalDocumentRepository,
    private val caseRepository: CaseFileRepository,
) {
    /**
     * Main.immediate keeps every state write on the main thread, and SupervisorJob stops one
     * failed collector from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val _state = MutableStateFlow(DocumentsHubUiState())
    val state: StateFlow<DocumentsHubUiState> = _state
    /**
     * Holds the running search so that the next query change can cancel it before launching
     * another.
     */
    private var searchJob: Job? = null
    private var recentJob: Job? = null
    // Reference data: the client + case each document may belong to. Documents
    // arrive already linked to a case; we only resolve names/numbers from here.
    private var clientNames: Map<Long, String> = emptyMap()
    /**
     * Keyed by case id and replaced whole on each case emission, never patched.
     */
    private var caseIndex: Map<Long, CaseContext> = emptyMap()

    /** A case plus the client that owns it, used to resolve display labels. */
    private data class CaseContext(
        val clientId: Long?,
        val subject: String,
        val branch: String,
        val number: String,
        val archive: String,
    )

    fun start() {
        scope.launch {
            // Both collectors republish choices and restart the recent query, so labels become
            // complete whichever of the two streams arrives second.
            caseRepository.observeCases().collectLatest { cases ->
                caseIndex = cases.associate { entity ->
                    entity.id to CaseContext(
                        clientId = entity.clientId,
                        subject = entity.title,
                        branch = entity.branchName.orEmpty(),
                        number = entity.caseNumber.orEmpty(),
                        archive = entity.archiveNumber.orEmpty(),
                    )
                }
                publishCaseChoices()
                refreshRecent()
            }
        }
        scope.launch {
            caseRepository.observeClients().collectLatest { clients ->
                clientNames = clients.associate { it.id to it.displayName }
                publishCaseChoices()
                refreshRecent()
            }
        }
    }

    /** Publishes every case as a pickable row for the in-screen case picker. */
    private fun publishCaseChoices() {
        // A case whose client has not been loaded yet, or that has no client, gets an empty client
        // name here.
        val choices = caseIndex.map { (id, ctx) ->
            CaseChoice(
                id = id,
                subject = ctx.subject,
                clientName = ctx.clientId?.let { clientNames[it] }.orEmpty(),
                branchName = ctx.branch,
                caseNumber = ctx.number,
                archiveNumber = ctx.archive,
            )
        }.sortedBy { it.subject }
        // Recent cases and picker results are recomputed from the new list, while the current
        // picker query is kept.
        _state.value = _state.value.copy(
            cases = choices,
            recentCases = pickRecentCases(choices, _state.value.recent),
            casePickerResults = filterCases(choices, _state.value.casePickerQuery),
        )
    }

    /** Live filter for the case picker — subject, client, numbers. */
    private fun filterCases(all: List<CaseChoice>, raw: String): List<CaseChoice> {
        // The needle and each field go through the same folding, so Arabic ي matches Persian ی and
        // "۱۲" matches "12". A blank query returns every case.
        val needle = raw.trim().normalizeForMatch()
        if (needle.isEmpty()) return all
        return all.filter { c ->
            listOf(c.subject, c.clientName, c.caseNumber, c.archiveNumber)
                .any { it.normalizeForMatch().contains(needle) }
        }
    }

    /** "سوابق اخیر" — cases that have recent documents, in the order of those documents.
     * Hidden when there are only a few cases. */
    private fun pickRecentCases(all: List<CaseChoice>, recent: List<DocumentWithContext>): List<CaseChoice> {
        // Shown only above the limit: with 4 cases the list is empty, with 5 it holds up to 4.
        // distinct keeps first occurrences, so order follows the recent list, and documents whose
        // case is not in the list are dropped.
        if (all.size <= RECENT_CASE_LIMIT) return emptyList()
        val byId = all.associateBy { it.id }
        return recent.asSequence()
            .map { it.document.caseId }
            .distinct()
            .mapNotNull { byId[it] }
            .take(RECENT_CASE_LIMIT)
            .toList()
    }

    /**
     * Each opening starts with an empty query and the full case list.
     */
    fun onShowCasePicker() {
        _state.value = _state.value.copy(
            casePickerVisible = true,
            casePickerQuery = "",
            casePickerResults = _state.value.cases,
        )
    }

    fun onCasePickerQueryChange(raw: String) {
        _state.value = _state.value.copy(
            casePickerQuery = raw,
            casePickerResults = filterCases(_state.value.cases, raw),
        )
    }

    fun onDismissCasePicker() {
        _state.value = _state.value.copy(casePickerVisible = false)
    }

    /**
     * Only stores the filter. No search is rerun here.
     */
    fun onTypeFilterChange(type: LegalDocumentType?) {
        _state.value = _state.value.copy(typeFilter = type)
    }

    /**
     * The raw text is stored first so the field reflects the input even when the search is
     * cancelled.
     */
    fun onQueryChange(raw: String) {
        _state.value = _state.value.copy(query = raw)
        searchJob?.cancel()
        if (raw.isBlank()) {
            // A blank query clears the results and the case count without touching the repository.
            _state.value = _state.value.copy(results = emptyList(), matchingCaseCount = 0, isSearching = false)
            return
        }
        // Stays true until the first emission of the new search arrives.
        _state.value = _state.value.copy(isSearching = true)
        searchJob = scope.launch {
            documentRepository.searchDocumentsGlobally(raw).collectLatest { docs ->
                val results = LegalDocumentUiMapper.toUiList(docs).map(::withContext)
                // The count uses the maps as they are at emission time and is not recomputed when
                // cases change later.
                val matchedCases = countMatchingCases(raw)
                _state.value = _state.value.copy(
                    results = results,
                    matchingCaseCount = matchedCases,
                    isSearching = false,
                )
            }
        }
    }

    fun onScopeChange(next: SearchScope) {
        _state.value = _state.value.copy(scope = next)
    }

    /**
     * Goes through the blank-query path, which cancels any running search.
     */
    fun onClearQuery() = onQueryChange("")

    /** Counts the cases whose own text (subject, branch, number, or owner)
     * matches the query. */
    private fun countMatchingCases(raw: String): Int {
        val needle = raw.trim().normalizeForMatch()
        if (needle.isEmpty()) return 0
        // Matches on subject, branch, case number and owner name, which is a different field set
        // from the picker filter's.
        return caseIndex.values.count { ctx ->
            val owner = ctx.clientId?.let { clientNames[it] }.orEmpty()
            listOf(ctx.subject, ctx.branch, ctx.number, owner)
                .any { it.normalizeForMatch().contains(needle) }
        }
    }

    /**
     * Runs on every case or client emission so recent rows pick up fresh labels. It passes an
     * empty query with a limit of RECENT_LIMIT.
     */
    private fun refreshRecent() {
        recentJob?.cancel()
        recentJob = scope.launch {
            documentRepository.searchDocumentsGlobally("", limit = RECENT_LIMIT).collectLatest { docs ->
                val recent = LegalDocumentUiMapper.toUiList(docs).map(::withContext)
                _state.value = _state.value.copy(
                    recent = recent,
                    recentCases = pickRecentCases(_state.value.cases, recent),
                )
            }
        }
    }

    /** Resolves a document's owning case and client via the observed reference
     * data — the document itself is already linked to its case. */
    private fun withContext(document: LegalDocumentUi): DocumentWithContext {
        // The client id falls back to the document's own clientId when the case is not indexed or
        // has no client.
        val ctx = caseIndex[document.caseId]
        val clientId = ctx?.clientId ?: document.clientId
        return DocumentWithContext(
            document = document,
            clientName = clientId?.let { clientNames[it] }.orEmpty(),
            caseSubject = ctx?.subject.orEmpty(),
            branchName = ctx?.branch.orEmpty(),
            caseNumber = ctx?.number.orEmpty(),
        )
    }

    private companion object {
        /**
         * Cap passed to the recent-documents query.
         */
        const val RECENT_LIMIT = 20
        /**
         * Cap on recent-case rows and also the case count at or below which that row is hidden.
         */
        const val RECENT_CASE_LIMIT = 4
    }
}

/** Digit + Arabic/Persian-letter folding for matching. */
private fun String.normalizeForMatch(): String = this
    .replace('\u064A', '\u06CC') // ي -> ی
    .replace('\u0643', '\u06A9') // ك -> ک
    .replace("\u200C", " ")
    .map { char ->
        when (char.code) {
            in 0x06F0..0x06F9 -> ('0'.code + (char.code - 0x06F0)).toChar()
            in 0x0660..0x0669 -> ('0'.code + (char.code - 0x0660)).toChar()
            else -> char
        }
    }
    .joinToString("")
    .trim()
    .lowercase()
