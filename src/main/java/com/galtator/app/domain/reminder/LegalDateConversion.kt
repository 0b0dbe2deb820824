/*
 * Checks a date entered as year text, month number and day text in one calendar, and converts it
 * to the other calendar through JalaliDateConverter. The year and day texts go through
 * normalizeDigits, so Persian and Arabic-Indic digits count as numbers, and numericValue rejects
 * anything else. Every failed check throws IllegalArgumentException with a Persian message.
 * numericInput keeps only the digits of a text, up to a given length.
 */
package com.galtator.app.domain.reminder

import java.time.LocalDate

object LegalDateConversion {
    fun convert(system: LegalCalendarSystem, yearText: String, month: Int, dayText: String): LegalDateConversionResult {
        // Both texts must parse before the month is checked.
        val sourceYear = numericValue(yearText) ?: throw IllegalArgumentException("سال را فقط با عدد وارد کنید.")
        val sourceDay = numericValue(dayText) ?: throw IllegalArgumentException("روز را فقط با عدد وارد کنید.")
        require(month in 1..12) { "ماه انتخاب‌شده معتبر نیست." }
        return when (system) {
            LegalCalendarSystem.JALALI -> {
                // Jalali years must fall in 1178 to 1578, and the day must fit that month's length
                // in that year.
                require(sourceYear in 1178..1578) { "سال شمسی باید بین ۱۱۷۸ تا ۱۵۷۸ باشد." }
                require(sourceDay in 1..JalaliDateConverter.daysInMonth(sourceYear, month)) { "روز واردشده برای این ماه شمسی معتبر نیست." }
                val gregorian = JalaliDateConverter.toGregorianDate(sourceYear, month, sourceDay)
                LegalDateConversionResult(
                    system,
                    sourceYear,
                    month,
                    sourceDay,
                    LegalCalendarSystem.GREGORIAN,
                    gregorian.year,
                    gregorian.monthValue,
                    gregorian.dayOfMonth
                )
            }
            LegalCalendarSystem.GREGORIAN -> {
                require(sourceYear in 1800..2200) { "سال میلادی باید بین ۱۸۰۰ تا ۲۲۰۰ باشد." }
                // runCatching turns the DateTimeException from LocalDate.of for a date such as
                // 2023-02-30 into this require failure.
                require(runCatching { LocalDate.of(sourceYear, month, sourceDay) }.isSuccess) { "روز واردشده برای این ماه میلادی معتبر نیست." }
                val jalali = JalaliDateConverter.fromGregorianDate(LocalDate.of(sourceYear, month, sourceDay))
                LegalDateConversionResult(
                    system,
                    sourceYear,
                    month,
                    sourceDay,
                    LegalCalendarSystem.JALALI,
                    jalali.year,
                    jalali.month,
                    jalali.day
                )
            }
        }
    }

    /**
     * Keeps digits only, after mapping Persian and Arabic-Indic ones, and then truncates. For
     * example, "۱۴۰۳x5" with maxLength 4 gives "1403".
     */
    fun numericInput(value: String, maxLength: Int): String = normalizeDigits(value)
        .filter(Char::isDigit).take(maxLength)

    private fun numericValue(value: String): Int? {
        val token = normalizeDigits(value).trim()
        // A sign, an inner space or a letter makes the whole value null, and toIntOrNull also
        // returns null when the number overflows Int.
        if (token.isBlank() || token.any { !it.isDigit() }) return null
        return token.toIntOrNull()
    }

    // Maps Persian and Arabic-Indic digits to ASCII digits
    private fun normalizeDigits(value: String): String = value.map { ch ->
        when (ch) {
            in '۰'..'۹' -> '0' + (ch - '۰')
            in '٠'..'٩' -> '0' + (ch - '٠')
            else -> ch
        }
    }.joinToString("")
}
