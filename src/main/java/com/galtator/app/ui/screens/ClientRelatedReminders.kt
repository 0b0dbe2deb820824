/*
 * Exposes ClientRelatedRemindersOverview as a lazy-list item, forwarding the reminders, the
 * open-all callback and the per-reminder Long click callback unchanged.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtator.app.ui.model.ReminderListItemUi

@Composable
internal fun LazyItemScope.ClientRelatedReminders(clientReminders: List<ReminderListItemUi>, onOpenRelatedReminders: () -> Unit, onReminderClick: (Long) -> Unit) = ClientRelatedRemindersOverview(clientReminders, onOpenRelatedReminders, onReminderClick)
