/*
 * Lists the draft's warnings, joined by newlines, in one message card that always uses error
 * styling.
 */
package com.galtator.app.ui.screens.extraction

import androidx.compose.runtime.Composable
import com.galtator.app.domain.extraction.ApprovedExtractionApplyDraft

@Composable
internal fun WarningsItem(draft: ApprovedExtractionApplyDraft) {
    MessageCard("هشدارهای Draft", draft.warnings.joinToString("\n"), isError = true)
}
