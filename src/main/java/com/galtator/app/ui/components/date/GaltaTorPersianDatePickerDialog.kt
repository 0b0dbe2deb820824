/*
 * Shows a dialog for choosing a Jalali date and returns it as a formatted string. The dialog holds
 * year, month and day state, seeded once from the parsed initial value. The header buttons move
 * through months, and DayGrid lays out a Saturday-first grid built by calendarMonthCells. When
 * warnOnHolidays is set, each day is checked through holidayWarningFor. A flagged day is tinted,
 * picking it opens an alert, and the selected day's reason is shown inline. Confirming passes the
 * current date through formatJalali to onDateSelected.
 */
package com.galtator.app.ui.components.date

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.galtator.app.domain.reminder.JalaliDateConverter
import com.galtator.app.domain.reminder.JalaliDateConverter.JalaliDate
import com.galtator.app.domain.reminder.LegalReminderHolidayPolicy
import com.galtator.app.domain.reminder.LocalOfficialHolidayFallback
import com.galtator.app.domain.reminder.OfficialHolidaySnapshot
import com.galtator.app.domain.reminder.PersianNumberNormalizer
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorRadius
import java.time.DayOfWeek
import java.time.LocalDate

@Composable
fun GaltaTorPersianDatePickerDialog(
    initialValue: String,
    onDismiss: () -> Unit,
    onDateSelected: (String) -> Unit,
    holidaySnapshot: OfficialHolidaySnapshot = LocalOfficialHolidayFallback.snapshot,
    warnOnHolidays: Boolean = false,
) {
    // Only this value is keyed on initialValue; year, month and day below use unkeyed remember, so
    // they take initialParts only on first composition and keep user edits after that.
    val initialParts = remember(initialValue) { parseInitialJalali(initialValue) }
    var year by remember { mutableIntStateOf(initialParts.year) }
    var month by remember { mutableIntStateOf(initialParts.month) }
    // Clamps a parsed day that is past the month's end, e.g. day 31 becomes 30 when daysInMonth
    // returns 30 for that year and month.
    var day by remember {
        mutableIntStateOf(
            initialParts.day.coerceAtMost(JalaliDateConverter.daysInMonth(initialParts.year, initialParts.month)),
        )
    }
    // Set only by a day click and cleared by either action of the alert at the bottom; while
    // non-null it keeps that alert on screen.
    var immediateHolidayWarning by remember { mutableStateOf<String?>(null) }
    // Unlike the date fields, this is saved across configuration changes; the day grid is drawn
    // only in Month mode.
    var selectorMode by rememberSaveable { mutableStateOf(PersianDateSelectorMode.Month) }
    // Recomputed on every recomposition for the currently selected date, so it follows month
    // changes as well as day clicks.
    val holidayWarning = if (warnOnHolidays) holidayWarningFor(JalaliDate(year, month, day), holidaySnapshot) else null

    Dialog(onDismissRequest = onDismiss) {
        Card(
            modifier = Modifier.fillMaxWidth().heightIn(max = 720.dp),
            shape = RoundedCornerShape(GaltaTorRadius.XLarge),
            colors = CardDefaults.cardColors(containerColor = GaltaTorColors.Navy850),
            border = BorderStroke(1.dp, GaltaTorColors.BorderGold),
        ) {
            Column(
                modifier = Modifier.padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Going back from month 1 wraps to month 12 of the previous year. The day is
                    // then clamped again, because the new month may be shorter than the selected
                    // day.
                    TextButton(
                        onClick = {
                            selectorMode = PersianDateSelectorMode.Month
                            if (month == 1) {
                                month = 12
                                year -= 1
                            } else {
                                month -= 1
                            }
                            day = day.coerceAtMost(JalaliDateConverter.daysInMonth(year, month))
                        },
                    ) {
                        GaltaTorText(text = "قبلی")
                    }
                    // Header shows year/month with both numbers passed through the digit mapping,
                    // e.g. 1403 and 7 give the mapped form of 1403/7.
                    GaltaTorText(
                        text = "${toPersianDigitsForCalendar(year)}/${toPersianDigitsForCalendar(month)}",
                        modifier = Modifier.weight(1f),
                        color = GaltaTorColors.TextPrimary,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    // Mirror of the previous button: month 12 wraps to month 1 of the next year,
                    // then the day is clamped to the new month's length.
                    TextButton(
                        onClick = {
                            selectorMode = PersianDateSelectorMode.Month
                            if (month == 12) {
                                month = 1
                                year += 1
                            } else {
                                month += 1
                            }
                            day = day.coerceAtMost(JalaliDateConverter.daysInMonth(year, month))
                        },
                    ) {
                        GaltaTorText(text = "بعدی")
                    }
                }

                if (selectorMode == PersianDateSelectorMode.Month) {
                    // The grid receives the selected day and reports clicks back; it never changes
                    // year or month itself.
                    DayGrid(
                        year = year,
                        month = month,
                        selectedDay = day,
                        snapshot = holidaySnapshot,
                        warnOnHolidays = warnOnHolidays,
                        onDayClick = { selected, warning ->
                            day = selected
                            immediateHolidayWarning = warning
                        },
                    )
                }

                // Inline reason for the date currently selected, shown beneath the grid for as
                // long as that date stays selected.
                if (holidayWarning != null) {
                    GaltaTorText(
                        text = holidayWarning,
                        modifier = Modifier.fillMaxWidth(),
                        color = GaltaTorColors.Error,
                        textAlign = TextAlign.Right,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    TextButton(onClick = onDismiss) {
                        GaltaTorText(text = "انصراف")
                    }
                    // Confirming does not check holidays, so a date with a warning can still be
                    // returned.
                    TextButton(onClick = { onDateSelected(formatJalali(year, month, day)) }) {
                        GaltaTorText(text = "تأیید")
                    }
                }
            }
        }
    }

    // Drawn outside the Dialog content, so it stacks over the picker; it appears right after a
    // click on a day that has a warning.
    if (immediateHolidayWarning != null) {
        AlertDialog(
            onDismissRequest = { immediateHolidayWarning = null },
            confirmButton = {
                TextButton(onClick = { immediateHolidayWarning = null }) {
                    GaltaTorText(text = "متوجه شدم")
                }
            },
            title = {
                GaltaTorText(text = "هشدار تعطیلی")
            },
            text = {
                GaltaTorText(
                    text = immediateHolidayWarning ?: "",
                    modifier = Modifier.fillMaxWidth(),
                    color = GaltaTorColors.Error,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Right,
                    style = MaterialTheme.typography.bodyLarge.copy(lineHeight = 25.sp),
                )
            },
            containerColor = GaltaTorColors.Navy850,
        )
    }
}

/**
 * Renders one month as weekday labels over rows of seven cells. Each real day gets its own holiday
 * check when warnOnHolidays is true.
 */
@Composable
private fun DayGrid(
    year: Int,
    month: Int,
    selectedDay: Int,
    snapshot: OfficialHolidaySnapshot,
    warnOnHolidays: Boolean,
    onDayClick: (Int, String?) -> Unit,
) {
    val cells = calendarMonthCells(year, month)

    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // Seven column labels in the same Saturday-first order as calendarMonthStartOffset;
            // the last column, offset 6 (Friday), is tinted with the error color.
            listOf("ش", "ی", "د", "س", "چ", "پ", "ج").forEach { label ->
                GaltaTorText(
                    text = label,
                    modifier = Modifier.weight(1f),
                    color = if (label == "ج") GaltaTorColors.Error else GaltaTorColors.TextSecondary,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
        }

        // cells always has a multiple of seven entries, so every chunk is a full row.
        cells.chunked(7).forEach { week ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.Top,
            ) {
                week.forEach { day ->
                    if (day == null) {
                        // Padding cells take the same weight as day cells so the columns stay
                        // aligned.
                        Spacer(modifier = Modifier.weight(1f))
                    } else {
                        val candidate = JalaliDate(year, month, day)
                        // The warning is worked out here and captured in the click lambda, so a
                        // click passes the exact text that caused the cell's holiday tint.
                        val holidayWarning = if (warnOnHolidays) holidayWarningFor(candidate, snapshot) else null
                        DayCell(
                            day = day,
                            selected = day == selectedDay,
                            holiday = holidayWarning != null,
                            onClick = { onDayClick(day, holidayWarning) },
                            modifier = Modifier.weight(1f),
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun DayCell(
    day: Int,
    selected: Boolean,
    holiday: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier.clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (selected) GaltaTorColors.Gold500.copy(alpha = 0.24f) else GaltaTorColors.GlassSurface,
        ),
        border = BorderStroke(1.dp, if (selected) GaltaTorColors.Gold400 else GaltaTorColors.BorderSoft),
    ) {
        GaltaTorText(
            text = toPersianDigitsForCalendar(day),
            modifier = Modifier.fillMaxWidth().padding(vertical = 9.dp),
            color = when {
                // Holiday takes priority over selection for text color; a selected holiday still
                // gets the selected background and border.
                holiday -> GaltaTorColors.Error
                selected -> GaltaTorColors.Gold300
                else -> GaltaTorColors.TextPrimary
            },
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

// Weeks start on Saturday.
fun calendarMonthStartOffset(year: Int, month: Int): Int {
    // Finds the weekday by converting day 1 of the Jalali month to a Gregorian LocalDate, then
    // maps Saturday to 0 through Friday to 6. The when covers every DayOfWeek value, so it needs
    // no else branch.
    val startDayOfWeek = JalaliDateConverter.toGregorianDate(JalaliDate(year, month, 1)).dayOfWeek
    return when (startDayOfWeek) {
        DayOfWeek.SATURDAY -> 0
        DayOfWeek.SUNDAY -> 1
        DayOfWeek.MONDAY -> 2
        DayOfWeek.TUESDAY -> 3
        DayOfWeek.WEDNESDAY -> 4
        DayOfWeek.THURSDAY -> 5
        DayOfWeek.FRIDAY -> 6
    }
}

// Null cells pad the month to whole weeks.
fun calendarMonthCells(year: Int, month: Int): List<Int?> {
    // Example: offset 3 and 31 days give 34 entries, padded to 35 (five rows); the largest case,
    // offset 6 with 31 days, gives 37 entries padded to 42 (six rows).
    val offset = calendarMonthStartOffset(year, month)
    val cells = MutableList<Int?>(offset) { null }
    cells += (1..JalaliDateConverter.daysInMonth(year, month)).toList()
    while (cells.size % 7 != 0) cells += null
    return cells
}

/**
 * Replaces each ASCII digit with the character at that index in the ten-character digit string;
 * any other character, such as a minus sign, is kept as is.
 */
private fun toPersianDigitsForCalendar(value: Int): String {
    return value.toString().map { char ->
        if (char.isDigit()) "۰۱۲۳۴۵۶۷۸۹"[char.digitToInt()] else char
    }.joinToString("")
}

/**
 * A non-null result is the reason text from hearingBlockReason and marks the date as a holiday;
 * null means no warning.
 */
private fun holidayWarningFor(date: JalaliDate, holidaySnapshot: OfficialHolidaySnapshot): String? {
    return LegalReminderHolidayPolicy.hearingBlockReason(date, holidaySnapshot)
}

/**
 * Normalizes the input's digits before parsing. Any exception, or a null result, falls back to
 * today's date converted from the device clock.
 */
private fun parseInitialJalali(value: String): JalaliParts {
    val parsed = runCatching {
        JalaliDateConverter.parse(PersianNumberNormalizer.normalize(value))
    }.getOrNull() ?: JalaliDateConverter.fromGregorianDate(LocalDate.now())
    return JalaliParts(parsed.year, parsed.month, parsed.day)
}

/**
 * The exact output format is set by JalaliDateConverter.format; this only wraps the three state
 * fields into a JalaliDate.
 */
private fun formatJalali(year: Int, month: Int, day: Int): String {
    return JalaliDateConverter.format(JalaliDate(year, month, day))
}
