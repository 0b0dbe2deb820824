/*
 * Renders one timeline event row; a case tap always passes the event's case id, while a reminder
 * tap does nothing when the event has no reminder id.
 */
package com.galtator.app.ui.screens.timeline

import androidx.compose.runtime.Composable

import com.galtator.app.ui.model.CaseTimelineEventUi

@Composable
private fun TimelineEventItem(
    event: CaseTimelineEventUi,
    onOpenCaseTimeline: (Long) -> Unit,
    onOpenReminder: (Long) -> Unit,
) {
    CaseTimelineEventRow(
        item = event,
        onOpenCase = { onOpenCaseTimeline(event.caseId) },
        onOpenReminder = { event.reminderId?.let(onOpenReminder) },
    )
}
