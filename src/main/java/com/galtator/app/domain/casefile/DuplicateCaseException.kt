/*
 * Builds the IllegalStateException message from the duplicate reason, with separate Persian text
 * for a repeated archive number and for a repeated case number.
 */
package com.galtator.app.domain.casefile

class DuplicateCaseException(reason: CaseDuplicateReason) : IllegalStateException(
    when (reason) {
        CaseDuplicateReason.ARCHIVE_NUMBER -> "پرونده‌ای با همین شماره بایگانی قبلاً ثبت شده است."
        CaseDuplicateReason.CASE_NUMBER -> "پرونده‌ای با همین شماره پرونده قبلاً ثبت شده است."
    },
)
