/*
 * Shows the overview with the size of the given list, so every entry counts, duplicates included,
 * and an empty list shows 0.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtator.app.ui.model.ReminderListItemUi

internal class LegalReminderAllOverviewItem(
    private val ordered: List<ReminderListItemUi>,
) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        AllRemindersOverview(activeCount = ordered.size)
    }
}
