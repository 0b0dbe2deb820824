package com.galtator.app.ui.viewmodel

import com.galtator.app.domain.reminder.JalaliDateConverter
import java.time.Instant
import java.time.ZoneId

/**
 * Reversing first makes each chunk of three start at the units digit. For example, 1234567 groups
 * as 1,234,567 after the second reverse.
 */
internal fun Long.groupedFa(): String = toString()
    .reversed()
    .chunked(3)
    .joinToString("\u066c")
    .reversed()
    .toPersianDigits()

/**
 * A zero or negative timestamp returns fixed text instead of a date.
 */
internal fun Long.toWalletDateText(): String {
    if (this <= 0) return "\u0647\u0646\u0648\u0632 \u0647\u0645\u06af\u0627\u0645\u200c\u0633\u0627\u0632\u06cc \u0646\u0634\u062f\u0647"
    // The date and time follow the device's current time zone.
    val zoned = Instant.ofEpochMilli(this).atZone(ZoneId.systemDefault())
    val jalali = JalaliDateConverter.fromGregorianDate(zoned.toLocalDate())
    return "${JalaliDateConverter.format(jalali)} \u00b7 ${"%02d:%02d".format(zoned.hour, zoned.minute)}".toPersianDigits()
}

private fun String.toPersianDigits(): String {
    val digits = "\u06f0\u06f1\u06f2\u06f3\u06f4\u06f5\u06f6\u06f7\u06f8\u06f9"
    return map { char ->
        if (char in '0'..'9') digits[char.code - '0'.code] else char
    }.joinToString("")
}
