/*
 * Immutable screen state for applying an approved extraction job. It holds the loaded draft, the
 * selected and confirmed-conflict candidate IDs, loading and applying flags, a message, and the
 * apply result.
 */
package com.galtator.app.ui.viewmodel

import com.galtator.app.domain.extraction.ApprovedExtractionApplyDraft
import com.galtator.app.domain.extraction.ExtractionApplyResult

data class ApprovedExtractionApplyUiState(
    val extractionJobId: Long = 0L,
    val isLoading: Boolean = false,
    val isApplying: Boolean = false,
    val draft: ApprovedExtractionApplyDraft? = null,
    val selectedCandidateIds: Set<String> = emptySet(),
    val confirmedConflictCandidateIds: Set<String> = emptySet(),
    val message: String? = null,
    val result: ExtractionApplyResult? = null
) {
    val selectedCount: Int get() = selectedCandidateIds.size
    /**
     * Submitting needs no load or apply in progress, a draft that reports canApply, and at least
     * one selected candidate. A null draft blocks it.
     */
    val canSubmit: Boolean get() = !isLoading && !isApplying && draft?.canApply == true && selectedCandidateIds.isNotEmpty()
}
