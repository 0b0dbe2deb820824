package com.galtator.app.ui.viewmodel

import com.galtator.app.ui.model.LegalDocumentUi

/**
 * Lokalny (in-memory) filtr listy dokumentów w karcie sprawy. Udostępniamy go
 * jako czyste dane + funkcja `apply`.
 *
 * Filtry są addytywne (AND): każdy włączony zawęża listę, pusta kombinacja
 * (żaden filtr nieaktywny) zwraca listę bez zmian.
 */
data class CaseDocumentsFilter(
    /**
     * Pokaż tylko dokumenty z ustawionym terminem (hasDeadline == true).
     */
    val withDeadlineOnly: Boolean = false,
    /**
     * Pokaż tylko dokumenty z terminem przeterminowanym (deadlineRemainingDays
     * < 0). Dokumenty bez liczby dni są pomijane.
     */
    val overdueOnly: Boolean = false,
    /**
     * Pokaż tylko dokumenty, do których jest załącznik (hasAttachment == true).
     */
    val withAttachmentOnly: Boolean = false,
    /**
     * Filtr dowodowy: tylko dokumenty zaklasyfikowane jako
     * dowody (isEvidentiary == true).
     */
    val evidentiaryOnly: Boolean = false
) {
    /** Liczba aktywnych filtrów. */
    val activeCount: Int
        get() = listOf(
            withDeadlineOnly,
            overdueOnly,
            withAttachmentOnly,
            evidentiaryOnly
        ).count { it }

    /** Czy cokolwiek jest włączone? */
    val isActive: Boolean get() = activeCount > 0

    /** Zastosuj filtr na liście wyświetlanych dokumentów. */
    fun apply(documents: List<LegalDocumentUi>): List<LegalDocumentUi> {
        // With no filter on, the caller gets back the same list instance rather than a filtered
        // copy.
        if (!isActive) return documents
        return documents.filter { doc ->
            if (withDeadlineOnly && !doc.hasDeadline) return@filter false
            // A missing day count falls back to 0, which is not below zero, so undated documents
            // are dropped. Only negative counts pass: -3 is kept, while 0 and null are not.
            if (overdueOnly && (doc.deadlineRemainingDays ?: 0L) >= 0L) return@filter false
            if (withAttachmentOnly && !doc.hasAttachment) return@filter false
            if (evidentiaryOnly && !doc.isEvidentiary) return@filter false
            true
        }
    }

    companion object {
        /** Predefiniowany stan "brak filtra". */
        val None: CaseDocumentsFilter = CaseDocumentsFilter()
    }
}
