package com.galtator.app.ui.screens.timeline

import com.galtator.app.ui.model.CaseTimelineEventUi

// Opens the event's reminder; does nothing when the event has none.
internal fun caseTimelineReminderAction(event: CaseTimelineEventUi, onOpenReminder: (Long) -> Unit): () -> Unit = {
    event.reminderId?.let { onOpenReminder(it) }
}
