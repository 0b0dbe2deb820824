/*
 * Shows the featured card for the upcoming reminder, or an empty state with a create action when
 * upcoming is null.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtator.app.ui.model.ReminderListItemUi

internal class CommandUpcomingItem(
    private val upcoming: ReminderListItemUi?,
    private val onCreateClick: () -> Unit,
    private val now: Long,
    private val onReminderClick: (Long) -> Unit,
    private val onEditClick: (Long) -> Unit,
) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        if (upcoming == null) {
            PremiumEmptyState(onCreateClick)
        } else {
            // The smart cast from the null check lets both click lambdas read upcoming.id
            // directly.
            FeaturedReminderCard(upcoming, now, { onReminderClick(upcoming.id) }, { onEditClick(upcoming.id) })
        }
    }
}
