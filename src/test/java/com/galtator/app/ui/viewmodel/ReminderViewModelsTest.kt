package com.galtator.app.ui.viewmodel

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.galtator.app.data.casefile.AttachmentExtractionJobEntity
import com.galtator.app.data.casefile.CaseAttachmentEntity
import com.galtator.app.data.reminder.GaltaTorDatabase
import com.galtator.app.data.reminder.LegalReminderEntity
import com.galtator.app.di.GaltaTorServiceLocator
import com.galtator.app.domain.casefile.LegalCaseDraft
import com.galtator.app.domain.casefile.LegalClientDraft
import com.galtator.app.domain.reminder.JalaliDateConverter
import com.galtator.app.domain.reminder.LegalReminderHolidayPolicy
import com.galtator.app.ui.model.LegalReminderDraft
import com.galtator.app.ui.model.LegalReminderKind
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Reminder view models as the app joins them: the locator's repositories, Room and the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ReminderViewModelsTest {
    /**
     * Application, because LegalReminderViewModel takes one.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun signInPaid() {
        setSingleThreadMain()
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        // The paid subscription lets the reminders below be created.
        signIn(app, "09128880001", paid = true)
    }

    @After
    fun leaveUnpaid() {
        // Main is restored before the unpaid sign-in, which runs on runBlocking rather than Main.
        resetSingleThreadMain()
        // The locator's subscription state outlives the test; an unpaid account leaves it as found.
        signIn(app, "09128880009", paid = false)
    }

    /** A hearing three weeks ahead, on the first day the hearing rules accept. */
    private fun hearing(title: String, archive: String, caseId: Long? = null): LegalReminderDraft {
        // Holiday snapshot from the locator's deadline rule catalog as it currently stands.
        val holidays = GaltaTorServiceLocator.deadlineRuleRepository().catalogState.value.holidaySnapshot
        // Walks forward a day at a time from 21 days ahead, converting each to the Jalali
        // calendar: if day 21 is blocked and day 22 is not, day 22 is used. The sequence is
        // endless, so it returns only once some day passes.
        val day = generateSequence(LocalDate.now().plusDays(21)) { it.plusDays(1) }.map(JalaliDateConverter::fromGregorianDate)
            .first { LegalReminderHolidayPolicy.hearingBlockReason(it, holidays) == null }
        return LegalReminderDraft(kind = LegalReminderKind.Hearing, clientName = title, branchName = "شعبه ۳",
            archiveNumber = archive, hearingDate = JalaliDateConverter.format(day),
            hearingTime = "10:00", linkedCaseId = caseId)
    }

    private fun save(draft: LegalReminderDraft): Long {
        // A fresh view model per save, so no earlier saved id or error is carried over.
        val create = LegalReminderViewModel(app)
        create.saveReminder(draft) {}
        // Waits for either outcome; if neither arrives, await times out after ten seconds.
        return create.state.await { it.savedReminderId != null || it.errorMessage != null }.let {
            // On an error the test fails with the view model's message as its text.
            requireNotNull(it.savedReminderId) { it.errorMessage.orEmpty() }
        }
    }

    @Test
    fun remindersAreSavedListedFilteredEditedAndDeleted() {
        val id = save(hearing("کاوه امینی", "9901"))
        save(hearing("لیلا فرهادی", "9902"))
        val list = ReminderListViewModel(GaltaTorServiceLocator.reminderRepository(app))
        // The query matches only the first reminder's client name.
        list.setQuery("امینی")
        // Waits until the filtered list holds exactly one item, then checks that it is the saved
        // id.
        assertEquals(listOf(id), list.reminders.await { it.size == 1 }.map { it.id })

        val edit = ReminderEditViewModel(GaltaTorServiceLocator.reminderRepository(app), GaltaTorServiceLocator.smsWalletRepository(app))
        edit.load(id)
        val draft = edit.state.await { it.draft != null }.draft!!
        // The edit keeps the draft loaded from storage and changes only the client name.
        edit.updateReminder(draft.copy(clientName = "کاوه امینی‌فر")) {}
        edit.saveState.await { it.saved }
        // The search now runs on the edited name.
        list.setQuery("امینی‌فر")
        assertEquals(listOf(id), list.reminders.await { items -> items.any { it.clientName == "کاوه امینی‌فر" } }.map { it.id })

        val detail = ReminderDetailViewModel(GaltaTorServiceLocator.reminderRepository(app), GaltaTorServiceLocator.backendApi(app))
        detail.load(id)
        assertEquals("کاوه امینی‌فر", detail.reminder.await { it != null }!!.clientName)
        // Deletion empties the detail's reminder flow, which the next wait relies on.
        detail.deleteCurrent()
        detail.reminder.await { it == null }
        // An empty query lists all reminders, so the deleted one's absence is a real check.
        list.setQuery("")
        // The wait and the assertion test the same thing; a failure shows up as the wait's
        // timeout.
        assertTrue(list.reminders.await { items -> items.none { it.id == id } }.none { it.id == id })
    }

    @Test
    fun openingAnotherReminderShowsItsOwnSmsDelivery() {
        // Saving each reminder schedules its SMS on the stand-in server.
        val first = save(hearing("نسرین قاسمی", "9905"))
        val second = save(hearing("پرویز قاسمی", "9906"))
        val detail = ReminderDetailViewModel(GaltaTorServiceLocator.reminderRepository(app), GaltaTorServiceLocator.backendApi(app))
        onMain { detail.load(first) }
        // The second reminder is opened while the first one's status is still being fetched.
        onMain { detail.load(second) }
        val shown = detail.smsDelivery.await { it.isNotEmpty() }
        // Delivery rows carry their reminder in sourceId as reminder-<id>-, so every shown row
        // must belong to the second reminder; the wait above ensures all is not checked on an
        // empty list.
        assertTrue(shown.all { it.sourceId.startsWith("reminder-$second-") })
    }

    @Test
    fun caseOverviewCountsTheCasesDocumentsAndShowsItsNextReminders() {
        val caseFiles = GaltaTorServiceLocator.caseFileRepository(app)
        val caseId = runBlocking {
            val clientId = caseFiles.createClient(LegalClientDraft(displayName = "بهرام شاکری", mobile = "09128880002"))
            // The archive number 9903 is what links the case to the first of the two hearings.
            caseFiles.createCase(LegalCaseDraft(clientId = clientId, title = "مطالبه اجرت‌المثل", archiveNumber = "9903"))
        }
        save(hearing("بهرام شاکری", "9903"))
        // A hearing under another archive number, which the overview must leave out.
        save(hearing("دیگری", "9904"))
        val vm = CaseOverviewViewModel(GaltaTorServiceLocator.legalDocumentRepository(app), GaltaTorServiceLocator.reminderRepository(app))
        // The case is bound by both its id and its archive number.
        vm.bind(caseId, "9903")
        val state = vm.state.await { it.caseReminders.isNotEmpty() }
        assertEquals(listOf("9903"), state.caseReminders.map { it.archiveNumber })
        // A next reminder exists, so the countdown text is non-empty.
        assertTrue(state.nextDeadlineCountdown.isNotBlank())
    }

    @Test
    fun aCaseShowsItsReminderThoughTwoHundredOthersAreDueSooner() {
        val caseFiles = GaltaTorServiceLocator.caseFileRepository(app)
        val caseId = runBlocking {
            val clientId = caseFiles.createClient(LegalClientDraft(displayName = "سیما رضایی", mobile = "09128880004"))
            caseFiles.createCase(LegalCaseDraft(clientId = clientId, title = "مطالبه خسارت", archiveNumber = "9907"))
        }
        // The case's own reminder falls at least 21 days ahead.
        val id = save(hearing("سیما رضایی", "9907"))
        val db = GaltaTorDatabase.getInstance(app)
        // One hour from now, 3,600,000 milliseconds, well before the case's hearing.
        val soon = System.currentTimeMillis() + 3_600_000
        runBlocking {
            // The 200 rows fall due at soon plus 0 to 199 milliseconds, so all of them come before
            // the case's reminder.
            repeat(200) {
                db.legalReminderDao().insert(LegalReminderEntity(kind = LegalReminderKind.Hearing.name, title = "جلسه", clientName = "موکلان دیگر",
                    leadTime = "SameDay", dueAtEpochMillis = soon + it, notifyAtEpochMillis = soon + it))
            }
        }
        // The finally block removes the 200 rows by their shared client name even when the
        // assertion fails.
        try {
            val vm = CaseOverviewViewModel(GaltaTorServiceLocator.legalDocumentRepository(app), GaltaTorServiceLocator.reminderRepository(app))
            vm.bind(caseId, "9907")
            // Exactly the case's one reminder must be shown despite the earlier ones.
            assertEquals(listOf(id), vm.state.await { it.caseReminders.isNotEmpty() }.caseReminders.map { it.id })
        } finally {
            db.openHelper.writableDatabase.execSQL("DELETE FROM legal_reminders WHERE clientName = ?", arrayOf("موکلان دیگر"))
        }
    }

    @Test
    fun approvedExtractionFieldsAreAppliedToTheCase() {
        val caseFiles = GaltaTorServiceLocator.caseFileRepository(app)
        val db = GaltaTorDatabase.getInstance(app)
        val jobId = runBlocking {
            val clientId = caseFiles.createClient(LegalClientDraft(displayName = "ژاله کیانی", mobile = "09128880003"))
            val caseId = caseFiles.createCase(LegalCaseDraft(clientId = clientId, title = "اعتراض به رأی"))
            val attachmentId = db.caseFileDao().insertAttachment(CaseAttachmentEntity(caseId = caseId, clientId = clientId, displayName = "رأی بدوی"))
            db.caseFileDao().insertExtractionJob(AttachmentExtractionJobEntity(attachmentId = attachmentId, caseId = caseId, clientId = clientId,
                requestedFieldsCsv = "client_name", consentVersion = "v1", redactionProfile = "STANDARD", userConsentAtEpochMillis = 1L))
        }
        val review = DocumentExtractionReviewViewModel(caseFiles)
        // Seeds the demo result for the job, which yields the three fields the next wait expects.
        review.seedDemoExtractionResult(jobId)
        review.loadJob(jobId)
        // Each field is approved with its own normalized value.
        review.fields.await { it.size == 3 }.forEach { review.approveField(jobId, it.id, it.normalizedValue) }
        // Waits until every field shows the same decision title, meaning all approvals are
        // reflected.
        review.fields.await { list -> list.all { it.decisionTitle == list.first().decisionTitle } }

        val vm = ApprovedExtractionApplyViewModel(GaltaTorServiceLocator.extractionApplyRepository(app))
        vm.load(jobId)
        // The apply draft is built from the approved fields of this job.
        val loaded = vm.state.await { it.draft != null }
        // first throws if no selectable field came from client_name.
        val name = loaded.draft!!.selectableFields.first { it.sourceFieldKey == "client_name" }.candidateId
        // Only the client's name is applied here; the deadline reminder would need its action date.
        (loaded.selectedCandidateIds + name).forEach(vm::toggleCandidate)
        // The approved name differs from the stored one, so it goes in only once the conflict is confirmed.
        vm.toggleConflictConfirmation(name)
        vm.applySelected()
        // Waits for either a result or a message, so a refusal ends the wait too.
        val applied = vm.state.await { it.result != null || it.message != null }
        // On failure the view model's message is shown; success means exactly one field was
        // applied.
        assertEquals(applied.message, 1, applied.result?.appliedFieldCount)
        // The applied name is the demo extraction's value, now stored as a client's display name.
        assertTrue(runBlocking { caseFiles.observeClients().first() }.any { it.displayName == "نمونه نام موکل" })
    }
}
