package com.galtator.app.ui.screens

import com.galtator.app.domain.reminder.ReminderArchivePolicy
import com.galtator.app.ui.model.ReminderListItemUi

/** Maximum number of reminders shown on the workbench. */
const val WORKBENCH_REMINDER_LIMIT = 5

/**
 * Keeps only reminders visible in the workbench, ordered important first,
 * then by due time ascending and id descending.
 */
fun orderVisibleWorkbenchReminders(
    reminders: List<ReminderListItemUi>,
    nowEpochMillis: Long,
): List<ReminderListItemUi> =
    reminders.asSequence()
        .filter { ReminderArchivePolicy.isVisibleInWorkbench(it.dueAtEpochMillis, nowEpochMillis) }
        .sortedWith(
            compareByDescending<ReminderListItemUi> { it.isImportant }
                .thenBy { it.dueAtEpochMillis }
                .thenByDescending { it.id }
        )
        .toList()

/** The title is shown only when one or two reminders are visible. */
fun shouldShowNearestReminderTitle(
    visibleReminderCount: Int,
    compactMode: Boolean,
): Boolean = visibleReminderCount in 1..2

/** The "view all upcoming reminders" link is shown once there are at least [WORKBENCH_REMINDER_LIMIT] reminders. */
fun shouldShowViewAllUpcomingReminders(
    totalReminderCount: Int,
): Boolean = totalReminderCount >= WORKBENCH_REMINDER_LIMIT
