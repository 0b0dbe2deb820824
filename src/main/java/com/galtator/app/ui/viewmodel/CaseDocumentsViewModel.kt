package com.galtator.app.ui.viewmodel

import com.galtator.app.data.casefile.LegalDocumentRepository
import com.galtator.app.domain.casefile.LegalDocumentType
import com.galtator.app.ui.model.LegalDocumentSummaryUi
import com.galtator.app.ui.model.LegalDocumentUi
import com.galtator.app.ui.model.LegalDocumentUiMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

/**
 * ViewModel "Dokumenty" kartoteki sprawy.
 *
 * Stan trzymamy w `StateFlow`. [visibleDocuments] i [countsByType] są
 * wyliczane w [recomputeVisible] z bieżącej listy dopasowanej do query
 * oraz filtrów.
 *
 * [SupervisorJob] sprawia, że pad jednego zadania (np. zapytania do bazy)
 * nie zabije reszty.
 */
class CaseDocumentsViewModel(
    private val repository: LegalDocumentRepository,
) {
    /**
     * Main.immediate keeps every state write and recomputeVisible on the main thread, so the
     * derived flows are updated one at a time.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    // --- Stan źródłowy ---

    private val _documents = MutableStateFlow<List<LegalDocumentUi>>(emptyList())
    val documents: StateFlow<List<LegalDocumentUi>> = _documents

    private val _summary = MutableStateFlow(LegalDocumentSummaryUi.Empty)
    val summary: StateFlow<LegalDocumentSummaryUi> = _summary

    private val _query = MutableStateFlow("")
    val query: StateFlow<String> = _query

    private val _typeFilter = MutableStateFlow<LegalDocumentType?>(null)
    val typeFilter: StateFlow<LegalDocumentType?> = _typeFilter

    private val _advancedFilter = MutableStateFlow(CaseDocumentsFilter.None)
    val advancedFilter: StateFlow<CaseDocumentsFilter> = _advancedFilter

    // --- Pochodne: pełna lista dopasowana do query ---
    // Przy pustym query to pełna lista sprawy; przy aktywnym — wynik wyszukiwania.

    private val _matchedDocuments = MutableStateFlow<List<LegalDocumentUi>>(emptyList())

    /** Lista po filtrze full-text. Dorzucone filtry: typ ([typeFilter]) i filtr zaawansowany ([advancedFilter]). */
    private val _visibleDocuments = MutableStateFlow<List<LegalDocumentUi>>(emptyList())
    val visibleDocuments: StateFlow<List<LegalDocumentUi>> = _visibleDocuments

    /** Mapa typ → liczba dokumentów w obrębie listy dopasowanej do query. */
    private val _countsByType = MutableStateFlow<Map<LegalDocumentType, Int>>(emptyMap())
    val countsByType: StateFlow<Map<LegalDocumentType, Int>> = _countsByType

    // Wyliczamy synchronicznie za każdym razem, gdy zmienia się któryś
    // z upstreamów. Operacja jest O(n) — filtr w pamięci.
    private fun recomputeVisible() {
        val base = _matchedDocuments.value
        // Counts are taken before the type filter, so each type keeps its count within the query
        // match even while another type is selected.
        _countsByType.value = base.groupingBy { it.type }.eachCount()
        // A null type filter means all types.
        val typed = _typeFilter.value?.let { kind -> base.filter { it.type == kind } } ?: base
        // The advanced filter runs last, on the already type-filtered list.
        _visibleDocuments.value = _advancedFilter.value.apply(typed)
    }

    // --- Wejście wymagane z ekranu ---

    private var currentCaseId: Long = 0L
    private var searchJob: Job? = null
    private var documentsJob: Job? = null
    private var summaryJob: Job? = null

    fun onTypeFilterChange(type: LegalDocumentType?) {
        _typeFilter.value = type
        recomputeVisible()
    }

    fun onAdvancedFilterChange(filter: CaseDocumentsFilter) {
        _advancedFilter.value = filter
        recomputeVisible()
    }

    fun onClearAdvancedFilter() {
        onAdvancedFilterChange(CaseDocumentsFilter.None)
    }

    fun loadCase(caseId: Long) {
        // Later searches use this id; it stays 0 until loadCase is called.
        currentCaseId = caseId
        documentsJob?.cancel()
        summaryJob?.cancel()
        // Obserwujemy listę dokumentów tej sprawy — odświeża się po każdej zmianie.
        documentsJob = scope.launch {
            repository.observeDocumentsForCase(caseId).collectLatest { domain ->
                _documents.value = LegalDocumentUiMapper.toUiList(domain)
                // Jeśli query puste — _matchedDocuments = pełna lista.
                // Jeśli aktywne — wynik pochodzi z wyszukiwania uruchomionego w onQueryChange.
                if (_query.value.isBlank()) {
                    _matchedDocuments.value = _documents.value
                    recomputeVisible()
                }
            }
        }
        // Statystyki (liczba + po typie) — niezależne Flow z repozytorium.
        summaryJob = scope.launch {
            // combine emits only after both flows have emitted once, then again whenever either
            // changes.
            combine(
                repository.observeDocumentCountForCase(caseId),
                repository.observeDocumentCountsByType(caseId),
            ) { count, byType -> LegalDocumentUiMapper.toSummary(count, byType) }
                .collectLatest { summary ->
                    _summary.value = summary
                }
        }
    }

    fun onQueryChange(raw: String) {
        _query.value = raw
        // Cancel the previous search first so results for an older query cannot overwrite those
        // for the current one.
        searchJob?.cancel()
        // A whitespace-only query counts as empty and restores the full case list without querying
        // the repository.
        if (raw.isBlank()) {
            _matchedDocuments.value = _documents.value
            recomputeVisible()
            return
        }
        searchJob = scope.launch {
            repository.searchDocumentsInCase(currentCaseId, raw).collectLatest { domain ->
                _matchedDocuments.value = LegalDocumentUiMapper.toUiList(domain)
                recomputeVisible()
            }
        }
    }

    fun deleteDocument(documentId: Long) {
        scope.launch { repository.softDeleteDocument(documentId) }
    }

    fun clear() {
        scope.cancel()
    }
}
