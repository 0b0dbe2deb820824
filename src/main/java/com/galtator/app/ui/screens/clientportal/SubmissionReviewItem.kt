/*
 * Renders the submission at a list index as a SubmissionReviewCard. Every index shares the single
 * review note state held by this class. The card reads the current note and receives remembered
 * callbacks that write to that state or act on the submission.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.galtator.app.domain.clientportal.ClientPortalSubmissionStatus
import com.galtator.app.ui.model.PortalSubmissionUi

internal class SubmissionReviewItem(
    private val items: List<PortalSubmissionUi>,
    private val reviewNote: MutableState<String>,
    private val onReviewSubmission: (Long, ClientPortalSubmissionStatus, String) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val submission = items[index]
        // Reading value here makes this item recompose whenever the shared note changes.
        val note = reviewNote.value
        val onNoteChange = remember(reviewNote) { { value: String -> onReviewNoteChange(reviewNote, value) } }
        val onReview = remember(onReviewSubmission, submission, reviewNote) { ReviewDecisionHandler(onReviewSubmission, submission, reviewNote) }
        SubmissionReviewCard(submission, note, onNoteChange, onReview)
    }
}
