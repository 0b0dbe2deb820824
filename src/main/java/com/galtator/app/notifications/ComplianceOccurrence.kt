package com.galtator.app.notifications

/**
 * Example: year 1403, month 2, day 5 gives dueDateFa "۱۴۰۳/۰۲/۰۵", because padding happens before
 * the digit mapping.
 */
data class ComplianceOccurrence(
    val kind: ComplianceKind,
    val periodKey: String,
    val year: Int,
    val month: Int,
    val day: Int,
    val serious: Boolean,
) {
    // Due date as yyyy/MM/dd with ASCII digits replaced by Persian digits
    val dueDateFa: String
        get() = "$year/${month.toString().padStart(2, '0')}/${day.toString().padStart(2, '0')}"
            .map { if (it in '0'..'9') "۰۱۲۳۴۵۶۷۸۹"[it - '0'] else it }
            .joinToString("")
}
