/*
 * Holds a versioned holiday list with its sync status, source title and disclaimer, and finds the
 * holiday that falls on a given Jalali date.
 */
package com.galtator.app.domain.reminder

data class OfficialHolidaySnapshot(
    val version: String,
    val sourceTitle: String,
    val syncStatus: OfficialHolidaySyncStatus,
    val syncedAtEpochMillis: Long?,
    val holidays: List<OfficialHoliday>,
    val disclaimer: String,
) {
    // Holidays for a specific year take precedence over recurring (year-less) ones.
    fun match(jalaliDate: JalaliDateConverter.JalaliDate): OfficialHoliday? =
        holidays.firstOrNull {
            // Within each pass, the earliest matching entry in list order wins, so a later
            // duplicate is never returned; null means neither pass matched.
            it.year != null && it.year == jalaliDate.year &&
                it.month == jalaliDate.month &&
                it.day == jalaliDate.day
        } ?: holidays.firstOrNull {
            it.year == null &&
                it.month == jalaliDate.month &&
                it.day == jalaliDate.day
        }
}
