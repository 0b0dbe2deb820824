/*
 * Lazy-list item that shows a section header whose trailing label is the reminder count formatted
 * through fa; for example, five reminders give 5 followed by the event word.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtator.app.ui.model.ReminderListItemUi

internal class RadarProgressHeaderItem(
    private val reminders: List<ReminderListItemUi>,
) {
    @Composable
    fun LazyItemScope.Content() {
        PremiumSectionHeader("مسیر اقدامات امروز", "${fa(reminders.size)} رویداد")
    }
}
