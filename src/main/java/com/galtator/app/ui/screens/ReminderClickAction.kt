/*
 * Turns one reminder into a no-argument click handler, so that each call forwards that reminder's
 * id to onReminderClick.
 */
package com.galtator.app.ui.screens

import com.galtator.app.ui.model.ReminderListItemUi

private class ReminderClickAction(
    private val onReminderClick: (Long) -> Unit,
    private val reminder: ReminderListItemUi,
) : () -> Unit {
    override fun invoke() {
        onReminderClick(reminder.id)
    }
}
