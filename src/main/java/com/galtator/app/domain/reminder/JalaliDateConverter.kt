/*
 * Converts dates between the Jalali and Gregorian calendars using integer day-count arithmetic,
 * and parses and formats Jalali dates as year/month/day text. parse and toGregorianDate both check
 * the month and day through daysInMonth, which uses isJalaliLeap for the length of month 12.
 * toGregorianDate builds a day count from the Jalali fields and then removes 400-year, 100-year,
 * 4-year and single-year Gregorian blocks. fromGregorianDate works the other way, removing 33-year
 * and 4-year Jalali blocks. The object keeps no state between calls.
 */
package com.galtator.app.domain.reminder

import java.time.LocalDate

/**
 * Minimal offline Jalali↔Gregorian converter.
 */
object JalaliDateConverter {
    /**
     * Creating a JalaliDate checks no ranges; parse and toGregorianDate apply the month and day
     * limits.
     */
    data class JalaliDate(val year: Int, val month: Int, val day: Int)

    fun parse(value: String): JalaliDate {
        /**
         * After normalizing, hyphens and dots become slashes and blank pieces are dropped, so
         * repeated separators do not add extra parts.
         */
        val parts = PersianNumberNormalizer.normalize(value)
            .replace('-', '/')
            .replace('.', '/')
            .split('/')
            .filter { it.isNotBlank() }
        require(parts.size == 3) { "فرمت تاریخ باید به‌صورت ۱۴۰۳/۰۸/۲۱ باشد." }
        /**
         * toInt throws NumberFormatException for a non-numeric part, and this happens before the
         * range checks run.
         */
        val year = parts[0].toInt()
        val month = parts[1].toInt()
        val day = parts[2].toInt()
        require(month in 1..12) { "ماه شمسی نامعتبر است." }
        /**
         * The day limit depends on the year, so day 30 of month 12 passes only in a Jalali leap
         * year.
         */
        require(day in 1..daysInMonth(year, month)) { "روز شمسی نامعتبر است." }
        return JalaliDate(year, month, day)
    }

    /**
     * Zero-pads to four, two and two digits, so JalaliDate(1403, 8, 1) becomes 1403/08/01.
     */
    fun format(date: JalaliDate): String =
        "%04d/%02d/%02d".format(date.year, date.month, date.day)

    fun toGregorianDate(jalaliDate: JalaliDate): LocalDate =
        toGregorianDate(jalaliDate.year, jalaliDate.month, jalaliDate.day)

    /** Converts an exact Jalali civil date to the Gregorian calendar date using the 33-year tables. */
    fun toGregorianDate(jalaliYear: Int, jalaliMonth: Int, jalaliDay: Int): LocalDate {
        require(jalaliMonth in 1..12) { "ماه شمسی نامعتبر است." }
        require(jalaliDay in 1..daysInMonth(jalaliYear, jalaliMonth)) { "روز شمسی نامعتبر است." }

        val year = jalaliYear + 1595
        // Months 1 to 6 add 31 days each, and later months add 30 days each after the first 186.
        // For 1403/01/01 the sum is 739,330. The 400-year step gives 2000 with 8,845 days left,
        // the 4-year step adds 24 with 79 left, and day 80 of leap year 2024 walks to March 20.
        var days = -355668 +
            (365 * year) +
            ((year / 33) * 8) +
            (((year % 33) + 3) / 4) +
            jalaliDay +
            if (jalaliMonth < 7) (jalaliMonth - 1) * 31 else ((jalaliMonth - 7) * 30) + 186

        // 146,097 is the number of days in a 400-year Gregorian cycle, and 1,461 below is the
        // length of a 4-year span.
        var gregorianYear = 400 * (days / 146_097)
        days %= 146_097

        // Past the first 36,525 days of the cycle, the count is shifted back one day, split into
        // 36,524-day centuries, and shifted forward again once it is at least a year into the
        // century.
        if (days > 36_524) {
            gregorianYear += 100 * (--days / 36_524)
            days %= 36_524
            if (days >= 365) days++
        }

        gregorianYear += 4 * (days / 1_461)
        days %= 1_461

        // The first year of each four-year block spans 366 days (counts 0 to 365), so the later
        // years are counted from one day after that.
        if (days > 365) {
            gregorianYear += ((days - 1) / 365)
            days = (days - 1) % 365
        }

        var gregorianDay = days + 1
        // Index 0 is padding so that monthLengths[m] is the length of month m. February uses the
        // computed Gregorian year.
        val monthLengths = intArrayOf(
            0, 31, if (isGregorianLeap(gregorianYear)) 29 else 28,
            31, 30, 31, 30, 31, 31, 30, 31, 30, 31
        )
        var gregorianMonth = 1
        while (gregorianMonth <= 12 && gregorianDay > monthLengths[gregorianMonth]) {
            gregorianDay -= monthLengths[gregorianMonth]
            gregorianMonth++
        }
        return LocalDate.of(gregorianYear, gregorianMonth, gregorianDay)
    }

    fun fromGregorianDate(date: LocalDate): JalaliDate {
        // Both tables hold plain month lengths; the Gregorian leap day is added separately below.
        val g_days_in_month = intArrayOf(31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)
        val j_days_in_month = intArrayOf(31, 31, 31, 31, 31, 31, 30, 30, 30, 30, 30, 29)

        val gregorianYear = date.year - 1600
        val gregorianMonth = date.monthValue - 1
        val gregorianDay = date.dayOfMonth - 1

        var daysSinceStart = 365 * gregorianYear +
            ((gregorianYear + 3) / 4) -
            ((gregorianYear + 99) / 100) +
            ((gregorianYear + 399) / 400)
        for (i in 0 until gregorianMonth) daysSinceStart += g_days_in_month[i]
        // Only months after February get the extra day, and the leap test uses the real year, not
        // the offset one.
        if (gregorianMonth > 1 && isGregorianLeap(date.year)) daysSinceStart++
        daysSinceStart += gregorianDay - 79

        // 12,053 days is 33 years with 8 leap days. For 2024-03-20 the count is 154,863, which
        // gives 12 cycles (year 1375) with 10,227 days left. That remainder is exactly 7 four-year
        // blocks, so the result is 1403/01/01.
        var jalaliYear = 979 + 33 * (daysSinceStart / 12_053)
        daysSinceStart %= 12_053
        jalaliYear += 4 * (daysSinceStart / 1_461)
        daysSinceStart %= 1_461
        // As on the Gregorian side, the first year of a four-year block takes 366 days.
        if (daysSinceStart >= 366) {
            jalaliYear += ((daysSinceStart - 1) / 365)
            daysSinceStart = (daysSinceStart - 1) % 365
        }

        var j = 0
        // The loop stops at index 11, so any remaining days stay in month 12.
        while (j < 11 && daysSinceStart >= j_days_in_month[j]) {
            daysSinceStart -= j_days_in_month[j]
            j++
        }
        return JalaliDate(jalaliYear, j + 1, daysSinceStart + 1)
    }

    /**
     * Any month outside 1 to 12 throws IllegalArgumentException.
     */
    fun daysInMonth(year: Int, month: Int): Int = when {
        month in 1..6 -> 31
        month in 7..11 -> 30
        month == 12 -> if (isJalaliLeap(year)) 30 else 29
        else -> throw IllegalArgumentException("ماه شمسی نامعتبر است.")
    }

    /** 33-year Jalali arithmetic calendar helper based on a table of break years. */
    fun isJalaliLeap(year: Int): Boolean {
        val leapYears = intArrayOf(
            -61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210,
            1635, 2060, 2097, 2192, 2262, 2324, 2394, 2456, 3178
        )
        var previous = leapYears[0]
        var modulus = 0
        // Finds the table interval that contains year. modulus ends as that interval's length, or
        // the last interval's length for years past the table.
        for (i in 1 until leapYears.size) {
            val current = leapYears[i]
            modulus = current - previous
            if (year < current) break
            previous = current
        }
        var walkYear = year - previous
        // Within six years of the interval's end, the offset is moved back by the interval length
        // plus whole 33-year cycles.
        if (modulus - walkYear < 6) {
            walkYear = walkYear - modulus + ((modulus + 4) / 33) * 33
        }
        // For 1403 the interval starts at 1210, with modulus 425 and offset 193. (194 % 33) - 1 is
        // 28, and 28 % 4 is 0, so 1403 is a leap year.
        val leap = (((walkYear + 1) % 33) - 1) % 4
        return leap == 0
    }

    private fun isGregorianLeap(year: Int): Boolean =
        (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)
}
