/*
 * Builds the reminders command centre from the view model's currentReminders flow. The route sorts
 * those reminders by due time once. From that one list and a single clock reading it derives
 * today's items, the items of the next seven days and the first reminder not yet due, and feeds
 * them to the item builders. The helpers below draw the today report, the featured next reminder
 * (through AllReminderCard), the week map and the navigation buttons.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorGlassCard
import com.galtator.app.ui.components.GaltaTorTextButton
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.model.LegalReminderKind
import com.galtator.app.ui.model.ReminderListItemUi
import com.galtator.app.ui.viewmodel.ReminderListViewModel
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/** The reminders command centre: today's report, the next reminder, the week ahead and the ways on. */
@Composable
fun LegalReminderListRoute(
    viewModel: ReminderListViewModel,
    onHome: () -> Unit,
    onLegalReminder: () -> Unit,
    onToday: () -> Unit,
    onHistory: () -> Unit,
    onAll: () -> Unit,
    onOpenDetail: (Long) -> Unit,
    onOpenEdit: (Long) -> Unit,
) {
    ReminderTemporalBoundaryEffect(viewModel)
    val current by viewModel.currentReminders.collectAsState()
    // One clock reading and one zone are shared by every filter below, so the sections agree on
    // where now and today begin.
    val now = System.currentTimeMillis()
    val zone = ZoneId.systemDefault()
    val today = LocalDate.now(zone)
    val ordered = current.sortedBy { it.dueAtEpochMillis }
    // A due time of 0 is skipped. Otherwise any reminder whose due instant falls on today's local
    // date counts, including ones already past earlier today.
    val todayItems = ordered.filter { it.dueAtEpochMillis > 0 && Instant.ofEpochMilli(it.dueAtEpochMillis).atZone(zone).toLocalDate() == today }
    // The window starts at now, so past reminders are left out. For example, with now at noon, it
    // runs to noon seven days later, both ends included.
    val weekItems = ordered.filter { it.dueAtEpochMillis in now..(now + 7 * 86_400_000L) }
    // Because ordered is ascending, this is the soonest reminder that is not yet due, or null when
    // every reminder is past.
    val upcoming = ordered.firstOrNull { it.dueAtEpochMillis >= now }
    GaltaTorBackground {
        LazyColumn(
            modifier = Modifier.fillMaxSize().statusBarsPadding().padding(horizontal = 18.dp),
            contentPadding = PaddingValues(top = 14.dp, bottom = 30.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            item { CommandHeaderItem(onHome).invoke(this) }
            item { CommandTodayReportItem(todayItems, weekItems, onToday, now).invoke(this) }
            item { CommandUpcomingItem(upcoming, onLegalReminder, now, onOpenDetail, onOpenEdit).invoke(this) }
            // The week map item is added only when the week holds something, so an empty week adds
            // no item.
            if (weekItems.isNotEmpty()) item { CommandWeekMapItem(weekItems, onOpenDetail).invoke(this) }
            item { CommandCreateItem(onLegalReminder).invoke(this) }
            // Receives the whole sorted current list, not just the week or today subsets.
            item { CommandViewAllItem(ordered, onAll).invoke(this) }
            item { CommandHistoryItem(onHistory).invoke(this) }
        }
    }
}

/**
 * Any kind other than Deadline counts as a hearing, including a blank or unknown kind title.
 */
internal fun isHearing(item: ReminderListItemUi): Boolean = item.kindTitle != LegalReminderKind.Deadline.title

/**
 * Delegates to the extension defined with the list screen, so both screens use the same one-day
 * rule.
 */
internal fun isUrgent(item: ReminderListItemUi, now: Long): Boolean = item.isUrgent(now)

@Composable
internal fun OperationalTodayReport(todayHearing: Int, todayOther: Int, weekCount: Int, urgent: Int, onTodayClick: () -> Unit) {
    // The whole card is one tap target leading to onTodayClick.
    GaltaTorGlassCard(modifier = Modifier.fillMaxWidth().clickable(onClick = onTodayClick), goldBorder = true) {
        Column(Modifier.fillMaxWidth().padding(14.dp), horizontalAlignment = Alignment.End, verticalArrangement = Arrangement.spacedBy(6.dp)) {
            GaltaTorText("گزارش امروز", color = reminderGold2, fontWeight = FontWeight.Bold, textAlign = TextAlign.Right)
            GaltaTorText("${fa(todayHearing)} جلسه · ${fa(todayOther)} مهلت و پیگیری امروز", color = reminderIvory, textAlign = TextAlign.Right)
            // The week line turns the danger colour as soon as at least one urgent item is
            // counted.
            GaltaTorText("${fa(weekCount)} رویداد در هفته پیش رو · ${fa(urgent)} فوری",
                color = if (urgent > 0) reminderDanger else reminderIvory.copy(alpha = 0.72f), style = MaterialTheme.typography.bodySmall, textAlign = TextAlign.Right)
        }
    }
}

@Composable
internal fun FeaturedReminderCard(reminder: ReminderListItemUi, now: Long, onClick: () -> Unit, onEdit: () -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The section subtitle is the reminder's date and time line. The card below is the same
        // one the full list uses.
        PremiumSectionHeader("اقدام بعدی", reminder.dateAndTimeLine())
        AllReminderCard(reminder, now, onClick, onEdit)
    }
}

@Composable
internal fun WeekDeadlineMap(items: List<ReminderListItemUi>, onReminderClick: (Long) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        PremiumSectionHeader("نقشه هفته", "${fa(items.size)} مورد")
        // Each entry opens the detail for its own reminder id.
        items.forEach { RadarAgendaCard(it) { onReminderClick(it.id) } }
    }
}

@Composable
internal fun AllRemindersButton(count: Int, onViewAllClick: () -> Unit) {
    // The count is shown in Persian digits inside the button label.
    GaltaTorTextButton(text = "همه یادآوری‌ها (${fa(count)})", onClick = onViewAllClick, modifier = Modifier.fillMaxWidth(), emphasized = true)
}

@Composable
internal fun ReminderHistoryEntry(onHistoryClick: () -> Unit) {
    Row(Modifier.fillMaxWidth()) {
        GaltaTorTextButton(text = "سوابق و آرشیو یادآوری‌ها", onClick = onHistoryClick, modifier = Modifier.fillMaxWidth())
    }
}
