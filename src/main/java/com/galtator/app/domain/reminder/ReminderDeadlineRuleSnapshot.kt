/*
 * Records which rule, catalog and holiday-calendar versions produced a deadline, along with its
 * subject and date.
 */
package com.galtator.app.domain.reminder

data class ReminderDeadlineRuleSnapshot(
    val ruleId: String,
    val ruleVersion: String,
    val catalogVersion: String,
    val holidayCalendarVersion: String,
    val subjectTitle: String,
    val actionDate: String,
)
