/*
 * Holds one deadline rule as the backend sends it and turns it into a DeadlineRuleDescriptor by
 * decoding the subject, lead time and calendar policy from their enum constant names.
 */
package com.galtator.app.data.deadline

import com.galtator.app.domain.reminder.DeadlineCalendarPolicy
import com.galtator.app.domain.reminder.DeadlineRuleDescriptor
import com.galtator.app.domain.reminder.DeadlineRuleSourceKind
import com.galtator.app.ui.model.DeadlineSubject
import com.galtator.app.ui.model.ReminderLeadTime

public data class DeadlineRuleDto(
    val ruleId: String,
    val subject: String,
    val title: String,
    val explanation: String,
    val defaultCalendarDays: Int?,
    val suggestedLeadTime: String,
    val version: String,
    val jurisdiction: String = "IR",
    val calendarPolicy: String = "ShiftForwardOnKnownNonWorkingDay",
    val effectiveFromJalali: String = "",
    val effectiveToJalali: String = "",
    val updatedAtEpochMillis: Long? = null,
    val requiresManualReview: Boolean = true,
    val isActive: Boolean = true,
) {
    /**
     * Returns null only when the subject matches no DeadlineSubject constant. An unrecognised lead
     * time becomes OneDayBefore, and an unrecognised calendar policy becomes
     * BackendOfficialCalendarRequired.
     */
    public fun toDomainOrNull(): DeadlineRuleDescriptor? {
        // valueOf needs the exact constant name and throws IllegalArgumentException on any other
        // string; runCatching turns that exception into null.
        val decodedSubject = runCatching { DeadlineSubject.valueOf(subject) }.getOrNull() ?: return null
        val decodedLeadTime =
            runCatching { ReminderLeadTime.valueOf(suggestedLeadTime) }.getOrDefault(ReminderLeadTime.OneDayBefore)
        val decodedPolicy =
            runCatching { DeadlineCalendarPolicy.valueOf(calendarPolicy) }.getOrDefault(DeadlineCalendarPolicy.BackendOfficialCalendarRequired)
        return DeadlineRuleDescriptor(
            ruleId = ruleId,
            subject = decodedSubject,
            title = title,
            explanation = explanation,
            defaultCalendarDays = defaultCalendarDays,
            suggestedLeadTime = decodedLeadTime,
            version = version,
            source = DeadlineRuleSourceKind.BackendVersioned,
            jurisdiction = jurisdiction,
            calendarPolicy = decodedPolicy,
            effectiveFromJalali = effectiveFromJalali,
            effectiveToJalali = effectiveToJalali,
            updatedAtEpochMillis = updatedAtEpochMillis,
            requiresManualReview = requiresManualReview,
            isActive = isActive,
        )
    }
}
