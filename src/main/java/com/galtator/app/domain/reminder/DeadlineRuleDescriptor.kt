/*
 * Holds one reminder deadline rule as an immutable value: subject, default day count, suggested
 * lead time, version and source.
 */
package com.galtator.app.domain.reminder

import com.galtator.app.ui.model.DeadlineSubject
import com.galtator.app.ui.model.ReminderLeadTime

/**
 * Unset, a rule is active, needs manual review, uses jurisdiction IR and shifts forward on known
 * non-working days.
 */
data class DeadlineRuleDescriptor(
    val ruleId: String,
    val subject: DeadlineSubject,
    val title: String,
    val explanation: String,
    val defaultCalendarDays: Int?,
    val suggestedLeadTime: ReminderLeadTime,
    val version: String,
    val source: DeadlineRuleSourceKind,
    val customTitleMatch: String? = null,
    val jurisdiction: String = "IR",
    val calendarPolicy: DeadlineCalendarPolicy = DeadlineCalendarPolicy.ShiftForwardOnKnownNonWorkingDay,
    val effectiveFromJalali: String = "",
    val effectiveToJalali: String = "",
    val updatedAtEpochMillis: Long? = null,
    val requiresManualReview: Boolean = true,
    val isActive: Boolean = true,
)
