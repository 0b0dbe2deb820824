/*
 * Lays out a reminder card's date and status facts, stacking them in a column or placing them in
 * one row depending on the width the enclosing BoxWithConstraints reports. The reminder and urgent
 * flag are fixed at construction, and invoke needs that box's scope so it can read maxWidth.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccessTime
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.galtator.app.ui.model.ReminderListItemUi

internal class AllReminderCardBoxContent(
    private val reminder: ReminderListItemUi,
    private val urgent: Boolean,
) {
    @Composable
    fun invoke(scope: BoxWithConstraintsScope) {
        // Narrow cards stack the facts vertically instead of side by side.
        val narrowCard = scope.maxWidth < 330.dp
        // The clip comes before the translucent background so the fill follows the 17.dp corners.
        // The padding comes last, so it insets the content but not the fill.
        Column(modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(17.dp)).background(reminderNavy0.copy(alpha = 0.52f)).padding(horizontal = 12.dp, vertical = 10.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            if (narrowCard) {
                AllReminderFact(title = "تاریخ و ساعت", value = reminder.dateAndTimeLine(), icon = Icons.Outlined.CalendarMonth)
                HorizontalDivider(color = reminderGold2.copy(alpha = 0.2f))
                // A blank or whitespace-only urgencyTitle falls back to the fixed default label.
                // The urgent flag only changes the value's colour, never its text.
                AllReminderFact(title = "وضعیت", value = reminder.urgencyTitle.ifBlank { "عادی" }, icon = Icons.Outlined.AccessTime, valueColor = if (urgent) reminderDanger else reminderIvory)
            } else {
                // Example: at maxWidth 360.dp, the 12.dp side padding leaves 336.dp. After the
                // 12.dp gap, each weight(1f) fact gets 162.dp. At 320.dp the stacked branch above
                // runs instead.
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                    AllReminderFact(title = "تاریخ و ساعت", value = reminder.dateAndTimeLine(), icon = Icons.Outlined.CalendarMonth, modifier = Modifier.weight(1f))
                    AllReminderFact(title = "وضعیت", value = reminder.urgencyTitle.ifBlank { "عادی" }, icon = Icons.Outlined.AccessTime, modifier = Modifier.weight(1f), valueColor = if (urgent) reminderDanger else reminderIvory)
                }
            }
        }
    }
}
