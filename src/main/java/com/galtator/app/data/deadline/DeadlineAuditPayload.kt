/*
 * Describes one audit event for a reminder, keyed by the reminder id and the time it occurred in
 * epoch milliseconds. The rule, version and date fields may stay null, and manualOverride defaults
 * to false.
 */
package com.galtator.app.data.deadline

data class DeadlineAuditPayload(
    val reminderId: Long,
    val eventType: String,
    val subject: String,
    val ruleId: String? = null,
    val ruleVersion: String? = null,
    val catalogVersion: String? = null,
    val holidayCalendarVersion: String? = null,
    val suggestedActionDate: String? = null,
    val appliedActionDate: String? = null,
    val previousActionDate: String? = null,
    val manualOverride: Boolean = false,
    val occurredAtEpochMillis: Long
)
