/*
 * Renders one reminder card per lazy list index, binding both click callbacks to that item's id.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtator.app.ui.model.ReminderListItemUi

class AllReminderItemContent(
    private val items: List<ReminderListItemUi>,
    private val now: Long,
    private val onReminderClick: (Long) -> Unit,
    private val onEditClick: (Long) -> Unit,
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // Throws for an index outside items, so the list's item count must match items.size.
        val item = items[index]
        AllReminderCard(item, now, { onReminderClick(item.id) }, { onEditClick(item.id) })
    }
}
