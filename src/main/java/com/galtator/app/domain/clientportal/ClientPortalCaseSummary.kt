/*
 * Case row in the client portal; next reminder title and time default to null.
 */
package com.galtator.app.domain.clientportal

data class ClientPortalCaseSummary(
    val caseId: Long,
    val title: String,
    val archiveNumber: String,
    val branchName: String,
    val statusTitle: String,
    val nextReminderTitle: String? = null,
    val nextReminderAtEpochMillis: Long? = null,
)
