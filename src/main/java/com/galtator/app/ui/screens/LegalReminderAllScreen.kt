/*
 * Lists every reminder from the view model's allReminders flow, sorted by due time, under a
 * header, an active count and a create action. Each card opens the reminder's detail when tapped
 * and its edit form through a separate edit button. A card is outlined in the danger tone when
 * isUrgent holds for the clock reading taken in the route. The tones and the date-line and urgency
 * helpers defined here are also used by the command-centre screen.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorGlassCard
import com.galtator.app.ui.components.GaltaTorPrimaryButton
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.model.ReminderListItemUi
import com.galtator.app.ui.viewmodel.ReminderListViewModel

// The reminder screens' own tones: deep navy ground, soft gold lines, ivory text, danger red.
internal val reminderNavy0 = Color(0xFF07111F)
internal val reminderGold2 = Color(0xFFE5C27A)
internal val reminderIvory = Color(0xFFF8F1DF)
internal val reminderDanger = Color(0xFFFF6B72)

/** Date and time of a reminder on one line, e.g. "1405/10/14 · 10:00". */
internal fun ReminderListItemUi.dateAndTimeLine(): String =
    listOf(primaryDate, primaryTime).filter { it.isNotBlank() }.joinToString(" · ")

/** Due within a day, or already past. */
internal fun ReminderListItemUi.isUrgent(now: Long): Boolean = dueAtEpochMillis in 1..(now + 86_400_000L)

/** Every active reminder, soonest first, each opening its detail or its edit form. */
@Composable
fun LegalReminderAllRoute(
    reminderListViewModel: ReminderListViewModel,
    onBack: () -> Unit,
    onAddReminder: () -> Unit,
    onOpenDetail: (Long) -> Unit,
    onOpenEdit: (Long) -> Unit,
) {
    // Runs the shared temporal boundary effect for this view model, as the command-centre route
    // also does.
    ReminderTemporalBoundaryEffect(reminderListViewModel)
    val reminders by reminderListViewModel.allReminders.collectAsState()
    // sortedBy is stable, so reminders with equal due times keep the flow's order. A due time of 0
    // sorts before every real one.
    val ordered = reminders.sortedBy { it.dueAtEpochMillis }
    // Read again on each recomposition and passed to every card, so all cards judge urgency
    // against the same instant.
    val now = System.currentTimeMillis()
    // Built once per composition from the sorted list, and invoked by index for each list item
    // below.
    val itemContent = AllReminderItemContent(ordered, now, onOpenDetail, onOpenEdit)
    GaltaTorBackground {
        LazyColumn(
            modifier = Modifier.fillMaxSize().statusBarsPadding().padding(horizontal = 18.dp),
            contentPadding = PaddingValues(top = 14.dp, bottom = 30.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            item { LegalReminderAllHeaderItem(onBack).invoke(this) }
            item { LegalReminderAllOverviewItem(ordered).invoke(this) }
            // An empty list shows only the empty-state card, which has its own create button, in
            // place of the create item and the cards.
            if (ordered.isEmpty()) {
                item { LegalReminderAllEmptyItem(onAddReminder).invoke(this) }
            } else {
                item { LegalReminderAllCreateItem(onAddReminder).invoke(this) }
                // Each item is keyed by its reminder id. The key lambda casts the element to
                // ReminderListItemUi to read the id, so a card keeps its item state when the
                // sorted order shifts.
                items(ordered.size, key = AllReminderItemKey({ (it as ReminderListItemUi).id }, ordered)) { index -> itemContent.invoke(this, index) }
            }
        }
    }
}

@Composable
internal fun ReminderPremiumHeader(title: String, subtitle: String, iconRes: Int, onBack: () -> Unit) {
    // The back button, then the titles taking the remaining width, then the icon at the far end.
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Outlined.ArrowBack, "بازگشت", tint = reminderGold2) }
        Column(Modifier.weight(1f), horizontalAlignment = Alignment.End) {
            GaltaTorText(title, color = reminderIvory, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold, textAlign = TextAlign.Right)
            GaltaTorText(subtitle, color = reminderIvory.copy(alpha = 0.72f), style = MaterialTheme.typography.bodySmall, textAlign = TextAlign.Right)
        }
        // The icon is decorative, so it has no content description.
        Image(painterResource(iconRes), contentDescription = null, modifier = Modifier.size(44.dp))
    }
}

@Composable
internal fun AllRemindersOverview(activeCount: Int) {
    GaltaTorGlassCard(modifier = Modifier.fillMaxWidth(), goldBorder = true) {
        // The count is shown in Persian digits.
        GaltaTorText("${fa(activeCount)} یادآوری فعال", Modifier.fillMaxWidth().padding(14.dp), color = reminderGold2,
            style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold, textAlign = TextAlign.Right)
    }
}

@Composable
internal fun PremiumCreateButton(onCreateClick: () -> Unit) {
    GaltaTorPrimaryButton(text = "ثبت یادآوری جدید", onClick = onCreateClick, icon = "＋")
}

@Composable
internal fun PremiumEmptyState(onCreateClick: () -> Unit) {
    GaltaTorGlassCard(modifier = Modifier.fillMaxWidth()) {
        Column(Modifier.fillMaxWidth().padding(18.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            GaltaTorText("هنوز یادآوری فعالی ثبت نشده است.", Modifier.fillMaxWidth(), color = reminderIvory, textAlign = TextAlign.Center)
            PremiumCreateButton(onCreateClick)
        }
    }
}

@Composable
internal fun AllReminderCard(reminder: ReminderListItemUi, now: Long, onClick: () -> Unit, onEdit: () -> Unit) {
    // Computed once and used for both the border colour and the box content below. Either border
    // colour is drawn at 40% alpha.
    val urgent = reminder.isUrgent(now)
    Column(
        Modifier.fillMaxWidth()
            .border(1.dp, (if (urgent) reminderDanger else reminderGold2).copy(alpha = 0.4f), RoundedCornerShape(20.dp))
            .clickable(onClick = onClick)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The edit button has its own click, separate from the card's onClick that opens the
            // detail.
            IconButton(onClick = onEdit) { Icon(Icons.Outlined.Edit, "ویرایش", tint = reminderGold2) }
            Column(Modifier.weight(1f), horizontalAlignment = Alignment.End) {
                GaltaTorText("${reminder.icon} ${reminder.title}", color = reminderIvory, fontWeight = FontWeight.Bold, textAlign = TextAlign.Right)
                // Shows only the kind and the client; blank parts are dropped so no stray
                // separator appears.
                GaltaTorText(listOf(reminder.kindTitle, reminder.clientName).filter { it.isNotBlank() }.joinToString(" · "),
                    color = reminderIvory.copy(alpha = 0.7f), style = MaterialTheme.typography.bodySmall, textAlign = TextAlign.Right)
            }
        }
        // BoxWithConstraints lets the inner content read the width available inside the card.
        BoxWithConstraints(Modifier.fillMaxWidth()) { AllReminderCardBoxContent(reminder, urgent).invoke(this) }
    }
}

@Composable
internal fun AllReminderFact(title: String, value: String, icon: ImageVector, modifier: Modifier = Modifier, valueColor: Color = reminderIvory) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // The icon is decorative. The muted title sits above the value, and valueColor defaults to
        // ivory.
        Icon(icon, contentDescription = null, tint = reminderGold2, modifier = Modifier.size(20.dp))
        Column {
            GaltaTorText(title, color = reminderIvory.copy(alpha = 0.6f), style = MaterialTheme.typography.labelSmall)
            GaltaTorText(value, color = valueColor, fontWeight = FontWeight.Bold)
        }
    }
}
