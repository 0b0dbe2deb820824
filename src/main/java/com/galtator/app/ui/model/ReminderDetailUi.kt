/*
 * Holds one reminder's detail as display-ready values. Dates, times, names and status titles are
 * already strings, so any formatting happens before an instance is built.
 */
package com.galtator.app.ui.model

/**
 * Any parameter with a default may be left out, and it then reads as an empty string, 0L or false,
 * while every parameter without one must be passed. Equality compares all fields.
 */
data class ReminderDetailUi(
    val id: Long,
    val title: String,
    val kindTitle: String,
    val clientName: String,
    val opponentName: String,
    val notificationReceiptDate: String,
    val actionDate: String,
    val hearingDate: String,
    val hearingTime: String,
    val branchName: String,
    val enforcementOfficerName: String = "",
    val enforcementDeskNumber: String = "",
    val archiveNumber: String,
    val caseContextTitle: String = "",
    val attachmentSummaryTitle: String = "",
    val note: String,
    val leadTimeTitle: String,
    val dayReminderTitle: String = "",
    val hourReminderTitle: String = "",
    val smsStatusTitle: String,
    val notificationStatusTitle: String = "",
    val dueAtEpochMillis: Long = 0L,
    val isImportant: Boolean = false,
    val deadlineRiskTitle: String = "",
    val deadlineRemainingTitle: String = "",
    val deadlineSuggestedActionDate: String = "",
    val deadlineWarning: String = "",
    val deadlineRuleSourceTitle: String = "",
    val deadlineRuleVersionTitle: String = "",
    val deadlineCalendarSourceTitle: String = "",
    val deadlineAuditHint: String = "",
)
