/*
 * Turns today's and this week's reminders into counts and feeds them to the operational report
 * card, whose tap runs onTodayClick.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtator.app.ui.model.ReminderListItemUi

internal class CommandTodayReportItem(
    private val todayItems: List<ReminderListItemUi>,
    private val weekItems: List<ReminderListItemUi>,
    private val onTodayClick: () -> Unit,
    private val now: Long,
) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        // Every today item lands in exactly one of these two counts, so together they equal
        // todayItems.size.
        val todayHearing = todayItems.count { isHearing(it) }
        val todayOther = todayItems.count { !isHearing(it) }
        val weekCount = weekItems.size
        val urgent = weekItems.count { isUrgent(it, now) }
        OperationalTodayReport(todayHearing, todayOther, weekCount, urgent, onTodayClick)
    }
}
