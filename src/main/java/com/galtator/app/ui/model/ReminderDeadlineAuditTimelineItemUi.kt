/*
 * Holds one reminder deadline audit timeline entry as display strings only, including its note.
 */
package com.galtator.app.ui.model

data class ReminderDeadlineAuditTimelineItemUi(
    val eventTitle: String,
    val subjectTitle: String,
    val ruleVersionTitle: String,
    val actionDateChangeTitle: String,
    val manualOverrideTitle: String,
    val note: String
)
