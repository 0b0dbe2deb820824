/*
 * Defines the Room row for one reminder deadline event. It records which rule and catalog produced
 * the suggested action date, which date was applied, what date it replaced, and whether it was a
 * manual override.
 */
package com.galtator.app.data.reminder

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Separate indexes on reminderId, occurredAtEpochMillis and eventType serve filters and time
 * ordering on each of those columns.
 */
@Entity(
    tableName = "reminder_deadline_audit_logs",
    indices = [
        Index("reminderId"),
        Index("occurredAtEpochMillis"),
        Index("eventType")
    ]
)
data class ReminderDeadlineAuditLogEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val reminderId: Long,
    val eventType: String,
    val deadlineSubject: String,
    val ruleId: String? = null,
    val ruleVersion: String? = null,
    val ruleSource: String? = null,
    val catalogVersion: String? = null,
    val holidayCalendarVersion: String? = null,
    val suggestedActionDate: String? = null,
    val appliedActionDate: String? = null,
    val previousActionDate: String? = null,
    val manualOverride: Boolean = false,
    val actorTitle: String = "کاربر اپلیکیشن",
    val note: String? = null,
    val occurredAtEpochMillis: Long = System.currentTimeMillis()
)
