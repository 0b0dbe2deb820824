/*
 * Validates raw legal-document input and derives two defaults from LegalDocumentType. validate
 * collects every problem into a list of field-keyed issues instead of throwing, so an empty list
 * means the input passes. The other two helpers fall back on the type's evidentiary default and
 * decide whether a reminder should be offered. Each method depends only on its arguments.
 */
package com.galtator.app.domain.casefile

/**
 * Deterministic validation and defaulting for legal-document capture. Invalid
 * dates are reported as issues rather than silently rewritten.
 */
object LegalDocumentPolicy {
    const val MAX_TITLE_LENGTH = 200
    const val MAX_DOCUMENT_NUMBER_LENGTH = 80
    const val MAX_AUTHORITY_LENGTH = 160
    const val MAX_DESCRIPTION_LENGTH = 2_000
    const val MAX_DEADLINE_TITLE_LENGTH = 120

    fun validate(
        title: String,
        documentNumber: String?,
        issuingAuthority: String?,
        description: String?,
        deadlineTitle: String?,
        documentDateEpochMillis: Long?,
        servedAtEpochMillis: Long?,
        deadlineAtEpochMillis: Long?,
    ): List<LegalDocumentValidationIssue> = buildList {
        // The title is trimmed before both checks, so a whitespace-only title counts as empty, and
        // the else-branch gives a title at most one issue.
        val normalizedTitle = title.trim()
        if (normalizedTitle.isEmpty()) {
            add(LegalDocumentValidationIssue("title", "عنوان سند الزامی است."))
        } else if (normalizedTitle.length > MAX_TITLE_LENGTH) {
            add(LegalDocumentValidationIssue("title", "عنوان سند نباید بیش از $MAX_TITLE_LENGTH نویسه باشد."))
        }
        // A null optional field counts as length 0 and always passes, and length is measured after
        // trimming.
        if ((documentNumber?.trim()?.length ?: 0) > MAX_DOCUMENT_NUMBER_LENGTH) {
            add(LegalDocumentValidationIssue("documentNumber", "شماره سند بیش از حد طولانی است."))
        }
        if ((issuingAuthority?.trim()?.length ?: 0) > MAX_AUTHORITY_LENGTH) {
            add(LegalDocumentValidationIssue("issuingAuthority", "نام مرجع صادرکننده بیش از حد طولانی است."))
        }
        if ((description?.trim()?.length ?: 0) > MAX_DESCRIPTION_LENGTH) {
            add(LegalDocumentValidationIssue("description", "توضیحات بیش از حد طولانی است."))
        }
        if ((deadlineTitle?.trim()?.length ?: 0) > MAX_DEADLINE_TITLE_LENGTH) {
            add(LegalDocumentValidationIssue("deadlineTitle", "عنوان مهلت بیش از حد طولانی است."))
        }
        // Date order is checked only when both dates are present, and equal timestamps pass. For
        // example, document 1000 with served 999 adds an issue.
        if (documentDateEpochMillis != null && servedAtEpochMillis != null && servedAtEpochMillis < documentDateEpochMillis) {
            add(LegalDocumentValidationIssue("servedAtEpochMillis", "تاریخ ابلاغ نمی‌تواند پیش از تاریخ سند باشد."))
        }
        // The deadline is compared only with the served date, so with no served date the deadline
        // is not ordered at all.
        if (deadlineAtEpochMillis != null && servedAtEpochMillis != null && deadlineAtEpochMillis < servedAtEpochMillis) {
            add(LegalDocumentValidationIssue("deadlineAtEpochMillis", "مهلت نمی‌تواند پیش از تاریخ ابلاغ باشد."))
        }
    }

    /**
     * An explicit false is kept as given; only null falls back to the type's default.
     */
    fun resolveEvidentiary(explicit: Boolean?, type: LegalDocumentType): Boolean =
        explicit ?: type.defaultEvidentiary

    /**
     * A reminder is suggested only when all three conditions hold.
     */
    fun shouldSuggestReminder(
        type: LegalDocumentType,
        deadlineAtEpochMillis: Long?,
        existingReminderId: Long?,
    ): Boolean = type.mayCarryDeadline && deadlineAtEpochMillis != null && existingReminderId == null
}
