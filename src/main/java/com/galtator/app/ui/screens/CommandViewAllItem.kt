/*
 * Draws the view-all button, giving it the number of ordered reminders and the view-all callback.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtator.app.ui.model.ReminderListItemUi

internal class CommandViewAllItem(private val ordered: List<ReminderListItemUi>, private val onViewAllClick: () -> Unit) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        AllRemindersButton(ordered.size, onViewAllClick)
    }
}
