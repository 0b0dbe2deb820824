package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galtator.app.notifications.ReminderDeliveryHealthSummary
import com.galtator.app.sms.ReminderSmsDeliveryStatusDto
import com.galtator.app.ui.model.ReminderDeadlineAuditTimelineItemUi
import com.galtator.app.ui.model.ReminderDetailUi
import com.galtator.app.ui.theme.GaltaTorSpacing

/**
 * Holds all the state and callbacks for the reminder detail screen. Edit, delete and SMS refresh
 * actions are only reported through the callbacks, never performed here.
 */
private data class LegalReminderDetailScreenContent(
    val reminder: ReminderDetailUi,
    val onBack: () -> Unit,
    val onEdit: () -> Unit,
    val auditTimeline: List<ReminderDeadlineAuditTimelineItemUi>,
    val deliveryHealth: ReminderDeliveryHealthSummary,
    val smsDelivery: List<ReminderSmsDeliveryStatusDto>,
    val smsDeliveryRefreshing: Boolean,
    val onRefreshSmsDelivery: () -> Unit,
    val onDelete: () -> Unit
) {
    @Composable
    fun Content() {
        // Sections appear top to bottom in the order of the item calls below, so reordering those
        // calls reorders the screen.
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(horizontal = 18.dp),
            contentPadding = PaddingValues(top = 28.dp, bottom = 38.dp),
            reverseLayout = false,
            verticalArrangement = Arrangement.spacedBy(GaltaTorSpacing.m)
        ) {
            item { ReminderHeaderItem(reminder, onBack) }
            item { ReminderSummaryItem(reminder) }
            item { ReminderDetailsItem(reminder) }
            item { ReminderActionsItem(onEdit) }
            item { AuditTimelineItem(auditTimeline) }
            // Delivery health and SMS status share one item, so they always scroll together.
            item { DeliveryHealthItem(deliveryHealth, smsDelivery, smsDeliveryRefreshing, onRefreshSmsDelivery) }
            item { DeleteItem(onDelete) }
        }
    }
}
