/*
 * Draws a Jalali month calendar of reminders and official holidays, with an agenda, an
 * add-reminder button and a date converter below it. LegalCalendarScreen owns the year, month and
 * selected-day state and hands these holders to the item builders, so their callbacks change the
 * state in place and every section recomposes from the same values. Reminders are placed on days
 * by parsing their date text into a Jalali date. Holidays come from asking the snapshot about each
 * day of the shown month. Every change of year or month must go through clampSelectedDay, because
 * the grid, the agenda and the add button all assume the selected day exists in the shown month.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.ChevronLeft
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.galtator.app.domain.reminder.JalaliDateConverter
import com.galtator.app.domain.reminder.LegalCalendarSystem
import com.galtator.app.domain.reminder.OfficialHolidaySnapshot
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorBottomBar
import com.galtator.app.ui.components.GaltaTorGlassCard
import com.galtator.app.ui.components.GaltaTorPrimaryButton
import com.galtator.app.ui.components.GaltaTorTextButton
import com.galtator.app.ui.components.date.PersianMonthYearSelector
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.model.ReminderListItemUi
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorSpacing
import java.time.LocalDate

/** Jalali month names, Farvardin first; a 1-based month indexes them at month - 1. */
internal val monthNames = listOf(
    "فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
    "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند",
)

/** Gregorian month names in Persian, January first. */
internal val gregorianMonthNames = listOf(
    "ژانویه", "فوریه", "مارس", "آوریل", "مه", "ژوئن",
    "ژوئیه", "اوت", "سپتامبر", "اکتبر", "نوامبر", "دسامبر",
)

/** The number in Extended Arabic-Indic (Persian) digits, e.g. 1403 -> "۱۴۰۳". */
internal fun fa(value: Int): String =
    value.toString().map { if (it in '0'..'9') '\u06F0' + (it - '0') else it }.joinToString("")

/**
 * Month calendar of reminders and official holidays. The selected day's agenda and the month's
 * occasions share one tabbed slot; a new reminder can be started for the selected day.
 */
@Composable
fun LegalCalendarScreen(
    reminders: List<ReminderListItemUi>,
    holidaySnapshot: OfficialHolidaySnapshot,
    onBack: () -> Unit,
    onHomeClick: () -> Unit,
    onFileClick: () -> Unit,
    onAddReminderForDate: (JalaliDateConverter.JalaliDate) -> Unit,
    onNavigateToReminder: (Long) -> Unit,
) {
    // Read once, when the screen enters composition. The same value seeds the first shown month
    // and day and marks the today cell in the grid.
    val today = remember { JalaliDateConverter.fromGregorianDate(LocalDate.now()) }
    val year = remember { mutableIntStateOf(today.year) }
    val month = remember { mutableIntStateOf(today.month) }
    // Starts on today's day. It stays inside 1..daysInMonth of the shown month, because each year
    // or month change here or in changeMonth ends with clampSelectedDay.
    val selectedDay = remember { mutableIntStateOf(today.day) }
    // A value of 0 shows the selected day's agenda; any other value shows the month's official
    // holidays (see the item below the tabs).
    val agendaTab = remember { mutableIntStateOf(0) }
    val showPicker = remember { mutableStateOf(false) }
    // Passed to the navigator item together with showPicker, and read as startsInYearMode when the
    // picker dialog is composed.
    val pickerStartsWithYear = remember { mutableStateOf(false) }
    val showConverter = remember { mutableStateOf(false) }
    GaltaTorBackground {
        Column(Modifier.fillMaxSize().statusBarsPadding()) {
            LazyColumn(
                modifier = Modifier.weight(1f).fillMaxWidth().padding(horizontal = 18.dp),
                contentPadding = PaddingValues(top = 14.dp, bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(GaltaTorSpacing.M),
            ) {
                // Each builder receives the state holders themselves rather than their current
                // values, so its callbacks can write back into the screen's year, month, day and
                // tab state.
                item(content = calendarTopBarItem(onBack))
                item(content = monthNavigatorItem(year, month, selectedDay, pickerStartsWithYear, showPicker, today))
                item(content = monthSummaryItem(reminders, holidaySnapshot, year, month))
                // The grid gets selectedDay as a holder, so tapping a day or swiping months
                // updates the same value that the agenda and the add button read.
                item(content = calendarGridItem(today, reminders, holidaySnapshot, year, month, selectedDay))
                item { LegalCalendarAgendaTabItem(agendaTab) }
                item {
                    // Only one of the two lists is composed at a time. Switching the tab swaps the
                    // slot's content and keeps the other list out of composition.
                    if (agendaTab.intValue == 0) {
                        LegalCalendarDayAgendaItem(reminders, onNavigateToReminder, year, month, selectedDay)
                    } else {
                        LegalCalendarMonthOccasionsItem(holidaySnapshot, year, month)
                    }
                }
                item {
                    // The label and the date passed on both read the state at the moment of
                    // composition or click. monthNames is indexed at month - 1, so month must stay
                    // in 1..12, which changeMonth's floorMod guarantees.
                    GaltaTorPrimaryButton(
                        text = "یادآوری برای ${fa(selectedDay.intValue)} ${monthNames[month.intValue - 1]}",
                        onClick = {
                            onAddReminderForDate(JalaliDateConverter.JalaliDate(year.intValue, month.intValue, selectedDay.intValue))
                        },
                    )
                }
                // Only raises the flag; the converter dialog is composed at the end of this
                // function, outside the list.
                item { GaltaTorTextButton(text = "تبدیل تاریخ", onClick = { showConverter.value = true }) }
            }
            GaltaTorBottomBar(selectedTab = "تقویم", onHomeClick = onHomeClick, onCasesClick = onFileClick)
        }
    }
    // Picking a month applies it and closes the dialog. A year change applies immediately but
    // leaves the dialog open, so a month can still be chosen.
    if (showPicker.value) {
        Dialog(onDismissRequest = { showPicker.value = false }) {
            Surface(shape = RoundedCornerShape(22.dp), color = GaltaTorColors.dialogSurface) {
                Column(Modifier.padding(16.dp)) {
                    PersianMonthYearSelector(
                        year = year.intValue,
                        month = month.intValue,
                        onYearChange = { year.intValue = it; clampSelectedDay(year, month, selectedDay) },
                        onMonthChange = { month.intValue = it; clampSelectedDay(year, month, selectedDay); showPicker.value = false },
                        startsInYearMode = pickerStartsWithYear.value,
                    )
                }
            }
        }
    }
    if (showConverter.value) LegalDateConverterDialog(onDismiss = { showConverter.value = false })
}

@Composable
private fun LegalDateConverterDialog(onDismiss: () -> Unit) {
    // Raw text of the year field. Parsing and validation happen inside the dialog content, with
    // failures shown through errorText.
    val yearText = remember { mutableStateOf("") }
    val dayText = remember { mutableStateOf("") }
    val resultText = remember { mutableStateOf<String?>(null) }
    val errorText = remember { mutableStateOf<String?>(null) }
    // The calendar the typed date is read in. It picks the month labels below, and the dialog
    // content can switch it.
    val sourceSystem = remember { mutableStateOf(LegalCalendarSystem.JALALI) }
    // A 1-based month, kept as a number. Switching the source system relabels the same index
    // rather than resetting it.
    val month = remember { mutableIntStateOf(1) }
    val monthMenuOpen = remember { mutableStateOf(false) }
    // Recomputed on every recomposition, so the month labels follow sourceSystem as soon as it
    // changes.
    val monthLabels = if (sourceSystem.value == LegalCalendarSystem.JALALI) monthNames else gregorianMonthNames
    Dialog(onDismissRequest = onDismiss) {
        Surface(shape = RoundedCornerShape(22.dp), color = GaltaTorColors.dialogSurface) {
            // resetResult always clears the result and the error together, so the dialog never
            // shows an old answer beside a new error or the reverse.
            LegalDateConverterDialogContent(
                yearText, resultText, errorText, dayText, sourceSystem, month, onDismiss, monthMenuOpen, monthLabels,
                resetResult = { resultText.value = null; errorText.value = null },
            )
        }
    }
}

/** Moves the shown month by [delta], across year ends, keeping the selected day inside it. */
internal fun changeMonth(year: MutableIntState, month: MutableIntState, selectedDay: MutableIntState, delta: Int) {
    // Months are flattened to one running count so delta can cross year ends. For example, year
    // 1403, month 1 and delta -1 give 1403*12 + 0 - 1 = 16835; floorDiv gives 1402, and floorMod
    // gives 11, so month 12. floorDiv and floorMod keep the result right for negative counts,
    // where / and % would not.
    val index = year.intValue * 12 + (month.intValue - 1) + delta
    year.intValue = Math.floorDiv(index, 12)
    month.intValue = Math.floorMod(index, 12) + 1
    clampSelectedDay(year, month, selectedDay)
}

/**
 * Pulls selectedDay into 1..daysInMonth(year, month). For example, day 31 becomes 30 in a 30-day
 * month, and a value below 1 becomes 1.
 */
private fun clampSelectedDay(year: MutableIntState, month: MutableIntState, selectedDay: MutableIntState) {
    selectedDay.intValue = selectedDay.intValue.coerceIn(1, JalaliDateConverter.daysInMonth(year.intValue, month.intValue))
}

/** The Jalali date a reminder falls on, or null when its date text doesn't parse. */
private fun ReminderListItemUi.jalaliDate(): JalaliDateConverter.JalaliDate? =
    runCatching { JalaliDateConverter.parse(primaryDate) }.getOrNull()

/**
 * The == true check turns a null date into false, so a reminder whose date text fails to parse
 * falls in no month, and so never shows on the grid, in counts or in the agenda.
 */
private fun List<ReminderListItemUi>.inMonth(year: Int, month: Int) =
    filter { r -> r.jalaliDate()?.let { it.year == year && it.month == month } == true }

/**
 * Asks the snapshot about every day of the month in turn and returns (day, title) pairs in
 * ascending day order. Days with no match are skipped, so an empty list means no official holiday.
 */
private fun holidaysOf(year: Int, month: Int, snapshot: OfficialHolidaySnapshot) =
    (1..JalaliDateConverter.daysInMonth(year, month)).mapNotNull { day ->
        snapshot.match(JalaliDateConverter.JalaliDate(year, month, day))?.let { day to it.title }
    }

@Composable
internal fun CalendarTopBar(onBack: () -> Unit) {
    // The back button comes first, and the title takes the remaining width, right-aligned.
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Outlined.ArrowBack, "بازگشت", tint = GaltaTorColors.gold300)
        }
        GaltaTorText(
            "تقویم حقوقی",
            modifier = Modifier.weight(1f),
            color = GaltaTorColors.textPrimary,
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Right,
        )
    }
}

@Composable
internal fun MonthNavigator(
    year: Int,
    month: Int,
    onPreviousMonth: () -> Unit,
    onNextMonth: () -> Unit,
    onCurrentMonth: () -> Unit,
    onShowMonthPicker: () -> Unit,
    onShowYearPicker: () -> Unit,
) {
    // The right-pointing chevron calls onPreviousMonth and the left-pointing one calls
    // onNextMonth. The month name and the year between them are separate tap targets.
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onPreviousMonth) { Icon(Icons.Outlined.ChevronRight, "ماه قبل", tint = GaltaTorColors.gold300) }
        Row(Modifier.weight(1f), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            // monthNames is indexed at month - 1, so month must be in 1..12.
            GaltaTorText(
                monthNames[month - 1],
                modifier = Modifier.clickable(onClick = onShowMonthPicker).padding(6.dp),
                color = GaltaTorColors.textPrimary,
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
            )
            GaltaTorText(
                fa(year),
                modifier = Modifier.clickable(onClick = onShowYearPicker).padding(6.dp),
                color = GaltaTorColors.gold300,
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
            )
        }
        // The caller decides what onCurrentMonth does; this row only raises the callback.
        GaltaTorTextButton(text = "امروز", onClick = onCurrentMonth, modifier = Modifier.padding(horizontal = 4.dp))
        IconButton(onClick = onNextMonth) { Icon(Icons.Outlined.ChevronLeft, "ماه بعد", tint = GaltaTorColors.gold300) }
    }
}

@Composable
internal fun MonthSummary(reminders: List<ReminderListItemUi>, holidaySnapshot: OfficialHolidaySnapshot, year: Int, month: Int) {
    // Filters once and reuses the result for both the total and the important count.
    val monthReminders = reminders.inMonth(year, month)
    GaltaTorGlassCard(modifier = Modifier.fillMaxWidth()) {
        Row(Modifier.fillMaxWidth().padding(14.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
            SummaryFigure("یادآوری", monthReminders.size)
            SummaryFigure("مهم", monthReminders.count { it.isImportant })
            // Counts only snapshot matches from holidaysOf. The Fridays that the grid draws in the
            // holiday colour are not included.
            SummaryFigure("تعطیل رسمی", holidaysOf(year, month, holidaySnapshot).size)
        }
    }
}

@Composable
private fun SummaryFigure(label: String, count: Int) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // The count is shown in Persian digits through fa.
        GaltaTorText(fa(count), color = GaltaTorColors.gold300, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
        GaltaTorText(label, color = GaltaTorColors.textSecondary, style = MaterialTheme.typography.labelMedium)
    }
}

@Composable
internal fun CalendarGrid(
    year: Int,
    month: Int,
    selectedDay: Int,
    today: JalaliDateConverter.JalaliDate,
    reminders: List<ReminderListItemUi>,
    holidaySnapshot: OfficialHolidaySnapshot,
    onPrevious: () -> Unit,
    onNext: () -> Unit,
    onDaySelected: (Int) -> Unit,
) {
    val days = JalaliDateConverter.daysInMonth(year, month)
    // Saturday opens the Persian week: DayOfWeek SATURDAY (6) gives column 0, FRIDAY (5) column 6.
    val offset = (JalaliDateConverter.toGregorianDate(year, month, 1).dayOfWeek.value + 1) % 7
    // The days of the shown month that carry at least one reminder. It is a Set, so a day with
    // several reminders still gets a single dot.
    val reminderDays = reminders.inMonth(year, month).mapNotNull { it.jalaliDate()?.day }.toSet()
    // Zeros pad the first week so that day 1 lands in its weekday column. For example, a month
    // starting on a Tuesday (value 2) gets offset (2 + 1) % 7 = 3, so three blank cells come
    // first.
    val cells = List(offset) { 0 } + (1..days)
    GaltaTorGlassCard(modifier = Modifier.fillMaxWidth()) {
        Column(
            Modifier.padding(10.dp).pointerInput(year, month) {
                var drag = 0f
                // Adds up the horizontal movement of one drag and decides only on release. More
                // than 80 pixels in the positive direction calls onNext, more than 80 in the
                // negative direction calls onPrevious, and shorter drags do nothing.
                detectHorizontalDragGestures(
                    onDragStart = { drag = 0f },
                    onDragEnd = { if (drag > 80f) onNext() else if (drag < -80f) onPrevious() },
                ) { _, amount -> drag += amount }
            },
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Row(Modifier.fillMaxWidth()) {
                // The weekday initials start on Saturday, matching the column order that offset
                // produces.
                listOf("ش", "ی", "د", "س", "چ", "پ", "ج").forEach {
                    GaltaTorText(it, Modifier.weight(1f), color = GaltaTorColors.textMuted, textAlign = TextAlign.Center, fontWeight = FontWeight.Bold)
                }
            }
            // Splits the cells into rows of seven. Only the last row can be shorter than seven.
            cells.chunked(7).forEach { week ->
                Row(Modifier.fillMaxWidth()) {
                    week.forEachIndexed { column, day ->
                        if (day == 0) {
                            // An empty placeholder with the same weight, so the padding cells keep
                            // the day columns aligned.
                            Box(Modifier.weight(1f))
                        } else {
                            // Column 6 (Friday) is always drawn as a holiday. Other days count as
                            // holidays only when the snapshot matches their date.
                            val holiday = column == 6 || holidaySnapshot.match(JalaliDateConverter.JalaliDate(year, month, day)) != null
                            val isToday = today.year == year && today.month == month && today.day == day
                            CalendarDayCell(day, day == selectedDay, isToday, holiday, day in reminderDays, Modifier.weight(1f)) { onDaySelected(day) }
                        }
                    }
                    // Pads a short last week with empty weighted boxes, so its cells keep the
                    // width of cells in full rows.
                    repeat(7 - week.size) { Box(Modifier.weight(1f)) }
                }
            }
        }
    }
}

@Composable
private fun CalendarDayCell(day: Int, selected: Boolean, isToday: Boolean, holiday: Boolean, hasReminder: Boolean, modifier: Modifier, onClick: () -> Unit) {
    val shape = RoundedCornerShape(12.dp)
    // aspectRatio(1f) makes each cell square from its weighted width. Selection tints the fill and
    // today gets a gold border; these are independent, so a selected today shows both.
    Column(
        modifier = modifier
            .aspectRatio(1f)
            .padding(2.dp)
            .clip(shape)
            .background(if (selected) GaltaTorColors.gold400.copy(alpha = 0.22f) else GaltaTorColors.glassSurface)
            .border(1.dp, if (isToday) GaltaTorColors.gold400 else GaltaTorColors.borderSoft, shape)
            .clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // Holiday days get the error colour for their number. A reminder adds a dot below the
        // number.
        GaltaTorText(fa(day), color = if (holiday) GaltaTorColors.error else GaltaTorColors.textPrimary, fontWeight = FontWeight.Bold)
        if (hasReminder) GaltaTorText("•", color = GaltaTorColors.gold300, fontWeight = FontWeight.Black)
    }
}

@Composable
internal fun CalendarTab(label: String, selected: Boolean, modifier: Modifier, onClick: () -> Unit) {
    // The unselected background has alpha 0, so only the selected tab shows a visible fill.
    GaltaTorText(
        label,
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(if (selected) GaltaTorColors.gold400.copy(alpha = 0.2f) else GaltaTorColors.glassSurface.copy(alpha = 0f))
            .clickable(onClick = onClick)
            .padding(vertical = 10.dp),
        color = if (selected) GaltaTorColors.gold300 else GaltaTorColors.textSecondary,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
    )
}

@Composable
internal fun DayAgenda(
    reminders: List<ReminderListItemUi>,
    currentYear: Int,
    currentMonth: Int,
    selectedDay: Int,
    onReminderClick: (Long) -> Unit,
) {
    // Keeps the reminders whose parsed date equals the selected Jalali date. Reminders whose date
    // text doesn't parse give null and never match.
    val dayReminders = reminders.filter { it.jalaliDate() == JalaliDateConverter.JalaliDate(currentYear, currentMonth, selectedDay) }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The empty-state line comes first. The loop below then draws nothing, since the list is
        // empty.
        if (dayReminders.isEmpty()) {
            AgendaLine("برای این روز یادآوری ثبت نشده است.", null)
        }
        dayReminders.forEach { reminder ->
            GaltaTorGlassCard(modifier = Modifier.fillMaxWidth().clickable { onReminderClick(reminder.id) }) {
                Column(Modifier.fillMaxWidth().padding(14.dp), horizontalAlignment = Alignment.End) {
                    GaltaTorText("${reminder.icon} ${reminder.title}", color = GaltaTorColors.textPrimary, fontWeight = FontWeight.Bold, textAlign = TextAlign.Right)
                    // Blank parts are dropped before joining. For example, an empty time gives
                    // "kind · client" with no doubled separator.
                    GaltaTorText(
                        listOf(reminder.kindTitle, reminder.primaryTime, reminder.clientName).filter { it.isNotBlank() }.joinToString(" · "),
                        color = GaltaTorColors.textSecondary,
                        style = MaterialTheme.typography.bodySmall,
                        textAlign = TextAlign.Right,
                    )
                }
            }
        }
    }
}

@Composable
internal fun MonthOccasions(year: Int, month: Int, holidaySnapshot: OfficialHolidaySnapshot) {
    // holidaysOf returns the pairs in day order, so the occasions list runs from the start of the
    // month to its end.
    val holidays = holidaysOf(year, month, holidaySnapshot)
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        if (holidays.isEmpty()) AgendaLine("در این ماه تعطیل رسمی ثبت نشده است.", null)
        // Each line is labelled with the day in Persian digits and the month name, indexed at
        // month - 1.
        holidays.forEach { (day, title) -> AgendaLine(title, "${fa(day)} ${monthNames[month - 1]}") }
    }
}

@Composable
private fun AgendaLine(text: String, date: String?) {
    GaltaTorGlassCard(modifier = Modifier.fillMaxWidth()) {
        Row(Modifier.fillMaxWidth().padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            // When date is null, as for the empty-state lines, only the text is shown.
            if (date != null) GaltaTorText(date, color = GaltaTorColors.gold300, fontWeight = FontWeight.Bold)
            GaltaTorText(text, Modifier.weight(1f), color = GaltaTorColors.textPrimary, textAlign = TextAlign.Right)
        }
    }
}
