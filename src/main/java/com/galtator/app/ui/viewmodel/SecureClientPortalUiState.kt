/*
 * Holds the immutable snapshot a client portal screen renders: loading and availability flags, the
 * case, reminder, attachment, request and submission lists, the selected case, a staged file and a
 * message. The two derived lists narrow reminders and attachments to the selected case each time
 * they are read.
 */
package com.galtator.app.ui.viewmodel

import com.galtator.app.data.clientportal.StagedClientPortalFile
import com.galtator.app.domain.clientportal.ClientPortalAttachmentSummary
import com.galtator.app.domain.clientportal.ClientPortalCaseSummary
import com.galtator.app.domain.clientportal.ClientPortalReminderSummary
import com.galtator.app.ui.model.PortalRequestUi
import com.galtator.app.ui.model.PortalSubmissionUi

data class SecureClientPortalUiState(
    val loading: Boolean = true,
    val available: Boolean = true,
    val cases: List<ClientPortalCaseSummary> = emptyList(),
    val reminders: List<ClientPortalReminderSummary> = emptyList(),
    val attachments: List<ClientPortalAttachmentSummary> = emptyList(),
    val requests: List<PortalRequestUi> = emptyList(),
    val submissions: List<PortalSubmissionUi> = emptyList(),
    val selectedCaseId: Long? = null,
    val stagedFile: StagedClientPortalFile? = null,
    val staging: Boolean = false,
    val message: String? = null
) {
    /**
     * With selectedCaseId null every reminder is returned; with 7, only reminders whose caseId is
     * 7 are returned, possibly none. The filter is rerun on each access and not cached.
     */
    val visibleReminders: List<ClientPortalReminderSummary>
        get() = selectedCaseId?.let { selected ->
            reminders.filter { it.caseId == selected }
        } ?: reminders

    val visibleAttachments: List<ClientPortalAttachmentSummary>
        get() = selectedCaseId?.let { selected ->
            attachments.filter { it.caseId == selected }
        } ?: attachments
}
