package com.galtator.app.domain.clientportal

/**
 * Reminder projection for the client portal.
 */
data class ClientPortalReminderSummary(
    val reminderId: Long,
    val caseId: Long,
    val title: String,
    val dueAtEpochMillis: Long,
    val dateLabel: String,
    val timeLabel: String,
    val kindTitle: String
)
