/*
 * Binds one reminder's id to the shared click callback, giving each row a handler that takes no
 * arguments.
 */
package com.galtator.app.ui.screens

import com.galtator.app.ui.model.ReminderListItemUi

internal class LegalReminderAllReminderClick(
    private val onReminderClick: (Long) -> Unit,
    private val reminder: ReminderListItemUi,
) : () -> Unit {
    override fun invoke() {
        onReminderClick.invoke(reminder.id)
    }
}
