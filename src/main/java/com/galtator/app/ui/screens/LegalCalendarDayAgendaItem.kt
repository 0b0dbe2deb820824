/*
 * Shows the selected day's agenda in a lazy list by unwrapping the caller-owned year, month and
 * day holders into plain ints for DayAgenda.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

import com.galtator.app.ui.model.ReminderListItemUi

@Composable
internal fun LazyItemScope.LegalCalendarDayAgendaItem(
    reminders: List<ReminderListItemUi>,
    onReminderClick: (Long) -> Unit,
    year: MutableIntState,
    month: MutableIntState,
    selectedDay: MutableIntState,
) {
    // Reading intValue here ties this item's recomposition to all three holders, while
    // onReminderClick passes through unchanged.
    DayAgenda(
        reminders = reminders,
        currentYear = year.intValue,
        currentMonth = month.intValue,
        selectedDay = selectedDay.intValue,
        onReminderClick = onReminderClick,
    )
}
