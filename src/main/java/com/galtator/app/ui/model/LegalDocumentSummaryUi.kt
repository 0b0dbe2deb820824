/*
 * Summarizes legal documents as a total count plus a count for each document type.
 */
package com.galtator.app.ui.model

import com.galtator.app.domain.casefile.LegalDocumentType

data class LegalDocumentSummaryUi(
    val totalCount: Int,
    val countsByType: Map<LegalDocumentType, Int>,
) {
    /**
     * A type missing from the map reads as zero, so callers never get null.
     */
    fun countOf(type: LegalDocumentType): Int = countsByType[type] ?: 0

    companion object {
        val Empty = LegalDocumentSummaryUi(
            totalCount = 0,
            countsByType = LegalDocumentType.entries.associateWith { 0 },
        )
    }
}
