/*
 * Wraps MonthSummary as a lazy-list item for the month in the shared year and month holders; it
 * only reads that state and takes no selected day.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

import com.galtator.app.domain.reminder.OfficialHolidaySnapshot
import com.galtator.app.ui.model.ReminderListItemUi

/**
 * Reading intValue inside the returned lambda ties this item's recomposition to year and month
 * changes.
 */
internal fun monthSummaryItem(
    reminders: List<ReminderListItemUi>,
    holidaySnapshot: OfficialHolidaySnapshot,
    yearState: MutableIntState,
    monthState: MutableIntState,
): @Composable LazyItemScope.() -> Unit = {
    MonthSummary(
        reminders = reminders,
        holidaySnapshot = holidaySnapshot,
        year = yearState.intValue,
        month = monthState.intValue,
    )
}
