/*
 * Renders the body of a Jalali date picker: a year chip with a title, a month/year selector, a
 * preview of the chosen date, an optional holiday warning, a day grid, and cancel and confirm
 * buttons. The caller owns all selection state as MutableIntState and MutableState holders, so
 * this code only reads and writes them, and each write triggers recomposition. Year and month
 * changes clamp the day to the new month's length. A day tap writes the day and, when the grid
 * returns a warning, stores it in immediateHolidayWarning. Confirm formats the current year, month
 * and day with formatJalali and passes that string to onDateSelected.
 */
package com.galtator.app.ui.components.date

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.galtator.app.domain.reminder.JalaliDateConverter
import com.galtator.app.domain.reminder.OfficialHolidaySnapshot
import com.galtator.app.ui.components.GaltaTorPrimaryButton
import com.galtator.app.ui.components.GaltaTorTextButton
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorSpacing

/**
 * holidayWarning is only displayed here, while immediateHolidayWarning is only written. The caller
 * decides how the two relate.
 */
@Composable
private fun ColumnScope.PersianDatePickerContent(
    selectorMode: MutableState<PersianDateSelectorMode>,
    holidayWarning: String?,
    holidaySnapshot: OfficialHolidaySnapshot,
    warnOnHolidays: Boolean,
    year: MutableIntState,
    month: MutableIntState,
    day: MutableIntState,
    immediateHolidayWarning: MutableState<String?>,
    onDismiss: () -> Unit,
    onDateSelected: (String) -> Unit,
) {
    // The vertical scroll keeps the buttons at the bottom reachable when the grid and selector are
    // taller than the available space.
    Column(
        Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(GaltaTorSpacing.m),
        horizontalAlignment = Alignment.End,
    ) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // This chip both shows and sets year mode. It gets a gold fill and border only while
            // selectorMode is Year, and a tap switches to Year. The selector below then shows
            // whichever mode is current.
            Surface(
                Modifier.clickable { selectorMode.value = PersianDateSelectorMode.Year },
                shape = RoundedCornerShape(13.dp),
                color = if (selectorMode.value == PersianDateSelectorMode.Year) GaltaTorColors.gold500.copy(alpha = 0.24f) else GaltaTorColors.glassSurfaceStrong,
                border = BorderStroke(1.dp, if (selectorMode.value == PersianDateSelectorMode.Year) GaltaTorColors.gold400 else GaltaTorColors.borderSoft),
            ) {
                // The horizontal scroll lets a long year label scroll inside the chip instead of
                // stretching the row.
                Box(Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 12.dp, vertical = 8.dp), contentAlignment = Alignment.CenterEnd) {
                    GaltaTorText("سال: ${year.intValue}", textAlign = TextAlign.Right, fontWeight = FontWeight.Black, color = GaltaTorColors.textPrimary)
                }
            }
            GaltaTorText(
                "انتخاب تاریخ شمسی",
                Modifier.weight(1f),
                textAlign = TextAlign.Right,
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
                color = GaltaTorColors.textPrimary,
            )
        }

        // In onYearChange the year is assigned before the clamp, so daysInMonth sees the new year
        // with the old month. For example, day 30 becomes 29 if that month has 29 days in the new
        // year. Choosing a year then moves the selector to Month mode.
        PersianMonthYearSelector(
            year = year.intValue,
            month = month.intValue,
            onYearChange = { selectedYear ->
                year.intValue = selectedYear
                // Keep the day within the length of the newly selected month
                day.intValue = day.intValue.coerceAtMost(JalaliDateConverter.daysInMonth(year.intValue, month.intValue))
                selectorMode.value = PersianDateSelectorMode.Month
            },
            onMonthChange = { selectedMonth ->
                month.intValue = selectedMonth
                day.intValue = day.intValue.coerceAtMost(JalaliDateConverter.daysInMonth(year.intValue, month.intValue))
            },
            mode = selectorMode.value,
            onModeChange = { selectorMode.value = it },
            showHeader = false,
        )

        // The preview is built from the same three states that confirm reads, so it always shows
        // the string that will be emitted.
        GaltaTorText(
            "تاریخ انتخابی: " + formatJalali(year.intValue, month.intValue, day.intValue),
            Modifier.fillMaxWidth(),
            textAlign = TextAlign.Right,
            style = MaterialTheme.typography.bodyMedium,
            color = GaltaTorColors.gold300,
        )

        if (holidayWarning != null) {
            GaltaTorText(
                holidayWarning,
                Modifier.fillMaxWidth(),
                textAlign = TextAlign.Right,
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.SemiBold,
                color = GaltaTorColors.error,
            )
        }

        HorizontalDivider(color = GaltaTorColors.borderSoft)

        // The lambda receives the tapped day and an optional warning. It writes the day
        // unconditionally.
        DayGrid(
            year.intValue,
            month.intValue,
            day.intValue,
            holidaySnapshot,
            warnOnHolidays,
        ) { selectedDay, warning ->
            day.intValue = selectedDay
            // A null warning leaves any earlier immediateHolidayWarning in place rather than
            // clearing it.
            if (warning != null) {
                immediateHolidayWarning.value = warning
            }
        }

        // Both buttons take weight 1f, so they split the row's width equally.
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            GaltaTorTextButton("انصراف", onClick = onDismiss, Modifier.weight(1f))
            // The date is formatted when the button is clicked, not when the screen is composed,
            // so it reflects the latest year, month and day.
            GaltaTorPrimaryButton("تأیید تاریخ", onClick = { onDateSelected(formatJalali(year.intValue, month.intValue, day.intValue)) }, modifier = Modifier.weight(1f), secondaryText = "✓")
        }
    }
}
