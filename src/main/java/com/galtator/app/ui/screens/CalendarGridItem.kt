/*
 * Wraps CalendarGrid as a lazy-list item whose year, month and selected day come from shared
 * MutableIntState holders that its callbacks write back into.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

import com.galtator.app.domain.reminder.JalaliDateConverter
import com.galtator.app.domain.reminder.OfficialHolidaySnapshot
import com.galtator.app.ui.model.ReminderListItemUi

/**
 * States are read inside the returned lambda, so the item redraws when they change; arrows call
 * changeMonth with -1 or 1, while a day tap sets only the selected day.
 */
internal fun calendarGridItem(
    today: JalaliDateConverter.JalaliDate,
    reminders: List<ReminderListItemUi>,
    holidaySnapshot: OfficialHolidaySnapshot,
    yearState: MutableIntState,
    monthState: MutableIntState,
    selectedDayState: MutableIntState,
): @Composable LazyItemScope.() -> Unit = {
    CalendarGrid(
        year = yearState.intValue,
        month = monthState.intValue,
        selectedDay = selectedDayState.intValue,
        today = today,
        reminders = reminders,
        holidaySnapshot = holidaySnapshot,
        onPrevious = { changeMonth(yearState, monthState, selectedDayState, -1) },
        onNext = { changeMonth(yearState, monthState, selectedDayState, 1) },
        onDaySelected = { day -> selectedDayState.intValue = day },
    )
}
