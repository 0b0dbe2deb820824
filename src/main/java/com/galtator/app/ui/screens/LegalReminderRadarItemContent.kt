/*
 * Renders lazy-list rows by index as radar agenda cards and passes the tapped item to the click
 * callback.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtator.app.ui.model.ReminderListItemUi

internal class LegalReminderRadarItemContent(
    private val items: List<ReminderListItemUi>,
    private val onReminderClick: (ReminderListItemUi) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the list lookup throws.
        val item = items[index]
        RadarAgendaCard(item = item, onClick = { onReminderClick(item) })
    }
}
