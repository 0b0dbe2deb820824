/*
 * Shows the reminders due on the current local day as one scrolling list. The route reads the view
 * model's current reminders and keeps those whose due instant falls on today in the system time
 * zone. It sorts them by due time and derives three counts for the summary card. The header,
 * summary, create button and progress header come first, then one agenda row per reminder, built
 * by the radar item content.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtator.app.R
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorGlassCard
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.model.LegalReminderKind
import com.galtator.app.ui.model.ReminderListItemUi
import com.galtator.app.ui.viewmodel.ReminderListViewModel
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/** Today's radar: the current reminders due today, soonest first, with counts by kind. */
@Composable
fun LegalReminderTodayRoute(
    reminderListViewModel: ReminderListViewModel,
    onBack: () -> Unit,
    onNavigateHome: () -> Unit,
    onAddReminder: () -> Unit,
    onOpenDetail: (Long) -> Unit,
) {
    ReminderTemporalBoundaryEffect(reminderListViewModel)
    // Recomposes whenever the view model emits a new list, and the filter, sort and counts below
    // are redone each time.
    val current by reminderListViewModel.currentReminders.collectAsState()
    val zone = ZoneId.systemDefault()
    val today = LocalDate.now(zone)
    // A due time of zero or less counts as undated and is left out. The rest are turned into a
    // local date in the system zone, so a reminder due just before midnight belongs to that day,
    // not the next.
    val todays = current.filter { it.dueAtEpochMillis > 0 && Instant.ofEpochMilli(it.dueAtEpochMillis).atZone(zone).toLocalDate() == today }
        .sortedBy { it.dueAtEpochMillis }
    // Deadlines carry the deadline kind's title; a follow-up is a hearing-form reminder titled as one.
    val deadlines = todays.count { it.kindTitle == LegalReminderKind.Deadline.title }
    // A follow-up is a non-deadline whose title contains the same word used as the follow-up label
    // in TodayExecutionSummary.
    val followUps = todays.count { it.kindTitle != LegalReminderKind.Deadline.title && "پیگیری" in it.title }
    val radarItem = LegalReminderRadarItemContent(todays) { onOpenDetail(it.id) }
    GaltaTorBackground {
        LazyColumn(
            modifier = Modifier.fillMaxSize().statusBarsPadding().padding(horizontal = 18.dp),
            contentPadding = PaddingValues(top = 14.dp, bottom = 30.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            item { with(RadarHeaderItem(onBack, onNavigateHome)) { Content() } }
            // Hearings are whatever remains after deadlines and follow-ups, so any other kind is
            // counted as a hearing too. For example, six reminders today with two deadlines and
            // one follow-up show three hearings.
            item { with(TodaySummaryItem(todays.size - deadlines - followUps, deadlines, followUps)) { Content() } }
            item { PremiumCreateButton(onAddReminder) }
            item { with(RadarProgressHeaderItem(todays)) { Content() } }
            // Rows are keyed by reminder id so they keep their state as the list reorders, and
            // LazyColumn requires these keys to be unique. The index points into todays, the same
            // list radarItem was built with.
            items(todays.size, key = { todays[it].id }) { index -> radarItem(this, index) }
        }
    }
}

@Composable
internal fun ReminderRadarHeader(onBack: () -> Unit, onHome: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The home button sits before the premium header, which receives the back callback.
        IconButton(onClick = onHome) { Icon(Icons.Outlined.Home, "خانه", tint = reminderGold2) }
        ReminderPremiumHeader("رادار امروز", "جلسات، مهلت‌ها و پیگیری‌های امروز", R.drawable.galtator_pixel_metric_reminder, onBack)
    }
}

@Composable
internal fun PremiumSectionHeader(title: String, trailing: String) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The trailing label comes first in the row, and the title takes the remaining width
        // aligned right.
        GaltaTorText(trailing, color = reminderGold2, style = MaterialTheme.typography.labelMedium)
        GaltaTorText(title, Modifier.weight(1f), color = reminderIvory, fontWeight = FontWeight.Bold, textAlign = TextAlign.Right)
    }
}

@Composable
internal fun RadarAgendaCard(item: ReminderListItemUi, onClick: () -> Unit) {
    // Urgency is judged against the clock at composition time and is re-evaluated only when the
    // card recomposes.
    val urgent = item.isUrgent(System.currentTimeMillis())
    Column(
        Modifier.fillMaxWidth()
            .border(1.dp, (if (urgent) reminderDanger else reminderGold2).copy(alpha = 0.4f), RoundedCornerShape(20.dp))
            .clickable(onClick = onClick)
            .padding(12.dp),
        horizontalAlignment = Alignment.End,
    ) {
        GaltaTorText("${item.icon} ${item.title}", color = reminderIvory, fontWeight = FontWeight.Bold, textAlign = TextAlign.Right)
        // Blank date, client or branch parts are dropped before joining.
        GaltaTorText(listOf(item.dateAndTimeLine(), item.clientName, item.branchName).filter { it.isNotBlank() }.joinToString(" · "),
            color = reminderIvory.copy(alpha = 0.7f), style = MaterialTheme.typography.bodySmall, textAlign = TextAlign.Right)
    }
}

@Composable
internal fun TodayExecutionSummary(hearings: Int, deadlines: Int, followUps: Int) {
    GaltaTorGlassCard(modifier = Modifier.fillMaxWidth(), goldBorder = true) {
        Row(Modifier.fillMaxWidth().padding(14.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
            // Each pair is drawn in this order across the row, with the count above its label.
            listOf("پیگیری" to followUps, "مهلت" to deadlines, "جلسه" to hearings).forEach { (title, count) ->
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    GaltaTorText(fa(count), color = reminderGold2, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                    GaltaTorText(title, color = reminderIvory.copy(alpha = 0.72f), style = MaterialTheme.typography.labelSmall)
                }
            }
        }
    }
}
