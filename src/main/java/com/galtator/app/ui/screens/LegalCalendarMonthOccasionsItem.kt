/*
 * Shows the month's occasions in a lazy list by passing the current year and month values, then
 * the holiday snapshot, positionally to MonthOccasions.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

import com.galtator.app.domain.reminder.OfficialHolidaySnapshot

@Composable
internal fun LazyItemScope.LegalCalendarMonthOccasionsItem(
    holidaySnapshot: OfficialHolidaySnapshot,
    year: MutableIntState,
    month: MutableIntState,
) {
    MonthOccasions(year.intValue, month.intValue, holidaySnapshot)
}
