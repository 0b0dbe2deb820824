/*
 * Wraps MonthNavigator as a lazy-list item that edits the same year, month and selected-day
 * holders as the grid, and opens a picker through two Boolean states.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.galtator.app.domain.reminder.JalaliDateConverter

/**
 * Both picker callbacks set showPickerState to true and differ only in pickerStartsWithYearState:
 * false for the month picker, true for the year picker.
 */
internal fun monthNavigatorItem(
    yearState: MutableIntState,
    monthState: MutableIntState,
    selectedDayState: MutableIntState,
    pickerStartsWithYearState: MutableState<Boolean>,
    showPickerState: MutableState<Boolean>,
    today: JalaliDateConverter.JalaliDate,
): @Composable LazyItemScope.() -> Unit = {
    MonthNavigator(
        year = yearState.intValue,
        month = monthState.intValue,
        onPreviousMonth = { changeMonth(yearState, monthState, selectedDayState, -1) },
        onNextMonth = { changeMonth(yearState, monthState, selectedDayState, 1) },
        onCurrentMonth = {
            yearState.intValue = today.year
            monthState.intValue = today.month
            selectedDayState.intValue = today.day
        },
        onShowMonthPicker = {
            pickerStartsWithYearState.value = false
            showPickerState.value = true
        },
        onShowYearPicker = {
            pickerStartsWithYearState.value = true
            showPickerState.value = true
        },
    )
}
