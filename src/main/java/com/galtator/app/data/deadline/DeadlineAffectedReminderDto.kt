/*
 * Plain data holder with no behaviour, carrying one reminder's client, subject, Jalali action
 * date, rule identifiers and versions, impact and review fields.
 */
package com.galtator.app.data.deadline

data class DeadlineAffectedReminderDto(
    val reminderId: Long,
    val clientName: String,
    val archiveNumber: String? = null,
    val subjectTitle: String,
    val actionDateJalali: String,
    val appliedRuleId: String? = null,
    val appliedRuleVersion: String? = null,
    val incomingRuleVersion: String? = null,
    val impactSeverity: String,
    val impactReason: String,
    val reviewStatus: String
)
