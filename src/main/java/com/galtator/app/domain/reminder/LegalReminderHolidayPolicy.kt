/*
 * Decides whether a hearing may be set on a Jalali date. A holiday in the given snapshot blocks it
 * first, then a Friday. Null means the date is allowed.
 */
package com.galtator.app.domain.reminder

import java.time.DayOfWeek

object LegalReminderHolidayPolicy {
    fun hearingBlockReason(
        jalaliDateText: String,
        holidaySnapshot: OfficialHolidaySnapshot
    ): String? {
        // An unparseable date yields no block reason.
        val jalaliDate = runCatching {
            // Normalizes the text before parsing, and runCatching turns an exception from either
            // call into null.
            JalaliDateConverter.parse(PersianNumberNormalizer.normalize(jalaliDateText))
        }.getOrNull() ?: return null
        return hearingBlockReason(jalaliDate, holidaySnapshot)
    }

    fun hearingBlockReason(
        date: JalaliDateConverter.JalaliDate,
        holidaySnapshot: OfficialHolidaySnapshot
    ): String? {
        val holiday = holidaySnapshot.match(date)
        // Checked before Friday, so a holiday on a Friday reports its title rather than the Friday
        // message.
        if (holiday != null) {
            return "تاریخ انتخاب‌شده تعطیل رسمی است (${holiday.title}). ثبت «جلسه رسیدگی» در روز تعطیل امکان‌پذیر نیست. لطفاً یک روز غیرتعطیل انتخاب کنید. این محدودیت فقط برای جلسه رسیدگی است و ثبت مهلت در روز تعطیل مجاز است."
        }

        // The weekday is read from the Gregorian date because DayOfWeek comes from java.time.
        val gregorianDate = JalaliDateConverter.toGregorianDate(date)
        if (gregorianDate.dayOfWeek == DayOfWeek.FRIDAY) {
            return "تاریخ انتخاب‌شده جمعه و تعطیل است. ثبت «جلسه رسیدگی» در روز تعطیل امکان‌پذیر نیست. لطفاً یک روز غیرتعطیل انتخاب کنید. این محدودیت فقط برای جلسه رسیدگی است و ثبت مهلت در جمعه مجاز است."
        }

        return null
    }
}
