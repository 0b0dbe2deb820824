/*
 * Plain row for one reminder, with its case, kind, optional hearing and action dates, and due
 * time.
 */
package com.galtator.app.data.clientportal

data class ClientPortalReminderRow(
    val reminderId: Long,
    val caseId: Long,
    val title: String,
    val kind: String,
    val hearingDate: String?,
    val hearingTime: String?,
    val actionDate: String?,
    val dueAtEpochMillis: Long,
)
