/*
 * Takes an appeal deadline through LegalDeadlineIntelligence and stores it through
 * LegalReminderMapper and the real reminder DAO. The test checks that the stored row keeps the
 * rule id and catalog version the analysis used. A second test checks that the DAO's
 * upcoming-reminder query honours its limit by keeping the earliest due reminder.
 */
package com.galtator.app.data

import androidx.test.core.app.ApplicationProvider
import com.galtator.app.data.reminder.GaltaTorDatabase
import com.galtator.app.data.reminder.LegalReminderEntity
import com.galtator.app.data.reminder.LegalReminderMapper
import com.galtator.app.domain.reminder.LegalDeadlineIntelligence
import com.galtator.app.domain.reminder.LocalDeadlineRuleFallback
import com.galtator.app.domain.reminder.ReminderDateTimeResolver
import com.galtator.stubserver.AndroidKeyStoreStandIn
import com.galtator.app.ui.model.DeadlineSubject
import com.galtator.app.ui.model.LegalReminderDraft
import com.galtator.app.ui.model.LegalReminderKind
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A deadline reminder is analysed against the rule catalog and stored with the rule it used. */
@RunWith(RobolectricTestRunner::class)
class DeadlineReminderStoreTest {
    @Test
    fun appealDeadlineIsSuggestedAndStoredWithItsRule() = runBlocking {
        val receipt = LegalReminderDraft(
            kind = LegalReminderKind.Deadline, clientName = "موکل", deadlineSubject = DeadlineSubject.Appeal,
            notificationReceiptDate = "1405/07/01",
        )
        // Passing a fixed today makes the suggestion independent of the day the test runs.
        val analysis = LegalDeadlineIntelligence.analyze(receipt, today = LocalDate.of(2026, 9, 20))
        // Twenty days from receipt, moved past the non-working day it lands on.
        assertEquals("1405/07/22", analysis!!.suggestedActionDate)
        // The suggested date is copied into the draft, so the stored action date must equal it.
        val draft = receipt.copy(actionDate = analysis.suggestedActionDate)
        AndroidKeyStoreStandIn.install()
        val dao = GaltaTorDatabase.getInstance(ApplicationProvider.getApplicationContext()).legalReminderDao()
        // ReminderDateTimeResolver computes the due time from the draft. The with block puts
        // LegalReminderMapper's toEntity extension in scope.
        val entity = with(LegalReminderMapper) { draft.toEntity(dueAtEpochMillis = ReminderDateTimeResolver().resolveDueAtEpochMillis(draft)) }
        // insert returns the new row id, which findById reads back. The !! fails the test if no
        // row was stored.
        val stored = dao.findById(dao.insert(entity))!!
        assertEquals("ir.civil.appeal.art336.v2", stored.deadlineRuleId)
        assertEquals(LocalDeadlineRuleFallback.CATALOG_VERSION, stored.deadlineCatalogVersion)
        assertEquals(analysis.suggestedActionDate, stored.actionDate)
    }

    @Test
    fun upcomingRemindersBeyondTheLimitKeepTheSoonest() = runBlocking {
        AndroidKeyStoreStandIn.install()
        val dao = GaltaTorDatabase.getInstance(ApplicationProvider.getApplicationContext()).legalReminderDao()
        // Later than any other test's reminder, so only these two are upcoming from here.
        val now = 4_000_000_000_000L
        // The notify time equals the due time, so the two rows differ only in when they are due.
        fun hearing(dueAt: Long) = LegalReminderEntity(kind = LegalReminderKind.Hearing.name, title = "جلسه", clientName = "موکل",
            leadTime = "SameDay", dueAtEpochMillis = dueAt, notifyAtEpochMillis = dueAt)
        val soonest = dao.insert(hearing(now + 60_000))
        dao.insert(hearing(now + 120_000))
        // Reminders are due one and two minutes after now. With a limit of 1, only the earlier id
        // may come back.
        assertEquals(listOf(soonest), dao.observeUpcomingReminders(now, 1).first().map { it.id })
    }
}
