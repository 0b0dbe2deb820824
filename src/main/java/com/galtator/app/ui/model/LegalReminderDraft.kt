/*
 * Holds the editable fields of a legal reminder, with defaults that describe an empty hearing
 * reminder set one day ahead. The derived subject title turns the chosen deadline subject into
 * display text.
 */
package com.galtator.app.ui.model

/**
 * Dates and times are kept as plain strings, so this type checks no format, and every link id
 * stays null until one is set.
 */
data class LegalReminderDraft(
    val kind: LegalReminderKind = LegalReminderKind.Hearing,
    val clientName: String = "",
    val opponentName: String = "",
    val hearingSessionType: HearingSessionType? = null,
    val hearingDate: String = "",
    val hearingTime: String = "",
    val branchName: String = "",
    val enforcementOfficerName: String = "",
    val enforcementDeskNumber: String = "",
    val archiveNumber: String = "",
    val linkedClientId: Long? = null,
    val linkedCaseId: Long? = null,
    val primaryAttachmentId: Long? = null,
    val caseTitleSnapshot: String = "",
    val caseArchiveNumberSnapshot: String = "",
    val attachmentSummarySnapshot: String = "",
    val deadlineSubject: DeadlineSubject? = null,
    val customDeadlineTitle: String = "",
    val notificationReceiptDate: String = "",
    val actionDate: String = "",
    val isImportant: Boolean = false,
    val leadTime: ReminderLeadTime = ReminderLeadTime.OneDayBefore,
    val dayReminder: ReminderDayOffset = ReminderDayOffset.OneDay,
    val hourReminder: ReminderHourOffset = ReminderHourOffset.OneHour,
    val note: String = ""
) {
    /**
     * Yields an empty string when no deadline subject is chosen.
     */
    val resolvedDeadlineSubjectTitle: String
        get() = deadlineSubject?.let { subject ->
            if (subject == DeadlineSubject.Other) {
                // A blank or whitespace-only custom title falls back to the title of Other, so
                // choosing Other never yields an empty string.
                customDeadlineTitle.ifBlank { DeadlineSubject.Other.title }
            } else {
                subject.title
            }
        }.orEmpty()
}
