/*
 * Binds a field diff's candidateId to a toggle callback so the pair can be invoked later with no
 * arguments.
 */
package com.galtator.app.ui.screens.extraction

import com.galtator.app.domain.extraction.ApprovedExtractionFieldDiff

internal class ToggleCandidateAction(
    private val onToggleCandidate: (String) -> Unit,
    private val diff: ApprovedExtractionFieldDiff
) {
    operator fun invoke() = onToggleCandidate(diff.candidateId)
}
