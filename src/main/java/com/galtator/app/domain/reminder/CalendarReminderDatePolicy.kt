package com.galtator.app.domain.reminder

/**
 * Date-validation contract for calendar entries.
 * A value is normalized by parsing it with JalaliDateConverter and formatting it
 * back into its canonical form; values that cannot be converted yield null.
 */
object CalendarReminderDatePolicy {
    fun canonicalOrNull(value: String): String? {
        if (value.isBlank()) return null
        // Any exception from parsing or formatting yields null instead of propagating.
        return runCatching { JalaliDateConverter.format(JalaliDateConverter.parse(value)) }.getOrNull()
    }

    /**
     * Comparing canonical strings lets differently written forms of the same day match.
     */
    fun matches(value: String, date: JalaliDateConverter.JalaliDate): Boolean =
        canonicalOrNull(value) == JalaliDateConverter.format(date)

    fun belongsToMonth(value: String, year: Int, month: Int): Boolean {
        val canonical = canonicalOrNull(value) ?: return false
        // The canonical form is parsed again to read its year and month.
        val parts = JalaliDateConverter.parse(canonical)
        return parts != null && parts.year == year && parts.month == month
    }
}
