/*
 * Decides whether a Gregorian date is a day off: Friday first, otherwise its Jalali form is looked
 * up in the snapshot.
 */
package com.galtator.app.domain.reminder

import java.time.LocalDate

interface OfficialHolidayCalendar {
    val snapshot: OfficialHolidaySnapshot

    fun isNonWorkingDay(date: LocalDate): Boolean =
        date.dayOfWeek == java.time.DayOfWeek.FRIDAY || snapshot.match(JalaliDateConverter.fromGregorianDate(date)) != null

    /**
     * The Friday check runs first, so a holiday falling on a Friday reports Friday, not its title.
     */
    fun nonWorkingReason(date: LocalDate): String? {
        if (date.dayOfWeek == java.time.DayOfWeek.FRIDAY) return "جمعه"
        return snapshot.match(JalaliDateConverter.fromGregorianDate(date))?.title
    }
}
