/*
 * Draws the week deadline map from at most the first three week items; a shorter list, even an
 * empty one, is passed as it is.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtator.app.ui.model.ReminderListItemUi

internal class CommandWeekMapItem(private val weekItems: List<ReminderListItemUi>, private val onReminderClick: (Long) -> Unit) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        WeekDeadlineMap(weekItems.take(3), onReminderClick)
    }
}
