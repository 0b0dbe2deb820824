/*
 * Immutable snapshot of one case's overview: document totals per type, up to three upcoming
 * reminders and a countdown label.
 */
package com.galtator.app.ui.viewmodel

import com.galtator.app.ui.model.ReminderListItemUi

data class CaseOverviewUiState(
    val documentCount: Int = 0,
    val documentTypeCounts: List<CaseDocumentTypeCountUi> = emptyList(),
    val caseReminders: List<ReminderListItemUi> = emptyList(),
    val nextDeadlineCountdown: String = "",
    val loaded: Boolean = false
) {
    /**
     * Relies on the producer sorting caseReminders by due time, so the first item is the earliest.
     */
    val nextReminder: ReminderListItemUi?
        get() = caseReminders.firstOrNull()
}
