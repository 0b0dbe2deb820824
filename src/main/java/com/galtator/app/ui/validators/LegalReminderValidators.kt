/*
 * Checks a legal reminder draft and returns a map from field key to user-facing error message,
 * empty when the draft passes. The public entry point branches on the draft kind to a hearing or a
 * deadline rule set. Both rule sets share the date and time shape checks, which first turn Persian
 * and Arabic-Indic digits into ASCII. Hearing dates also go through the holiday policy, using an
 * official holiday snapshot that defaults to the local fallback.
 */
package com.galtator.app.ui.validators

import com.galtator.app.domain.reminder.LegalReminderHolidayPolicy
import com.galtator.app.domain.reminder.LocalOfficialHolidayFallback
import com.galtator.app.domain.reminder.OfficialHolidaySnapshot
import com.galtator.app.ui.model.DeadlineSubject
import com.galtator.app.ui.model.LegalReminderDraft
import com.galtator.app.ui.model.LegalReminderKind

object LegalReminderValidators {
    /**
     * Only hearings use the holiday snapshot; deadline drafts ignore it.
     */
    fun validate(
        draft: LegalReminderDraft,
        holidaySnapshot: OfficialHolidaySnapshot = LocalOfficialHolidayFallback.snapshot
    ): Map<String, String> = when (draft.kind) {
        LegalReminderKind.Hearing -> validateHearing(draft, holidaySnapshot)
        LegalReminderKind.Deadline -> validateDeadline(draft)
    }

    private fun validateHearing(
        draft: LegalReminderDraft,
        holidaySnapshot: OfficialHolidaySnapshot
    ): Map<String, String> {
        // A linked map keeps insertion order, so errors come out in the order the fields are
        // checked, and a later write to the same key would replace an earlier one.
        val errors = linkedMapOf<String, String>()
        if (draft.hearingSessionType == null) {
            errors["hearingSessionType"] =
                "انتخاب جلسه رسیدگی یا جلسه اجرای احکام الزامی است."
        }
        if (draft.clientName.isBlank()) errors["clientName"] = "نام موکل را وارد کنید."
        if (draft.hearingDate.isBlank()) {
            errors["hearingDate"] = "تاریخ جلسه را انتخاب کنید."
        } else if (!looksLikeDate(draft.hearingDate)) {
            errors["hearingDate"] = "تاریخ جلسه باید به‌صورت ۱۴۰۳/۰۸/۲۱ باشد."
        } else {
            // The holiday policy is asked only once the date is present and well formed, so it
            // never receives blank or malformed input.
            LegalReminderHolidayPolicy.hearingBlockReason(draft.hearingDate, holidaySnapshot)?.let {
                errors["hearingDate"] = it
            }
        }
        if (draft.hearingTime.isBlank()) {
            errors["hearingTime"] = "ساعت جلسه را انتخاب کنید."
        } else if (!looksLikeTime(draft.hearingTime)) {
            errors["hearingTime"] = "ساعت جلسه باید به‌صورت ۱۰:۳۰ باشد."
        }
        return errors
    }

    private fun validateDeadline(draft: LegalReminderDraft): Map<String, String> {
        val errors = linkedMapOf<String, String>()
        if (draft.deadlineSubject == null) {
            errors["deadlineSubject"] = "موضوع مهلت یا اقدام را انتخاب کنید."
        }
        // A null subject gets only the missing-subject error, because the custom title is required
        // just when the subject is Other.
        if (draft.deadlineSubject == DeadlineSubject.Other &&
            draft.customDeadlineTitle.isBlank()
        ) {
            errors["customDeadlineTitle"] = "عنوان دلخواه یادآوری را وارد کنید."
        }
        // The notification receipt date is optional: a blank value passes, and only a non-blank
        // value must have the date shape.
        if (draft.notificationReceiptDate.isNotBlank() &&
            !looksLikeDate(draft.notificationReceiptDate)
        ) {
            errors["notificationReceiptDate"] = "تاریخ ابلاغ باید به‌صورت ۱۴۰۳/۰۸/۲۱ باشد."
        }
        if (draft.actionDate.isBlank()) {
            errors["actionDate"] = "تاریخ اقدام را انتخاب کنید."
        } else if (!looksLikeDate(draft.actionDate)) {
            errors["actionDate"] = "تاریخ اقدام باید به‌صورت ۱۴۰۳/۰۸/۲۱ باشد."
        }
        if (draft.clientName.isBlank()) errors["clientName"] = "نام موکل را وارد کنید."
        return errors
    }

    private fun looksLikeDate(value: String): Boolean {
        // Dashes and dots count as separators, so "1403-8-21" and "1403.08.21" both match. The
        // check covers shape only, so a month of 13 or a day of 40 still passes.
        val normalized = value.normalizeDigits().replace('-', '/').replace('.', '/')
        return normalized.matches(Regex("""^\d{4}/\d{1,2}/\d{1,2}$"""))
    }

    private fun looksLikeTime(value: String): Boolean {
        val normalized = value.normalizeDigits().replace('.', ':')
        // Unlike dates, times also get a range check: "9.05" becomes "9:05" and passes, while
        // "24:00" matches the pattern but fails the hour range.
        if (!normalized.matches(Regex("""^\d{1,2}:\d{2}$"""))) return false
        val parts = normalized.split(':')
        val hour = parts[0].toIntOrNull() ?: return false
        val minute = parts[1].toIntOrNull() ?: return false
        return hour in 0..23 && minute in 0..59
    }

    // Maps Persian and Arabic-Indic digits to ASCII digits.
    private fun String.normalizeDigits(): String = buildString(length) {
        this@normalizeDigits.forEach { char ->
            val mapped = when {
                // Each digit range is contiguous and in order, so a digit's index in the string is
                // its value. For example, '۷' is at index 7 and maps to '7'.
                char in '۰'..'۹' -> '0' + "۰۱۲۳۴۵۶۷۸۹".indexOf(char)
                char in '٠'..'٩' -> '0' + "٠١٢٣٤٥٦٧٨٩".indexOf(char)
                else -> char
            }
            append(mapped)
        }
    }
}
