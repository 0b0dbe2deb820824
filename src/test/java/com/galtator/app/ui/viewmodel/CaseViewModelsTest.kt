/*
 * Exercises the case file view models against repositories on the shared GaltaTorDatabase, after
 * AndroidKeyStoreStandIn.install() and a single-thread main are in place. Each test creates its
 * client and case through newCase, which goes through CaseFileViewModel, and then reads results
 * from flows with await. The database is shared across tests, so lookups match on names, titles or
 * ids instead of counting whole tables.
 */
package com.galtator.app.ui.viewmodel

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.galtator.app.data.casefile.AttachmentExtractionJobEntity
import com.galtator.app.data.casefile.CaseAttachmentEntity
import com.galtator.app.data.casefile.CaseFileRepository
import com.galtator.app.data.casefile.LegalDocumentRepository
import com.galtator.app.data.clientportal.ClientConsentRepository
import com.galtator.app.data.reminder.GaltaTorDatabase
import com.galtator.app.data.timeline.CaseTimelineRepository
import com.galtator.app.domain.casefile.LegalCaseDraft
import com.galtator.app.domain.casefile.LegalClientDraft
import com.galtator.app.domain.casefile.LegalDocumentDraft
import com.galtator.app.domain.casefile.LegalDocumentType
import com.galtator.stubserver.AndroidKeyStoreStandIn
import java.io.File
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The case file view models' jobs, through the repositories on the real Room database. */
@RunWith(RobolectricTestRunner::class)
class CaseViewModelsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var db: GaltaTorDatabase
    private lateinit var caseFiles: CaseFileRepository
    private lateinit var documents: LegalDocumentRepository

    @Before
    fun openStore() {
        // The single-thread main and the keystore install come before the database and
        // repositories are built, and caseFiles is given the reminder DAO as well.
        setSingleThreadMain()
        AndroidKeyStoreStandIn.install()
        db = GaltaTorDatabase.getInstance(context)
        caseFiles = CaseFileRepository(db.caseFileDao(), reminderDao = db.legalReminderDao())
        documents = LegalDocumentRepository(db.legalDocumentDao())
    }

    @After
    fun resetMain() = resetSingleThreadMain()

    /**
     * Creates a client, then a case under it, through the view model and returns clientId to
     * caseId. Both creates are asynchronous, so each id is read from the clients or cases flow
     * once a row with that name or title appears.
     */
    private fun newCase(vm: CaseFileViewModel, client: String, mobile: String, title: String): Pair<Long, Long> {
        vm.createClient(LegalClientDraft(displayName = client, mobile = mobile))
        val clientId = vm.clients.await { list -> list.any { it.displayName == client } }.first { it.displayName == client }.id
        vm.createCase(LegalCaseDraft(clientId = clientId, title = title, branchName = "شعبه ۱۲"))
        return clientId to vm.cases.await { list -> list.any { it.title == title } }.first { it.title == title }.id
    }

    @Test
    fun caseFileCreatesClientsAndCasesAndShowsTheCaseActivity() {
        val vm = CaseFileViewModel(caseFiles)
        val (_, caseId) = newCase(vm, "مریم احمدی", "09121110001", "مطالبه وجه چک")
        // loadCase picks the case whose activity is awaited, and creating the case is expected to
        // have logged at least one entry.
        vm.loadCase(caseId)
        assertTrue(vm.activity.await { it.isNotEmpty() }.isNotEmpty())
        // A second client under the same name and mobile is refused with a message, not saved.
        vm.createClient(LegalClientDraft(displayName = "مریم احمدی", mobile = "09121110001"))
        vm.operationErrorMessage.await { it != null }
        // clients.value is read without waiting, because the error message has already shown that
        // the refused create finished.
        assertEquals(1, vm.clients.value.count { it.displayName == "مریم احمدی" })
    }

    @Test
    fun caseDocumentsAndTheHubListSearchAndFilterDocuments() {
        // This view model only makes the client and case, and the documents are inserted straight
        // through the repository.
        val (clientId, caseId) = newCase(CaseFileViewModel(caseFiles), "رضا کریمی", "09121110002", "دعوای خلع ید")
        runBlocking {
            documents.createDocument(LegalDocumentDraft(caseId = caseId, clientId = clientId, title = "دادخواست بدوی", documentType = LegalDocumentType.PETITION))
            documents.createDocument(LegalDocumentDraft(caseId = caseId, clientId = clientId, title = "اخطاریه جلسه", documentType = LegalDocumentType.NOTICE))
        }
        val vm = CaseDocumentsViewModel(documents)
        vm.loadCase(caseId)
        assertEquals(2, vm.visibleDocuments.await { it.size == 2 }.size)
        // The type filter narrows visibleDocuments at once, so value is read without waiting.
        vm.onTypeFilterChange(LegalDocumentType.NOTICE)
        assertEquals(listOf("اخطاریه جلسه"), vm.visibleDocuments.value.map { it.title })
        // The filter is cleared first so that the query is the only thing narrowing the list. The
        // query result is awaited because it applies later.
        vm.onTypeFilterChange(null)
        vm.onQueryChange("دادخواست")
        assertEquals(listOf("دادخواست بدوی"), vm.visibleDocuments.await { it.size == 1 }.map { it.title })

        val hub = DocumentsHubViewModel(documents, caseFiles)
        // The hub state fills only after start. Waiting for a non-empty client name shows that
        // cases have been joined to their clients.
        hub.start()
        hub.state.await { s -> s.cases.any { it.id == caseId && it.clientName.isNotEmpty() } }
        hub.onQueryChange("دادخواست بدوی")
        // Results are matched on caseId because documents from other tests with the same title may
        // sit in the shared database.
        val hit = hub.state.await { s -> s.results.any { it.document.caseId == caseId && it.clientName.isNotEmpty() } }.results.first { it.document.caseId == caseId }
        assertEquals("رضا کریمی", hit.clientName)
        assertEquals("دعوای خلع ید", hit.caseSubject)
    }

    @Test
    fun caseTimelineShowsTheLoadedCase() {
        val (_, caseId) = newCase(CaseFileViewModel(caseFiles), "سارا رحیمی", "09121110003", "تخلیه ملک")
        // The timeline repository reads from six DAOs. This test checks only the title, the client
        // name and that at least one event exists.
        val timeline = CaseTimelineRepository(db.caseFileDao(), db.legalReminderDao(), db.reminderSmsDeliveryLogDao(),
            db.extractionApplyAuditDao(), db.collaborationDao(), db.clientPortalDao())
        val vm = CaseTimelineViewModel(timeline)
        vm.loadCase(caseId)
        val detail = vm.detail.await { it.caseId == caseId && it.events.isNotEmpty() }
        assertEquals("تخلیه ملک", detail.caseTitle)
        assertEquals("سارا رحیمی", detail.clientName)
    }

    @Test
    fun consentIsGrantedAndRevokedForTheLoadedClient() {
        val (clientId, _) = newCase(CaseFileViewModel(caseFiles), "علی نوری", "09121110004", "مطالبه مهریه")
        val vm = ClientConsentViewModel(ClientConsentRepository(db.clientConsentDao()))
        vm.load(clientId)
        // grantOrRenew applies to the client passed to load.
        vm.grantOrRenew("IN_PERSON", "09121110004", "وکیل", "v1")
        assertTrue(vm.consent.await { it?.isActive == true }!!.isActive)
        vm.revoke("وکیل")
        assertFalse(vm.consent.await { it?.isActive == false }!!.isActive)
        // The grant and the revoke each leave one history entry, so the history holds two.
        assertEquals(2, vm.history.await { it.size == 2 }.size)
    }

    @Test
    fun consentOfAnEarlierClientNeverShowsForTheLoadedClient() {
        val (first, _) = newCase(CaseFileViewModel(caseFiles), "مینا رستمی", "09121110007", "مطالبه خسارت")
        val (second, _) = newCase(CaseFileViewModel(caseFiles), "کامران رستمی", "09121110008", "الزام به تنظیم سند")
        val vm = ClientConsentViewModel(ClientConsentRepository(db.clientConsentDao()))
        vm.load(first)
        vm.grantOrRenew("IN_PERSON", "09121110007", "وکیل", "v1")
        vm.consent.await { it?.clientId == first }
        vm.load(second)
        // Waits until the view model has dropped the first client's consent on switching to the
        // second client.
        vm.consent.await { it == null }
        // Unconfined records every value the main thread writes, not only the latest.
        val shown = Collections.synchronizedList(mutableListOf<Long?>())
        val recorder = CoroutineScope(Dispatchers.Unconfined).launch { vm.consent.collect { shown += it?.clientId } }
        vm.grantOrRenew("IN_PERSON", "09121110008", "وکیل", "v1")
        vm.consent.await { it?.clientId == second }
        recorder.cancel()
        // No value written during the second grant may carry the first client's id, not even for a
        // moment.
        assertFalse(first in shown)
    }

    @Test
    fun documentUploadStagesTheChosenFileAndSavesTheDocument() {
        val (clientId, caseId) = newCase(CaseFileViewModel(caseFiles), "بهرام نوری", "09121110006", "مطالبه چک")
        // A real file written to the cache directory is handed over by file Uri.
        val picked = File(context.cacheDir, "دادخواست.pdf").apply { writeText("متن دادخواست") }
        // The upload view model takes the addAttachment function of a separate CaseFileViewModel,
        // and bind fixes the case and client the document will belong to.
        val vm = DocumentUploadViewModel(documents, CaseFileViewModel(caseFiles)::addAttachment).apply { bind(caseId, clientId) }
        vm.onFileSelected(context, Uri.fromFile(picked))
        // The staged entry holds the display name and size label that end up in the saved
        // description.
        val staged = vm.state.await { it.file != null }.file!!
        vm.onDescriptionChange("دادخواست مطالبه")
        // The completion callback is empty, so the saved id is read from state instead.
        vm.onSubmit {}
        val id = vm.state.await { it.savedDocumentId != null }.savedDocumentId
        val saved = runBlocking { documents.observeDocumentsForCase(caseId).first() }.single()
        assertEquals(id, saved.id)
        // The saved description is the typed text, then a newline, then a file line built from the
        // staged name and size label.
        assertEquals("دادخواست مطالبه\nفایل: ${staged.displayName} (${staged.sizeLabel})", saved.description)
    }

    @Test
    fun extractionReviewListsTheFieldsAndRecordsTheAttorneysDecision() {
        val (clientId, caseId) = newCase(CaseFileViewModel(caseFiles), "نگار صالحی", "09121110005", "اعتراض ثالث")
        val jobId = runBlocking {
            // The attachment and the extraction job are written through the DAO, without the view
            // model, with a consent time of 1 ms after the epoch.
            val attachmentId = db.caseFileDao().insertAttachment(CaseAttachmentEntity(caseId = caseId, clientId = clientId, displayName = "ابلاغیه"))
            db.caseFileDao().insertExtractionJob(AttachmentExtractionJobEntity(attachmentId = attachmentId, caseId = caseId,
                requestedFieldsCsv = "client_name", consentVersion = "v1", redactionProfile = "STANDARD", userConsentAtEpochMillis = 1L))
        }
        val vm = DocumentExtractionReviewViewModel(caseFiles)
        // Other tests' jobs, approved ones among them, may be listed too.
        vm.jobs.await { list -> list.any { it.id == jobId } }
        // seedDemoExtractionResult fills the job with fields, three as the wait shows, before
        // loadJob lists them.
        vm.seedDemoExtractionResult(jobId)
        vm.loadJob(jobId)
        val field = vm.fields.await { it.size == 3 }.first()
        vm.approveField(jobId, field.id, field.normalizedValue)
        // Waits until the approved field's decision title differs from the one it had before
        // approval.
        val decided = vm.fields.await { list -> list.first { it.id == field.id }.decisionTitle != field.decisionTitle }
        assertTrue(decided.first { it.id == field.id }.decisionTitle.isNotBlank())
    }
}
