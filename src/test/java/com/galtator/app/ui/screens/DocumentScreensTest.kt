/*
 * Drives the document-related Compose screens under Robolectric against the app's database and
 * service locator, checking what each screen shows and what reaches the view models and
 * repositories. openStore runs before every test: it starts StandInBackendServer, installs
 * AndroidKeyStoreStandIn, builds a CaseFileViewModel and a LegalDocumentRepository on
 * GaltaTorDatabase, and initializes the test WorkManager. Tests seed rows through newCase or the
 * repositories, set content once on the compose rule, then act through find and tap. until polls
 * on the UI thread, while waitFor and the inline waitUntil calls let composition settle before
 * each check. Tests that need a paid account sign back in as an unpaid user in finally, whatever
 * the outcome.
 */
package com.galtator.app.ui.screens

import android.content.Context
import android.net.Uri
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.CompositionLocalProvider
import androidx.core.app.ActivityOptionsCompat
import com.galtator.app.ui.viewmodel.DocumentUploadViewModel
import com.galtator.app.ui.viewmodel.DocumentsHubViewModel
import androidx.activity.ComponentActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.StateRestorationTester
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.galtator.app.data.casefile.AttachmentExtractionJobEntity
import com.galtator.app.data.casefile.CaseAttachmentEntity
import com.galtator.app.ui.screens.extraction.ApprovedExtractionApplyReviewRoute
import com.galtator.app.ui.viewmodel.ApprovedExtractionApplyViewModel
import com.galtator.app.ui.viewmodel.DocumentExtractionReviewViewModel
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
import com.galtator.app.domain.voice.VoiceModelState
import com.galtator.app.ui.screens.backup.CloudBackupRoute
import com.galtator.app.ui.viewmodel.CaseDocumentsViewModel
import com.galtator.app.ui.viewmodel.CloudBackupViewModel
import com.galtator.app.ui.viewmodel.forgetFileProviderFolders
import com.galtator.app.ui.viewmodel.signIn
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Robolectric runner lets the Compose rule host a ComponentActivity on the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class DocumentScreensTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * The application context is shared by the database, WorkManager, the service locator and
     * signIn.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Assigned in openStore. newCase drives it, and the upload tests pass its addAttachment as the
     * upload view model's attachment sink.
     */
    private lateinit var caseFile: CaseFileViewModel

    /**
     * Runs before each test, so caseFile and documents are rebuilt for each test on the database
     * that GaltaTorDatabase.getInstance returns.
     */
    @Before
    fun openStore() {
        StandInBackendServer.start()
        AndroidKeyStoreStandIn.install()
        val db = GaltaTorDatabase.getInstance(context)
        caseFile = CaseFileViewModel(CaseFileRepository(db.caseFileDao(), reminderDao = db.legalReminderDao()))
        documents = LegalDocumentRepository(db.legalDocumentDao())
        // The cloud backup test later calls WorkManager.getInstance and getTestDriver, and both
        // depend on this test initialization.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
    }

    /**
     * Assigned in openStore. Tests use it to insert documents directly and to read the stored
     * documents back.
     */
    private lateinit var documents: LegalDocumentRepository

    /**
     * Polls condition through runOnIdle, so each check runs on the main thread after Compose is
     * idle, and sleeps 20 ms between checks. Once ms has passed it throws
     * IllegalStateException("timed out"). With the default 10_000 ms, this is at most about 500
     * checks.
     */
    private fun until(ms: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (rule.runOnIdle { !condition() }) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** Creates a client and a case through the view model, as the case screens do; returns the case id. */
    private fun newCase(client: String, mobile: String, title: String): Long {
        // The clients and cases flows update after the call returns, so each step waits for the
        // new row before reading its id.
        caseFile.createClient(LegalClientDraft(displayName = client, mobile = mobile))
        until { caseFile.clients.value.any { it.displayName == client } }
        // The lookup is by display name. Each test uses its own name, and if the name already
        // exists, first returns the earliest match.
        val clientId = caseFile.clients.value.first { it.displayName == client }.id
        // The branch name set here is what the practical briefs test later expects in the
        // recipient line.
        caseFile.createCase(LegalCaseDraft(clientId = clientId, title = title, opponentName = "شرکت آلفا", branchName = "شعبه ۱۲"))
        until { caseFile.cases.value.any { it.title == title } }
        return caseFile.cases.value.first { it.title == title }.id
    }

    /**
     * Takes the first node that can scroll to a child, resets it to index 0, then scrolls until
     * the matcher's node is laid out. The reset lets a later call reach rows above the current
     * position. Only that first scrollable node is searched.
     */
    private fun find(matcher: SemanticsMatcher) = rule.onAllNodes(hasScrollToNodeAction())[0].performScrollToIndex(0).performScrollToNode(matcher)

    @Test
    fun practicalBriefsOpenForACaseFilledFromTheCaseAndTheClient() {
        val caseId = newCase("بهرام صادقی", "09357770001", "اجرای حکم مطالبه")
        rule.setContent {
            // Case and client are collected as state, so the route recomposes once they load; both
            // are null until then.
            val case = caseFile.cases.collectAsState().value.firstOrNull { it.id == caseId }
            val client = caseFile.clients.collectAsState().value.firstOrNull { it.id == case?.clientId }
            PracticalBriefsRoute(case, client, LawyerProfile(fullName = "نگار امینی"), onBack = {})
        }
        rule.onNodeWithText("پرونده: اجرای حکم مطالبه").assertExists()
        // A single node must contain all three texts as substrings: the branch, the client and the
        // lawyer.
        find(hasText("ریاست شایسته شعبه ۱۲", true) and hasText("بهرام صادقی", true) and hasText("نگار امینی", true))
        // The branch field keeps the digits only, at most four, and the recipient line follows it.
        find(hasSetTextAction() and hasText("۱۲"))
        // Worked example: the new text has five digits, 10234. The letters are dropped and the
        // fifth digit is cut, so the recipient line shows 1023 followed by a space.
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
        // The view model is built on the test's own repository, so it sees the two documents
        // inserted just above.
        val vm = CaseDocumentsViewModel(documents)
        val opened = mutableListOf<Long>()
        rule.setContent {
            // The fourth callback receives a document id and records it; deleteDocument is passed
            // as the delete handler.
            CaseDocumentsRoute(vm, caseId, "۱۴۰۳/۱۲", {}, {}, {}, { opened += it }, vm::deleteDocument, clientName = "ژاله کاظمی")
        }
        // Waits until both documents have loaded before touching the list.
        until { vm.visibleDocuments.value.size == 2 }
        find(hasText("اظهارنامه تخلیه"))
        // The dock drawn over the list's foot may cover the row, so the row's own click action runs.
        rule.onNode(hasText("اظهارنامه تخلیه") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        // single() also checks that the open callback fired exactly once.
        assertEquals(vm.visibleDocuments.value.first { it.title == "اظهارنامه تخلیه" }.id, opened.single())
        // Search narrows the list; the remaining document is deleted after the confirmation.
        rule.onNode(hasSetTextAction()).performTextInput("اجاره")
        // The query matches only one title, so visibleDocuments narrows to that single entry.
        until { vm.visibleDocuments.value.map { it.title } == listOf("اجاره‌نامه رسمی") }
        find(hasText("اجاره‌نامه رسمی"))
        // The delete icon opens a confirmation. The confirm button carries the same text as the
        // icon's description, so the first clickable node with that text is clicked.
        rule.onNodeWithContentDescription("حذف سند").performSemanticsAction(SemanticsActions.OnClick)
        rule.onAllNodes(hasText("حذف سند") and hasClickAction())[0].performClick()
        // Reads documents, not visibleDocuments, so the check covers the stored list while the
        // search filter is still active.
        until { vm.documents.value.none { it.title == "اجاره‌نامه رسمی" } }
        assertEquals(listOf("اظهارنامه تخلیه"), vm.documents.value.map { it.title })
    }

    @Test
    fun fileStorageFreesTheSpaceOfTheOfflineSpeechPackage() {
        val voice = VoiceModelManager.get(context)
        val model = voice.modelDirectory()
        // Writes four 4096-byte files under the model directory, so the directory exists before
        // the screen offers to delete it.
        listOf("am/final.mdl", "conf/model.conf", "graph/HCLr.fst", "graph/Gr.fst").forEach {
            File(model, it).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(4096)) }
        }
        // Called after the files are written, so the manager's state can reflect them before the
        // screen reads it.
        voice.refresh()
        rule.setContent { FileStorageScreen(onBack = {}) }
        rule.onNode(hasText("حذف بسته گفتار و آزادسازی فضا") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        rule.onNodeWithText("حذف شود").performClick()
        // Waits for both effects: the directory is gone and the state is NotInstalled.
        until { !model.exists() && voice.state.value == VoiceModelState.NotInstalled }
        // These labels are looked up in the unmerged tree, where each text node stands on its own.
        rule.onNodeWithText("دانلود و فعال‌سازی گفتار آفلاین", useUnmergedTree = true).assertExists()
        rule.onNodeWithText("اختیاری • دانلود یک‌باره 50 مگابایت", useUnmergedTree = true).assertExists()
    }

    @Test
    fun cloudBackupIsCreatedAndOfferedForRestore() {
        // A paid sign-in comes before the backup screen is used.
        signIn(context, "09357770003", paid = true)
        try {
            newCase("پرویز نادری", "09357770004", "مطالبه مهریه")
            val vm = CloudBackupViewModel(GaltaTorServiceLocator.cloudBackupRepository(context),
                CloudBackupScheduler(context, GaltaTorServiceLocator.backupStatusStore(context)))
            rule.setContent { CloudBackupRoute(vm, onBack = {}) }
            rule.onNodeWithText("پشتیبان‌گیری اکنون").performScrollTo().performClick()
            val workManager = WorkManager.getInstance(context)
            // single() requires exactly one work entry under this unique name, the one enqueued by
            // the click above.
            val work = workManager.getWorkInfosForUniqueWork("galtator-manual-encrypted-cloud-backup").get().single()
            // The test driver marks the request's constraints as met; otherwise the constrained
            // request would stay enqueued.
            WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(work.id)
            // The backup worker gets 30 s, three times the default wait.
            until(30_000) { workManager.getWorkInfoById(work.id).get()!!.state.isFinished }
            assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(work.id).get()!!.state)
            // Refreshing the list loads the restore points, including the backup just made.
            rule.onNodeWithContentDescription("بروزرسانی فهرست").performScrollTo().performClick()
            until { vm.restorePoints.value.isNotEmpty() }
            rule.onNodeWithText("بازیابی این نسخه").performScrollTo().assertExists()
        } finally {
            // Restores an unpaid account even when an assertion fails, so later tests start from
            // that state.
            signIn(context, "09357770009", paid = false)
        }
    }

    /**
     * Hub and search run on the locator's repositories, as the navigation graph builds them. The
     * office workspace is set up first: the hub's two observers would otherwise both try to insert it.
     */
    private fun hub(): DocumentsHubViewModel {
        runBlocking { GaltaTorServiceLocator.collaborationRepository(context).ensureDefaultWorkspace() }
        // start() is called here, so callers receive a view model that is already observing.
        return DocumentsHubViewModel(GaltaTorServiceLocator.legalDocumentRepository(context), GaltaTorServiceLocator.caseFileRepository(context)).also { it.start() }
    }

    /**
     * Scrolls the match into view, then fires the semantics click on the first clickable match, so
     * the click runs even if another element covers the node on screen.
     */
    private fun tap(matcher: SemanticsMatcher) {
        find(matcher)
        rule.onAllNodes(matcher and hasClickAction())[0].performSemanticsAction(SemanticsActions.OnClick)
    }

    @Test
    fun theHubListsASavedCasesDocumentAndOpensIt() {
        val caseId = newCase("کاوه رستمی", "09357770011", "مطالبه اجور معوقه")
        // createDocument returns a LegalDocumentResult; the cast throws if the result is not
        // Success.
        val docId = runBlocking {
            (documents.createDocument(LegalDocumentDraft(caseId = caseId, title = "صورت‌جلسه تحویل ملک", documentType = LegalDocumentType.CASE_EXHIBIT))
                as com.galtator.app.data.casefile.LegalDocumentResult.Success).documentId
        }
        val opened = mutableListOf<Pair<Long, Long>>()
        val vm = hub()
        // Only the fourth callback records anything: the case and document ids of the opened item.
        rule.setContent { DocumentsHubRoute(vm, {}, {}, { c, d -> opened += c to d }, {}, {}, {}, {}, {}, {}, false) }
        // Each poll first waits for idle, then looks for the new document among the recent items.
        rule.waitUntil(10_000) { rule.waitForIdle(); vm.state.value.recent.any { it.document.id == docId } }
        tap(hasText("صورت‌جلسه تحویل ملک"))
        assertEquals(listOf(caseId to docId), opened)
    }

    @Test
    fun searchFindsADocumentByQueryAndTypeFilter() {
        val caseId = newCase("لیلا شریفی", "09357770012", "دعوای الزام به تنظیم سند")
        runBlocking {
            documents.createDocument(LegalDocumentDraft(caseId = caseId, title = "مبایعه‌نامه زمین ورامین", documentType = LegalDocumentType.CASE_EXHIBIT))
            documents.createDocument(LegalDocumentDraft(caseId = caseId, title = "ابلاغیه زمین ورامین", documentType = LegalDocumentType.NOTICE))
        }
        val vm = hub()
        val openedCases = mutableListOf<Long>()
        // The fourth callback records the case id when a result's case is opened.
        rule.setContent { DocumentSearchRoute(vm, {}, { _, _ -> }, { openedCases += it }, {}, {}, {}, {}) }
        rule.onNode(hasSetTextAction()).performTextInput("زمین ورامین")
        // Both titles contain the query, so two results are expected before filtering.
        rule.waitUntil(10_000) { rule.waitForIdle(); vm.state.value.results.size == 2 }
        find(hasText("مبایعه‌نامه زمین ورامین"))
        // The notice tab keeps the notice and hides the sale contract.
        tap(hasText(LegalDocumentType.NOTICE.titleFa))
        find(hasText("ابلاغیه زمین ورامین"))
        rule.onNodeWithText("مبایعه‌نامه زمین ورامین").assertDoesNotExist()
        // Opens the case of the one remaining result.
        tap(hasText("مشاهده پرونده"))
        assertEquals(listOf(caseId), openedCases)
    }

    @Test
    fun uploadAttachesTwoFilesToACaseAndRefusesAnEmptyOne() {
        val caseId = newCase("هومن یزدانی", "09357770013", "اعسار از هزینه دادرسی")
        // Writes size bytes of 'a' to a cache file and returns its file Uri; a size of 0 gives an
        // empty file.
        fun file(name: String, size: Int) = Uri.fromFile(File(context.cacheDir, name).apply { writeBytes(ByteArray(size) { 'a'.code.toByte() }) })
        // The queue order decides the rounds: a 2048-byte file, an empty file, then a 4096-byte
        // file.
        val picks = ArrayDeque(listOf(file("fish-hoghoogh.pdf", 2048), file("khali.pdf", 0), file("estesh-hadiye.pdf", 4096)))
        // The system picker answers each launch with the next prepared file.
        val picker = object : ActivityResultRegistryOwner {
            // Each launch is answered at once with the next queued Uri. removeFirst throws if
            // there are more launches than files.
            override val activityResultRegistry = object : ActivityResultRegistry() {
                override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                    dispatchResult(requestCode, picks.removeFirst())
                }
            }
        }
        val vm = DocumentUploadViewModel(GaltaTorServiceLocator.legalDocumentRepository(context), caseFile::addAttachment)
        // Counts the save callbacks, which the loop compares with the expected total.
        var saved = 0
        signIn(context, "09357770014", paid = true)
        try {
            rule.setContent {
                CompositionLocalProvider(LocalActivityResultRegistryOwner provides picker) {
                    DocumentUploadRoute(vm, caseId, null, "هومن یزدانی", "اعسار از هزینه دادرسی", "", "", {}, { saved++ }, {}, {}, {}, {}, {})
                }
            }
            // Titles line up with the queued files; the empty title marks the round with the empty
            // file.
            listOf("فیش حقوقی", "", "استشهادیه").forEachIndexed { i, title ->
                val before = vm.state.value.file
                tap(hasText("انتخاب فایل"))
                if (title.isEmpty()) {
                    // An empty pick yields an error dialog instead of a staged file. The dialog is
                    // dismissed and the round ends.
                    rule.waitUntil(10_000) { rule.waitForIdle(); vm.state.value.errorMessage != null }
                    rule.onNodeWithText("فایل انتخاب‌شده خالی است.").assertExists()
                    rule.onNodeWithText("متوجه شدم").performClick()
                    return@forEachIndexed
                }
                rule.waitUntil(10_000) { rule.waitForIdle(); vm.state.value.file.let { it != null && it != before } }
                find(hasSetTextAction() and hasText("شرح سند", substring = true))
                rule.onNode(hasSetTextAction() and hasText("شرح سند", substring = true)).performTextReplacement(title)
                tap(hasText("ثبت سند"))
                // Worked example: i = 0 expects 1 save and i = 2 expects 2; i = 1 returns before
                // this line.
                rule.waitUntil(10_000) { rule.waitForIdle(); saved == i / 2 + 1 }
            }
        } finally {
            signIn(context, "09357770015", paid = false)
        }
        // Reads straight from the store: only the two non-empty files were saved under their
        // titles.
        val titles = runBlocking { documents.observeDocumentsForCase(caseId).first() }.map { it.title }
        // Compared as sets, so the stored order does not matter.
        assertEquals(setOf("فیش حقوقی", "استشهادیه"), titles.toSet())
    }

    @Test
    fun aDocumentRefusedAfterItsFileWasAttachedKeepsOneAttachmentWhenSavedAgain() {
        val caseId = newCase("نگار صالحی", "09357770016", "مطالبه وجه چک")
        // Every launch receives this same 1024-byte file.
        val picked = Uri.fromFile(File(context.cacheDir, "chek.pdf").apply { writeBytes(ByteArray(1024) { 'c'.code.toByte() }) })
        val picker = object : ActivityResultRegistryOwner {
            override val activityResultRegistry = object : ActivityResultRegistry() {
                override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                    dispatchResult(requestCode, picked)
                }
            }
        }
        val vm = DocumentUploadViewModel(GaltaTorServiceLocator.legalDocumentRepository(context), caseFile::addAttachment)
        var saved = false
        signIn(context, "09357770017", paid = true)
        try {
            rule.setContent {
                CompositionLocalProvider(LocalActivityResultRegistryOwner provides picker) {
                    DocumentUploadRoute(vm, caseId, null, "نگار صالحی", "مطالبه وجه چک", "", "", {}, { saved = true }, {}, {}, {}, {}, {})
                }
            }
            tap(hasText("انتخاب فایل"))
            rule.waitUntil(10_000) { rule.waitForIdle(); vm.state.value.file != null }
            find(hasSetTextAction() and hasText("شرح سند", substring = true))
            rule.onNode(hasSetTextAction() and hasText("شرح سند", substring = true)).performTextReplacement("لاشه چک")
            // The attachment number field is found the same way, by its label text.
            find(hasSetTextAction() and hasText("شماره پیوست", substring = true))
            // The store refuses a number this long, after the file has become the case's attachment.
            rule.onNode(hasSetTextAction() and hasText("شماره پیوست", substring = true)).performTextReplacement("1".repeat(81))
            tap(hasText("ثبت سند"))
            // Waits for the error text itself to appear rather than for a state field.
            rule.waitUntil(10_000) { rule.onAllNodesWithText("شماره سند بیش از حد طولانی است.").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("متوجه شدم").performClick()
            // The field is found by its current 81-digit text, then shortened to two digits so the
            // second save passes.
            rule.onNode(hasSetTextAction() and hasText("1".repeat(81))).performTextReplacement("12")
            tap(hasText("ثبت سند"))
            rule.waitUntil(10_000) { rule.waitForIdle(); saved }
        } finally {
            signIn(context, "09357770015", paid = false)
        }
        // A fresh repository on the same database reads the case's attachments after both save
        // attempts.
        val attachments = runBlocking { CaseFileRepository(GaltaTorDatabase.getInstance(context).caseFileDao()).observeAttachmentsForCase(caseId).first() }
        // Two save attempts must still leave a single attachment for the file.
        assertEquals(1, attachments.size)
    }

    @Test
    fun aPhotoTakenWhileTheActivityWasRecreatedIsStaged() {
        val caseId = newCase("کامران افشار", "09357770018", "تخلیه عین مستأجره")
        // Stays -1 until the camera launcher fires.
        var cameraRequest = -1
        val camera = object : ActivityResultRegistryOwner {
            override val activityResultRegistry = object : ActivityResultRegistry() {
                override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                    // Writes 2048 bytes to the output Uri given as input and records the request
                    // code without sending a result; the result is sent later by hand.
                    context.contentResolver.openOutputStream(input as Uri)!!.use { it.write(ByteArray(2048) { 7 }) }
                    cameraRequest = requestCode
                }
            }
        }
        val vm = DocumentUploadViewModel(GaltaTorServiceLocator.legalDocumentRepository(context), caseFile::addAttachment)
        forgetFileProviderFolders()
        // The restoration tester wraps the rule. Content must be set through it so that
        // emulateSavedInstanceStateRestore can recreate the saved state.
        val restoration = StateRestorationTester(rule)
        restoration.setContent {
            CompositionLocalProvider(LocalActivityResultRegistryOwner provides camera) {
                DocumentUploadRoute(vm, caseId, null, "کامران افشار", "تخلیه عین مستأجره", "", "", {}, {}, {}, {}, {}, {}, {})
            }
        }
        tap(hasText("عکس با دوربین"))
        until { cameraRequest >= 0 }
        // The activity is recreated while the camera app is open, and the photo is taken after that.
        restoration.emulateSavedInstanceStateRestore()
        // The result carries the request code recorded before the restore, so the restored route
        // must still receive it and stage the photo.
        rule.runOnIdle { camera.activityResultRegistry.dispatchResult(cameraRequest, true) }
        // The test passes once the view model holds the photo as its file.
        until { vm.state.value.file != null }
    }

    /**
     * Same idle-then-check polling as the inline waits, with 20 s allowed.
     */
    private fun waitFor(condition: () -> Boolean) = rule.waitUntil(20_000) { rule.waitForIdle(); condition() }

    @Test
    fun anOcrExtractionIsReviewedAndItsApprovedFieldAppliedToTheCase() {
        val caseId = newCase("سیمین فرهادی", "09357770005", "اعتراض به قرار رد دعوا")
        // clientId is nullable on a case, hence the assertion.
        val clientId = caseFile.cases.value.first { it.id == caseId }.clientId!!
        val db = GaltaTorDatabase.getInstance(context)
        val jobId = runBlocking {
            // The attachment and its extraction job are inserted directly; the job asks for the
            // client_name field, and its id becomes jobId.
            val attachmentId = db.caseFileDao().insertAttachment(CaseAttachmentEntity(caseId = caseId, clientId = clientId, displayName = "ابلاغیه"))
            db.caseFileDao().insertExtractionJob(AttachmentExtractionJobEntity(attachmentId = attachmentId, caseId = caseId,
                requestedFieldsCsv = "client_name", consentVersion = "v1", redactionProfile = "STANDARD", userConsentAtEpochMillis = 1L))
        }
        // The review view model gets its own repository on the same database.
        val review = DocumentExtractionReviewViewModel(CaseFileRepository(db.caseFileDao(), reminderDao = db.legalReminderDao()))
        val apply = ApprovedExtractionApplyViewModel(GaltaTorServiceLocator.extractionApplyRepository(context))
        // Captured from composition so the test can navigate from runOnIdle.
        lateinit var nav: androidx.navigation.NavHostController
        rule.setContent {
            nav = rememberNavController()
            NavHost(nav, "review") {
                composable("review") { DocumentExtractionReviewRoute(review, {}) { nav.navigate("apply/$it") } }
                // The id argument is typed LongType, so it is read with getLong.
                composable("apply/{id}", listOf(navArgument("id") { type = NavType.LongType })) {
                    ApprovedExtractionApplyReviewRoute(apply, it.arguments!!.getLong("id"), {}, {})
                }
            }
        }
        // The OCR result comes in and the lawyer approves the client name. (The job list stays empty:
        // its query asks for review statuses the store does not write, so the job is opened directly.)
        review.seedDemoExtractionResult(jobId)
        // The job is loaded after the result is seeded, so its fields are present on load.
        review.loadJob(jobId)
        // The seeded result is expected to yield three fields.
        waitFor { review.fields.value.size == 3 }
        // tap clicks the first approval button, which belongs to the first field.
        tap(hasText("تأیید مقدار"))
        // The first field's decision title no longer matching the second's shows that its decision
        // changed.
        waitFor { review.fields.value.first().decisionTitle != review.fields.value[1].decisionTitle }
        rule.runOnIdle { nav.navigate("apply/$jobId") }
        // The review list leaves with the navigation's transition; the apply review's list is then the only one.
        waitFor { apply.state.value.draft?.fields?.isNotEmpty() == true && rule.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().size == 1 }
        // The name differs from the client's, so the replacement is confirmed before it is applied.
        // The client's name is chosen, and the reminder draft (which would need an action date) is left out.
        val ids = apply.state.value.draft!!.fields.map { it.candidateId }
        // Exactly one candidate may end with the client display-name suffix; single throws
        // otherwise.
        val client = ids.single { it.endsWith(":CLIENT:displayName") }
        // Toggles each candidate whose selection differs from the target. Example: ids [A, client,
        // B] with {A, client} selected toggles only A, leaving {client}.
        rule.runOnIdle { ids.filter { (it in apply.state.value.selectedCandidateIds) != (it == client) }.forEach(apply::toggleCandidate) }
        waitFor { apply.state.value.selectedCandidateIds == setOf(client) }
        // The contradicting-value confirmation must be checked before the apply button is tapped.
        tap(hasText("تأیید صریح جایگزینی مقدار متناقض"))
        tap(hasText("تغییر تأییدشده", substring = true))
        // Waits until applying stops and either a result or a message has appeared.
        waitFor { !apply.state.value.isApplying && (apply.state.value.result != null || apply.state.value.message != null) }
        // The failure message prints the whole apply state.
        assertEquals(apply.state.value.toString(), 1, apply.state.value.result?.appliedFieldCount)
        // The applied name has to reach the client row seen through the case view model's clients
        // flow.
        waitFor { caseFile.clients.value.any { it.id == clientId && it.displayName == "نمونه نام موکل" } }
    }
}
