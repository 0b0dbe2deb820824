/*
 * Links a reminder to an optional client, case and attachment, and keeps snapshot text beside the
 * ids.
 */
package com.galtator.app.domain.casefile

data class ReminderCaseLink(
    val clientId: Long? = null,
    val caseId: Long? = null,
    val attachmentId: Long? = null,
    val caseTitleSnapshot: String = "",
    val clientNameSnapshot: String = "",
    val archiveNumberSnapshot: String = ""
) {
    /**
     * True with either id or a non-blank case title, while attachmentId and the other snapshots
     * are ignored.
     */
    val hasCaseContext: Boolean
        get() = caseId != null || clientId != null || caseTitleSnapshot.isNotBlank()
}
