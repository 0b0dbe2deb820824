/*
 * Shows the draft's blocking issues, one per line, in a single error-styled message card.
 */
package com.galtator.app.ui.screens.extraction

import androidx.compose.runtime.Composable
import com.galtator.app.domain.extraction.ApprovedExtractionApplyDraft

@Composable
internal fun BlockingIssuesItem(draft: ApprovedExtractionApplyDraft) {
    MessageCard("موارد مسدودکننده", draft.blockingIssues.joinToString("\n"), isError = true)
}
