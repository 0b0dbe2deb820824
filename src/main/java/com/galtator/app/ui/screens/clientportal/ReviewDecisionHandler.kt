/*
 * Turns a chosen review status into a review call for one submission. The note is read from shared
 * mutable state when invoked, so the latest typed text is sent rather than the text at
 * construction.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.runtime.MutableState

import com.galtator.app.domain.clientportal.ClientPortalSubmissionStatus
import com.galtator.app.ui.model.PortalSubmissionUi

internal class ReviewDecisionHandler(
    private val onReviewSubmission: (Long, ClientPortalSubmissionStatus, String) -> Unit,
    private val submission: PortalSubmissionUi,
    private val reviewNote: MutableState<String>
) : (ClientPortalSubmissionStatus) -> Unit {
    override fun invoke(decision: ClientPortalSubmissionStatus) {
        onReviewSubmission(submission.id, decision, reviewNote.value)
    }
}
