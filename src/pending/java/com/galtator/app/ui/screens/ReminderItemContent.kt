/*
 * Renders the list entry at an index as a reminder search result card that opens the reminder when
 * clicked.
 */
package com.galtator.app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.NotificationsActive
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galtator.app.ui.model.ReminderListItemUi

class ReminderItemContent(
    private val items: List<Any?>,
    private val onReminderClick: (Long) -> Unit,
) : @Composable (androidx.compose.foundation.lazy.LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope, index: Int) {
        // The cast throws if the entry is null or not a ReminderListItemUi.
        val item = items[index] as ReminderListItemUi
        // The lines follow a fixed order: kind, client, date, time, branch, and remember reuses
        // the click action while onReminderClick and item stay the same.
        SearchResultCard(
            icon = Icons.Outlined.NotificationsActive,
            title = item.title,
            lines = listOf(item.kindTitle, item.clientName, item.primaryDate, item.primaryTime, item.branchName),
            onClick = remember(onReminderClick, item) { OpenReminderAction(onReminderClick, item) },
        )
    }
}
