/*
 * Carries one reminder row's preformatted display strings, icon, due time in epoch milliseconds,
 * importance flag and optional client and case ids; defaults let callers omit context, attachment
 * summary and links.
 */
package com.galtator.app.ui.model

data class ReminderListItemUi(
    val id: Long,
    val kindTitle: String,
    val title: String,
    val clientName: String,
    val primaryDate: String,
    val primaryTime: String,
    val branchName: String,
    val archiveNumber: String,
    val caseContextTitle: String = "",
    val attachmentSummaryTitle: String = "",
    val smsStatusTitle: String,
    val notificationStatusTitle: String,
    val urgencyTitle: String,
    val icon: String,
    val dueAtEpochMillis: Long = 0L,
    val isImportant: Boolean = false,
    val linkedClientId: Long? = null,
    val linkedCaseId: Long? = null,
)
