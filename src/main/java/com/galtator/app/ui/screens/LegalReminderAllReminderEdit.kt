/*
 * Binds one reminder's id to the edit callback, so invoking the handler sends that id to
 * onEditClick.
 */
package com.galtator.app.ui.screens

import com.galtator.app.ui.model.ReminderListItemUi

internal class LegalReminderAllReminderEdit(
    private val onEditClick: (Long) -> Unit,
    private val reminder: ReminderListItemUi,
) : () -> Unit {
    override fun invoke() {
        onEditClick.invoke(reminder.id)
    }
}
