/*
 * Renders one search result row and sends its case and reminder taps to the given callbacks by id.
 */
package com.galtator.app.ui.screens.timeline

import androidx.compose.runtime.Composable

import com.galtator.app.ui.model.CaseTimelineSearchResultUi

@Composable
private fun SearchResultRowItem(
    result: CaseTimelineSearchResultUi,
    onOpenCaseTimeline: (Long) -> Unit,
    onOpenReminder: (Long) -> Unit,
) {
    // Both ids are nullable, so tapping a result that has no such id calls nothing.
    CaseTimelineSearchResultRow(
        result = result,
        onOpenCase = { result.caseId?.let(onOpenCaseTimeline) },
        onOpenReminder = { result.reminderId?.let(onOpenReminder) },
    )
}
