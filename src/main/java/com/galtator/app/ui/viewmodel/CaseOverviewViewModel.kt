/*
 * Builds a case overview by collecting two repository flows for one case: document counts per type
 * and upcoming reminders. bind starts both collectors, and each copies its own part into the
 * shared state and sets loaded. Reminders are matched to the case after the query, then sorted and
 * trimmed. clear cancels both collectors.
 */
package com.galtator.app.ui.viewmodel

import com.galtator.app.data.casefile.LegalDocumentRepository
import com.galtator.app.data.reminder.LegalReminderRepository
import com.galtator.app.domain.casefile.LegalDocumentType
import com.galtator.app.ui.model.ReminderUiMapper
import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

class CaseOverviewViewModel(
    private val documentRepository: LegalDocumentRepository,
    private val reminderRepository: LegalReminderRepository,
    private val zoneId: ZoneId = ZoneId.of("Asia/Tehran")
) {
    /**
     * SupervisorJob keeps a failure in one collector from cancelling the other. Main.immediate
     * runs every state update on the main thread, so the two read-and-copy updates never
     * interleave.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val _state = MutableStateFlow(CaseOverviewUiState())
    val state: StateFlow<CaseOverviewUiState> = _state

    private var boundCaseId: Long? = null
    private var documentsJob: Job? = null
    private var remindersJob: Job? = null

    fun bind(caseId: Long, archiveNumber: String) {
        // Once either collector has emitted, a repeat call for the same case returns without
        // restarting, even if archiveNumber differs.
        if (boundCaseId == caseId && _state.value.loaded) return
        boundCaseId = caseId
        documentsJob?.cancel()
        remindersJob?.cancel()

        documentsJob = scope.launch {
            documentRepository.observeDocumentCountsByType(caseId).collectLatest { counts ->
                val total = counts.values.sum()
                // Rows follow displayOrder and skip zero counts. Types missing from displayOrder
                // still add to total. For example, counts {A:2, B:0} give total 2 and one row.
                val typeRows = LegalDocumentType.displayOrder.mapNotNull { type ->
                    val value = counts[type] ?: 0
                    if (value == 0) null else CaseDocumentTypeCountUi(type.titleFa, value)
                }
                _state.value = _state.value.copy(
                    documentCount = total,
                    documentTypeCounts = typeRows,
                    loaded = true
                )
            }
        }

        // With a blank archive number, only linkedCaseId can match.
        val arch = archiveNumber.trim()
        remindersJob = scope.launch {
            // Also include reminders that fell due within the last hour
            val nowFloor = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(1)
            reminderRepository.observeUpcomingReminders(
                nowFloor,
                UPCOMING_SCAN_LIMIT
            ).collectLatest { rows ->
                val mapped = rows.map { with(ReminderUiMapper) { it.toListItemUi() } }
                // A reminder belongs to the case by linked id or by matching archive number
                val linked = mapped.filter { item ->
                    item.linkedCaseId == caseId ||
                        (arch.isNotEmpty() && item.archiveNumber.trim() == arch)
                }
                // Filtering happens after the query, so the scan takes every upcoming reminder
                // and a case reminder due after many others is still shown.
                val nextThree = linked.sortedBy { it.dueAtEpochMillis }.take(CASE_REMINDER_LIMIT)
                // The countdown is computed when this emission arrives, from the earliest kept
                // reminder. It is empty when no reminder matches.
                _state.value = _state.value.copy(
                    caseReminders = nextThree,
                    nextDeadlineCountdown = nextThree.firstOrNull()?.let {
                        countdownLabel(it.dueAtEpochMillis)
                    } ?: "",
                    loaded = true
                )
            }
        }
    }

    /**
     * After this call the scope stays cancelled, so a later bind launches nothing.
     */
    fun clear() {
        scope.cancel()
    }

    private fun countdownLabel(dueAtEpochMillis: Long): String {
        // A due time of zero or less gives an empty label.
        if (dueAtEpochMillis <= 0L) return ""
        val today = Instant.now().atZone(zoneId).toLocalDate()
        val dueDate = Instant.ofEpochMilli(dueAtEpochMillis).atZone(zoneId).toLocalDate()
        // This counts calendar days in zoneId, not 24-hour spans. A reminder due at 00:10
        // tomorrow, seen at 23:50 today, gives 1.
        val days = ChronoUnit.DAYS.between(today, dueDate)
        return when {
            days == 0L -> "امروز"
            days == 1L -> "فردا"
            days > 1L -> "${toPersianDigits(days)} روز مانده"
            days == -1L -> "دیروز"
            else -> "${toPersianDigits(-days)} روز گذشته"
        }
    }

    /**
     * Maps each ASCII digit to its Persian digit and keeps any other character, such as a minus
     * sign.
     */
    private fun toPersianDigits(value: Long): String =
        value.toString().map { ch ->
            when (ch) {
                '0' -> '۰'
                '1' -> '۱'
                '2' -> '۲'
                '3' -> '۳'
                '4' -> '۴'
                '5' -> '۵'
                '6' -> '۶'
                '7' -> '۷'
                '8' -> '۸'
                '9' -> '۹'
                else -> ch
            }
        }.joinToString("")

    /**
     * CASE_REMINDER_LIMIT caps caseReminders at three items.
     */
    private companion object {
        const val UPCOMING_SCAN_LIMIT = Int.MAX_VALUE
        const val CASE_REMINDER_LIMIT = 3
    }
}
