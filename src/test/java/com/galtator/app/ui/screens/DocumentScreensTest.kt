package com.galtator.app.ui.screens

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.galtator.app.data.casefile.CaseFileRepository
import com.galtator.app.data.profile.LawyerProfile
import com.galtator.app.data.reminder.GaltaTorDatabase
import com.galtator.app.domain.casefile.LegalCaseDraft
import com.galtator.app.domain.casefile.LegalClientDraft
import com.galtator.app.ui.screens.legalbriefs.PracticalBriefsRoute
import com.galtator.app.ui.viewmodel.CaseFileViewModel
import com.galtator.stubserver.AndroidKeyStoreStandIn
import com.galtator.stubserver.StandInBackendServer
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.work.WorkManager
import androidx.work.WorkInfo
import androidx.work.testing.WorkManagerTestInitHelper
import com.galtator.app.data.backup.CloudBackupScheduler
import com.galtator.app.data.casefile.LegalDocumentRepository
import com.galtator.app.di.GaltaTorServiceLocator
import com.galtator.app.domain.casefile.LegalDocumentDraft
import com.galtator.app.domain.casefile.LegalDocumentType
import com.galtator.app.domain.voice.VoiceModelManager
import com.galtator.app.ui.screens.backup.CloudBackupRoute
import com.galtator.app.ui.viewmodel.CaseDocumentsViewModel
import com.galtator.app.ui.viewmodel.CloudBackupViewModel
import com.galtator.app.ui.viewmodel.signIn
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DocumentScreensTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var caseFile: CaseFileViewModel

    @Before
    fun openStore() {
        StandInBackendServer.start()
        AndroidKeyStoreStandIn.install()
        val db = GaltaTorDatabase.getInstance(context)
        caseFile = CaseFileViewModel(CaseFileRepository(db.caseFileDao(), reminderDao = db.legalReminderDao()))
        documents = LegalDocumentRepository(db.legalDocumentDao())
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
    }

    private lateinit var documents: LegalDocumentRepository

    private fun until(ms: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (rule.runOnIdle { !condition() }) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** Creates a client and a case through the view model, as the case screens do; returns the case id. */
    private fun newCase(client: String, mobile: String, title: String): Long {
        caseFile.createClient(LegalClientDraft(displayName = client, mobile = mobile))
        until { caseFile.clients.value.any { it.displayName == client } }
        val clientId = caseFile.clients.value.first { it.displayName == client }.id
        caseFile.createCase(LegalCaseDraft(clientId = clientId, title = title, opponentName = "شرکت آلفا", branchName = "شعبه ۱۲"))
        until { caseFile.cases.value.any { it.title == title } }
        return caseFile.cases.value.first { it.title == title }.id
    }

    private fun find(matcher: SemanticsMatcher) = rule.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(matcher)

    @Test
    fun practicalBriefsOpenForACaseFilledFromTheCaseAndTheClient() {
        val caseId = newCase("بهرام صادقی", "09357770001", "اجرای حکم مطالبه")
        rule.setContent {
            val case = caseFile.cases.collectAsState().value.firstOrNull { it.id == caseId }
            val client = caseFile.clients.collectAsState().value.firstOrNull { it.id == case?.clientId }
            PracticalBriefsRoute(case, client, LawyerProfile(fullName = "نگار امینی"), onBack = {})
        }
        rule.onNodeWithText("پرونده: اجرای حکم مطالبه").assertExists()
        find(hasText("ریاست شایسته شعبه ۱۲", true) and hasText("بهرام صادقی", true) and hasText("نگار امینی", true))
        // The branch field keeps the digits only, at most four, and the recipient line follows it.
        find(hasSetTextAction() and hasText("۱۲"))
        rule.onNode(hasSetTextAction() and hasText("۱۲")).performTextReplacement("شعبه 10234")
        find(hasText("ریاست شایسته شعبه 1023 ", true))
    }

    @Test
    fun caseDocumentsListOpenFindAndDeleteTheCasesDocuments() {
        val caseId = newCase("ژاله کاظمی", "09357770002", "دعوای تخلیه")
        val clientId = caseFile.cases.value.first { it.id == caseId }.clientId
        runBlocking {
            documents.createDocument(LegalDocumentDraft(caseId = caseId, clientId = clientId, title = "اجاره‌نامه رسمی", documentType = LegalDocumentType.OTHER))
            documents.createDocument(LegalDocumentDraft(caseId = caseId, clientId = clientId, title = "اظهارنامه تخلیه", documentType = LegalDocumentType.NOTICE))
        }
        val vm = CaseDocumentsViewModel(documents)
        val opened = mutableListOf<Long>()
        rule.setContent {
            CaseDocumentsRoute(vm, caseId, "۱۴۰۳/۱۲", {}, {}, {}, { opened += it }, vm::deleteDocument, screenTitle = "ژاله کاظمی")
        }
        until { vm.visibleDocuments.value.size == 2 }
        find(hasText("اظهارنامه تخلیه"))
        // The dock drawn over the list's foot may cover the row, so the row's own click action runs.
        rule.onNode(hasText("اظهارنامه تخلیه") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        assertEquals(vm.visibleDocuments.value.first { it.title == "اظهارنامه تخلیه" }.id, opened.single())
        // Search narrows the list; the remaining document is deleted after the confirmation.
        rule.onNode(hasSetTextAction()).performTextInput("اجاره")
        until { vm.visibleDocuments.value.map { it.title } == listOf("اجاره‌نامه رسمی") }
        find(hasText("اجاره‌نامه رسمی"))
        rule.onNodeWithContentDescription("حذف سند").performSemanticsAction(SemanticsActions.OnClick)
        rule.onAllNodes(hasText("حذف سند") and hasClickAction())[0].performClick()
        until { vm.documents.value.none { it.title == "اجاره‌نامه رسمی" } }
        assertEquals(listOf("اظهارنامه تخلیه"), vm.documents.value.map { it.title })
    }

    @Test
    fun fileStorageFreesTheSpaceOfTheOfflineSpeechPackage() {
        val voice = VoiceModelManager.get(context)
        val model = voice.modelDirectory()
        listOf("am/final.mdl", "conf/model.conf", "graph/HCLr.fst", "graph/Gr.fst").forEach {
            File(model, it).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(4096)) }
        }
        voice.refresh()
        rule.setContent { FileStorageScreen(onBack = {}) }
        rule.onNode(hasText("حذف بسته گفتار و آزادسازی فضا") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        rule.onNodeWithText("حذف شود").performClick()
        until { !model.exists() }
        rule.onNodeWithText("دانلود و فعال‌سازی گفتار آفلاین").assertExists()
    }

    @Test
    fun cloudBackupIsCreatedAndOfferedForRestore() {
        signIn(context, "09357770003", paid = true)
        try {
            newCase("پرویز نادری", "09357770004", "مطالبه مهریه")
            val vm = CloudBackupViewModel(GaltaTorServiceLocator.cloudBackupRepository(context),
                CloudBackupScheduler(context, GaltaTorServiceLocator.backupStatusStore(context)))
            rule.setContent { CloudBackupRoute(vm, onBack = {}) }
            rule.onNodeWithText("پشتیبان‌گیری اکنون").performScrollTo().performClick()
            val workManager = WorkManager.getInstance(context)
            val work = workManager.getWorkInfosForUniqueWork("galtator-manual-encrypted-cloud-backup").get().single()
            WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(work.id)
            until(30_000) { workManager.getWorkInfoById(work.id).get()!!.state.isFinished }
            assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(work.id).get()!!.state)
            rule.onNodeWithContentDescription("بروزرسانی فهرست").performScrollTo().performClick()
            until { vm.restorePoints.value.isNotEmpty() }
            rule.onNodeWithText("بازیابی این نسخه").performScrollTo().assertExists()
        } finally {
            signIn(context, "09357770009", paid = false)
        }
    }
}
