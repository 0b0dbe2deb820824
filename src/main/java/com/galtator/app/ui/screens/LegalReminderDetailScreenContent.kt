/*
 * Shows the detail screen for one saved reminder. The route starts loading by id, collects the
 * view model's reminder, audit timeline and SMS delivery flows, and reads a delivery health
 * summary from ReminderDeliveryStatusStore. Once the reminder is non-null, it packs the data and
 * callbacks into a holder whose Content lays out a fixed sequence of cards and buttons. User
 * actions flow back up through the callbacks: edit passes the reminder id, refresh goes to the
 * view model, and delete calls deleteCurrent and then onDone.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtator.app.R
import com.galtator.app.notifications.ReminderDeliveryStatusStore
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorGlassCard
import com.galtator.app.ui.components.GaltaTorPrimaryButton
import com.galtator.app.ui.components.GaltaTorTextButton
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.viewmodel.ReminderDetailViewModel

import com.galtator.app.notifications.ReminderDeliveryHealthSummary
import com.galtator.app.sms.ReminderSmsDeliveryStatusDto
import com.galtator.app.ui.model.ReminderDeadlineAuditTimelineItemUi
import com.galtator.app.ui.model.ReminderDetailUi
import com.galtator.app.ui.theme.GaltaTorSpacing

/**
 * Bundles the loaded values and callbacks so Content can hand each item composable only the fields
 * it uses. It is built again on every recomposition of the route.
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
        // Each section is one lazy item in a fixed top-to-bottom order. Horizontal padding and top
        // and bottom content padding keep the first and last cards off the screen edges.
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
            item { DeliveryHealthItem(deliveryHealth, smsDelivery, smsDeliveryRefreshing, onRefreshSmsDelivery) }
            item { DeleteItem(onDelete) }
        }
    }
}

/** One saved reminder: its facts, deadline audit and delivery state; edit opens the form, delete removes it and leaves. */
@Composable
fun LegalReminderDetailRoute(
    viewModel: ReminderDetailViewModel,
    reminderId: Long,
    onBack: () -> Unit,
    onEdit: (Long) -> Unit,
    onDone: () -> Unit,
) {
    // Keyed on reminderId, so load runs once per id, not on every recomposition, and runs again if
    // the route is shown with another id.
    LaunchedEffect(reminderId) { viewModel.load(reminderId) }
    // Null until load publishes a value, so nothing but the background is drawn before then.
    val reminder by viewModel.reminder.collectAsState()
    val auditTimeline by viewModel.auditTimelineUi.collectAsState()
    val smsDelivery by viewModel.smsDelivery.collectAsState()
    val refreshing by viewModel.smsDeliveryRefreshing.collectAsState()
    val context = LocalContext.current
    // Reads the store during composition but only when reminderId or the smsDelivery list changes.
    // A refresh that emits a new list therefore also re-reads the health summary.
    val health = remember(reminderId, smsDelivery) { ReminderDeliveryStatusStore(context).health(reminderId) }
    GaltaTorBackground {
        reminder?.let {
            // The edit lambda captures the loaded reminder's id. The delete lambda requests
            // deletion and then immediately calls onDone to leave the screen.
            LegalReminderDetailScreenContent(it, onBack, { onEdit(it.id) }, auditTimeline, health, smsDelivery, refreshing,
                viewModel::refreshSmsDeliveryStatus, { viewModel.deleteCurrent(); onDone() }).Content()
        }
    }
}

/**
 * Draws a titled card of right-aligned label and value rows. A row whose value is blank is
 * dropped. If every value is blank, only the title shows.
 */
@Composable
private fun DetailCard(title: String, lines: List<Pair<String, String>>) {
    GaltaTorGlassCard(modifier = Modifier.fillMaxWidth()) {
        Column(Modifier.fillMaxWidth().padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            GaltaTorText(title, Modifier.fillMaxWidth(), color = reminderGold2, fontWeight = FontWeight.Bold, textAlign = TextAlign.Right)
            // For example, with opponentName set to "" the opponent row is skipped and the rows
            // below it move up.
            lines.filter { it.second.isNotBlank() }.forEach { (label, value) ->
                GaltaTorText("$label: $value", Modifier.fillMaxWidth(), color = reminderIvory, textAlign = TextAlign.Right)
            }
        }
    }
}

@Composable
private fun ReminderHeaderItem(reminder: ReminderDetailUi, onBack: () -> Unit) {
    ReminderPremiumHeader(reminder.title, reminder.kindTitle, R.drawable.galtator_pixel_metric_reminder, onBack)
}

@Composable
private fun ReminderSummaryItem(reminder: ReminderDetailUi) {
    // The title gains a suffix when isImportant is true. Eight possible rows follow, and each
    // appears only if its value is non-blank.
    DetailCard(if (reminder.isImportant) "خلاصه · مهم" else "خلاصه", listOf(
        "موکل" to reminder.clientName, "طرف مقابل" to reminder.opponentName, "تاریخ جلسه" to reminder.hearingDate,
        "ساعت" to reminder.hearingTime, "تاریخ اقدام" to reminder.actionDate, "وضعیت مهلت" to reminder.deadlineRiskTitle,
        "باقی‌مانده" to reminder.deadlineRemainingTitle, "هشدار" to reminder.deadlineWarning,
    ))
}

@Composable
private fun ReminderDetailsItem(reminder: ReminderDetailUi) {
    // Sixteen optional rows, filtered the same way as the summary.
    DetailCard("جزئیات", listOf(
        "تاریخ ابلاغ" to reminder.notificationReceiptDate, "شعبه" to reminder.branchName, "مدیر اجرا" to reminder.enforcementOfficerName,
        "میز اجرا" to reminder.enforcementDeskNumber, "شماره بایگانی" to reminder.archiveNumber, "پرونده" to reminder.caseContextTitle,
        "پیوست‌ها" to reminder.attachmentSummaryTitle, "یادداشت" to reminder.note, "زمان یادآوری" to reminder.leadTimeTitle,
        "یادآوری روز" to reminder.dayReminderTitle, "یادآوری ساعت" to reminder.hourReminderTitle, "پیامک" to reminder.smsStatusTitle,
        "اعلان" to reminder.notificationStatusTitle, "منبع قاعده" to reminder.deadlineRuleSourceTitle,
        "نسخه قاعده" to reminder.deadlineRuleVersionTitle, "تقویم" to reminder.deadlineCalendarSourceTitle,
    ))
}

@Composable
private fun ReminderActionsItem(onEdit: () -> Unit) {
    GaltaTorPrimaryButton(text = "ویرایش یادآوری", onClick = onEdit, modifier = Modifier.fillMaxWidth())
}

@Composable
private fun AuditTimelineItem(auditTimeline: List<ReminderDeadlineAuditTimelineItemUi>) {
    // With no audit events the whole card is omitted.
    if (auditTimeline.isEmpty()) return
    // Each event becomes one row labelled by eventTitle. Its non-blank detail parts are joined
    // with " · ". For example, parts "A", "", "", "", "B" give "A · B". If all parts are blank,
    // the value is "" and DetailCard hides the row.
    DetailCard("سابقه تغییرات مهلت", auditTimeline.map {
        it.eventTitle to listOf(it.subjectTitle, it.ruleVersionTitle, it.actionDateChangeTitle, it.manualOverrideTitle, it.note)
            .filter { part -> part.isNotBlank() }.joinToString(" · ")
    })
}

@Composable
private fun DeliveryHealthItem(
    deliveryHealth: ReminderDeliveryHealthSummary,
    smsDelivery: List<ReminderSmsDeliveryStatusDto>,
    smsDeliveryRefreshing: Boolean,
    onRefreshSmsDelivery: () -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // Six fixed rows come first. Because infix to binds looser than +, the first value is
        // latestState plus a suffix when usedExactAlarm is true. Null health fields become "" and
        // are hidden. One row per SMS slot is appended. The label number is slot + 1, so slot 0 is
        // labelled with 1.
        DetailCard("وضعیت ارسال", listOf(
            "زمان‌بندی" to deliveryHealth.latestState + if (deliveryHealth.usedExactAlarm) " (دقیق)" else "",
            "اعلان" to deliveryHealth.latestNotificationState.orEmpty(), "پیامک" to deliveryHealth.latestSmsState.orEmpty(),
            "جزئیات پیامک" to deliveryHealth.latestSmsDetail.orEmpty(), "سرور" to deliveryHealth.serverScheduleState.orEmpty(),
            "جزئیات سرور" to deliveryHealth.serverScheduleDetail.orEmpty(),
        ) + smsDelivery.map { "پیامک ${fa(it.slot + 1)}" to "${it.status} · ${fa(it.attemptCount)} تلاش" })
        // The label switches while a refresh is in progress. Clicking calls the view model's
        // refreshSmsDeliveryStatus through onRefreshSmsDelivery.
        GaltaTorTextButton(
            text = if (smsDeliveryRefreshing) "در حال به‌روزرسانی..." else "به‌روزرسانی وضعیت پیامک",
            onClick = onRefreshSmsDelivery,
        )
    }
}

@Composable
private fun DeleteItem(onDelete: () -> Unit) {
    // Calls onDelete directly on click. In the route, that deletes the current reminder and then
    // navigates away via onDone.
    GaltaTorTextButton(text = "حذف یادآوری", onClick = onDelete, modifier = Modifier.fillMaxWidth(), emphasized = true)
}
