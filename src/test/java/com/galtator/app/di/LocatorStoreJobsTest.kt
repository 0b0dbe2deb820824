/*
 * Exercises the local store through the repositories GaltaTorServiceLocator hands out, under a
 * signed-in account with an annual subscription. Before each test the account signs in, the
 * subscription is granted, and requireCanCreate is called, so that the create checks in these
 * repositories pass. The tests cover deadline reminders with their rule and audit timeline,
 * actions and finances per case, and member invitations with case access grants. The last test
 * applies approved extraction fields: if one field cannot be applied, the whole apply is rejected,
 * and a field once applied is no longer offered.
 */
package com.galtator.app.di

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.galtator.app.data.casefile.AttachmentExtractionFieldEntity
import com.galtator.app.data.casefile.AttachmentExtractionJobEntity
import com.galtator.app.data.casefile.CaseAttachmentEntity
import com.galtator.app.data.reminder.GaltaTorDatabase
import com.galtator.app.domain.backend.BackendResult
import com.galtator.app.domain.casefile.LegalCaseDraft
import com.galtator.app.domain.casefile.LegalClientDraft
import com.galtator.app.domain.collaboration.CaseAccessGrantDraft
import com.galtator.app.domain.collaboration.CaseAccessLevel
import com.galtator.app.domain.collaboration.WorkspaceMemberDraft
import com.galtator.app.domain.collaboration.WorkspaceMemberRole
import com.galtator.app.domain.extraction.ExtractionApplyDecision
import com.galtator.app.domain.extraction.ExtractionApplyOutcome
import com.galtator.app.domain.reminder.JalaliDateConverter
import com.galtator.app.domain.reminder.LegalDeadlineIntelligence
import com.galtator.app.ui.model.DeadlineSubject
import com.galtator.app.ui.model.LegalReminderDraft
import com.galtator.app.ui.model.LegalReminderKind
import com.galtator.stubserver.StandInBackendServer
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Local store jobs through the repositories as the service locator builds them, for a paid account. */
@RunWith(RobolectricTestRunner::class)
class LocatorStoreJobsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * This runs before every test: start the server, set up WorkManager, sign in with its own
     * number, then grant and load the subscription.
     */
    @Before
    fun signInPaid() = runBlocking {
        StandInBackendServer.start()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val api = GaltaTorServiceLocator.backendApi(context)
        val challenge = (api.requestSignInOtp("09120000041") as BackendResult.Success).value
        assertTrue(api.verifySignInOtp(challenge.challengeId, StandInBackendServer.sentCode("+989120000041")!!) is BackendResult.Success)
        StandInBackendServer.grantSubscription("+989120000041", "annual", days = 365)
        // This call loads the ACTIVE subscription state used by the create checks in the locator's
        // repositories.
        GaltaTorServiceLocator.subscriptionCreateAccess(context).requireCanCreate()
    }

    /**
     * Creates a client named after the title and returns only the id of the new case.
     */
    private suspend fun newCase(title: String): Long {
        val caseFiles = GaltaTorServiceLocator.caseFileRepository(context)
        val clientId = caseFiles.createClient(LegalClientDraft(displayName = "موکل $title"))
        return caseFiles.createCase(LegalCaseDraft(clientId = clientId, title = title))
    }

    @Test
    fun deadlineReminderIsSavedWithItsRuleAndAudited() = runBlocking {
        val reminders = GaltaTorServiceLocator.reminderRepository(context)
        val receipt = LegalReminderDraft(
            kind = LegalReminderKind.Deadline, clientName = "موکل", deadlineSubject = DeadlineSubject.Appeal,
            notificationReceiptDate = JalaliDateConverter.format(JalaliDateConverter.fromGregorianDate(LocalDate.now())),
        )
        // The !! fails the test if no deadline suggestion is made.
        val draft = receipt.copy(actionDate = LegalDeadlineIntelligence.analyze(receipt)!!.suggestedActionDate)
        val id = reminders.createReminder(draft)
        assertEquals("ir.civil.appeal.art336.v2", reminders.observeReminder(id).first()!!.deadlineRuleId)
        // The audit timeline holds a single entry, whose applied date is the action date that was
        // saved.
        assertEquals(listOf(draft.actionDate), reminders.observeDeadlineAuditTimeline(id).first().map { it.appliedActionDate })
    }

    @Test
    fun caseActionsAndFinanceEntriesAreKeptPerCase() = runBlocking {
        val caseId = newCase("پرونده اقدامات")
        val productivity = GaltaTorServiceLocator.baseProductivityRepository(context)
        val actionId = productivity.addAction(caseId, "تنظیم لایحه", null, 1, null)
        // Marking the action completed turns its status to DONE.
        productivity.setActionCompleted(actionId, true)
        assertEquals(listOf("DONE"), productivity.observeActionsForCase(caseId).first().map { it.status })
        productivity.setAgreedFee(caseId, 50_000_000, null)
        productivity.addFinanceTransaction(caseId, "PAYMENT", 10_000_000, "پیش‌پرداخت", null, System.currentTimeMillis())
        // The agreed fee of 50,000,000 rial is stored on the case's finance profile, apart from
        // the single 10,000,000 rial payment.
        assertEquals(50_000_000L, productivity.observeFinanceProfile(caseId).first()!!.agreedFeeRials)
        assertEquals(listOf(10_000_000L), productivity.observeFinanceTransactions(caseId).first().map { it.amountRials })
    }

    @Test
    fun membersAreInvitedAndGrantedCaseAccessWithAnAuditTrail() = runBlocking {
        val caseId = newCase("پرونده همکاری")
        val collaboration = GaltaTorServiceLocator.collaborationRepository(context)
        // inviteMember and grantCaseAccess return Result values. getOrThrow fails the test on
        // either failure.
        val memberId = collaboration.inviteMember(WorkspaceMemberDraft(displayName = "همکار", mobile = "09120000042", role = WorkspaceMemberRole.COLLEAGUE_LAWYER)).getOrThrow()
        collaboration.grantCaseAccess(CaseAccessGrantDraft(memberId = memberId, caseId = caseId, accessLevel = CaseAccessLevel.EDIT)).getOrThrow()
        assertEquals(listOf("EDIT"), collaboration.observeGrantsForMember(memberId).first().map { it.accessLevel })
        // The invitation or the grant must leave an audit entry naming the member.
        assertTrue(collaboration.observeRecentAudit().first().any { it.subjectMemberId == memberId })
    }

    @Test
    fun approvedExtractionIsAppliedWhollyOrNotAtAllAndOnlyOnce() = runBlocking {
        val caseId = newCase("پرونده استخراج")
        val dao = GaltaTorDatabase.getInstance(context).caseFileDao()
        // The attachment, job and fields are inserted through the DAO directly, so the repository
        // sees two fields already approved.
        val attachmentId = dao.insertAttachment(CaseAttachmentEntity(caseId = caseId, displayName = "دادنامه"))
        val jobId = dao.insertExtractionJob(AttachmentExtractionJobEntity(attachmentId = attachmentId, caseId = caseId,
            requestedFieldsCsv = "case_number,deadline_subject", consentVersion = "v1", redactionProfile = "STANDARD", userConsentAtEpochMillis = 1L))
        listOf("case_number" to "9909981", "deadline_subject" to "تجدیدنظرخواهی").forEach { (key, value) ->
            dao.insertExtractionField(AttachmentExtractionFieldEntity(extractionJobId = jobId, attachmentId = attachmentId, fieldKey = key,
                fieldTitle = key, extractedValue = value, confidence = 0.9, decisionStatus = "APPROVED"))
        }
        val extraction = GaltaTorServiceLocator.extractionApplyRepository(context)
        // Collects the candidate ids of every selectable field.
        val all = extraction.buildDraft(jobId)!!.selectableFields.map { it.candidateId }.toSet()
        // A deadline reminder without its action date refuses the whole apply, the case number included.
        assertTrue(extraction.apply(ExtractionApplyDecision(jobId, all, "وکیل پرونده")) is ExtractionApplyOutcome.Rejected)
        // After the rejection the case number is still unset, so nothing was written in part.
        assertEquals(null, dao.findCaseById(caseId)!!.caseNumber)
        // The candidate for the case_number field is the one whose id ends in :caseNumber.
        val caseNumber = all.single { it.endsWith(":caseNumber") }
        // The case number applied on its own succeeds and is written to the case.
        assertTrue(extraction.apply(ExtractionApplyDecision(jobId, setOf(caseNumber), "وکیل پرونده")) is ExtractionApplyOutcome.Success)
        assertEquals("9909981", dao.findCaseById(caseId)!!.caseNumber)
        // The audit for the job records only the field that was applied.
        assertEquals(listOf("caseNumber"), extraction.observeAuditForJob(jobId).first().map { it.targetFieldKey })
        // The applied candidate is no longer offered, so it cannot be applied a second time.
        assertTrue(extraction.buildDraft(jobId)!!.selectableFields.none { it.candidateId == caseNumber })
    }
}
