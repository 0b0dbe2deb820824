/*
 * Draws the workbench panel as a full-size vertical gradient with a decorative layer beneath a
 * column. The column holds the day header, the metric row, and then either an empty state or the
 * nearest reminders. The class only stores data and callbacks, and its invoke needs a
 * BoxWithConstraintsScope because the available height chooses compact mode. Reading nowState
 * during composition means a new time value redraws the header and the list.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.galtator.app.ui.model.ReminderListItemUi

internal class TodayWorkReportPanelBoxContent(
    private val ordered: List<ReminderListItemUi>,
    private val workbenchTop: Color,
    private val workbenchMid: Color,
    private val workbenchBottom: Color,
    private val onCalendarClick: () -> Unit,
    private val clientCount: Int,
    private val caseCount: Int,
    private val documentCount: Int,
    private val workbenchReminders: List<ReminderListItemUi>,
    private val onClientMetricClick: () -> Unit,
    private val onCaseMetricClick: () -> Unit,
    private val onDocumentMetricClick: () -> Unit,
    private val onReminderMetricClick: () -> Unit,
    private val onViewAllClick: () -> Unit,
    private val onReminderItemClick: (Long) -> Unit,
    private val nowState: MutableLongState,
) {
    @Composable
    operator fun invoke(
        boxScope: BoxWithConstraintsScope,
    ) {
        // Panels shorter than 430dp pass compact mode to the header, the metrics and the list.
        val compactMode = boxScope.maxHeight < 430.dp
        // At most WORKBENCH_REMINDER_LIMIT (five) reminders are shown, in the order given by
        // ordered.
        val visibleReminders = ordered.take(WORKBENCH_REMINDER_LIMIT)
        Box(
            Modifier.fillMaxSize().background(
                Brush.verticalGradient(listOf(workbenchTop, workbenchMid, workbenchBottom))
            )
        ) {
            DashboardAtmosphere()
            Column(
                Modifier.fillMaxSize().padding(horizontal = 12.dp, vertical = 5.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                TodayHeader(compactMode, nowState.longValue, onCalendarClick)
                // The reminder metric counts every entry in workbenchReminders, not only the
                // visible ones.
                OrbitMetrics(clientCount, caseCount, documentCount, workbenchReminders.size, compactMode, onClientMetricClick, onCaseMetricClick, onDocumentMetricClick, onReminderMetricClick)
                // The empty state fills the remaining height by weight, as the list does in the
                // other branch.
                if (visibleReminders.isEmpty()) {
                    EmptyState(Modifier.fillMaxWidth().weight(1f))
                } else {
                    Spacer(Modifier.height(if (compactMode) 2.dp else 4.dp))
                    // The list receives the full reminder total alongside the visible slice, and
                    // its title flag is true only when one or two reminders are visible.
                    NearestReminderList(visibleReminders, workbenchReminders.size, nowState.longValue, onViewAllClick, onReminderItemClick, compactMode, shouldShowNearestReminderTitle(visibleReminders.size, compactMode), Modifier.fillMaxWidth().weight(1f))
                }
            }
        }
    }
}
