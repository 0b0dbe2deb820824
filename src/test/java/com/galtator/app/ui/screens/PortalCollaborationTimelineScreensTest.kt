package com.galtator.app.ui.screens

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.galtator.app.data.casefile.CaseFileRepository
import com.galtator.app.data.reminder.GaltaTorDatabase
import com.galtator.app.domain.casefile.LegalCaseDraft
import com.galtator.app.domain.casefile.LegalClientDraft
import com.galtator.app.di.GaltaTorServiceLocator
import com.galtator.app.domain.backend.BackendOperationType
import com.galtator.app.domain.backend.BackendResult
import com.galtator.app.domain.backend.BackendSyncCommand
import com.galtator.app.ui.screens.backend.BackendIntegrationRoute
import com.galtator.app.ui.screens.collaboration.CollaborationDashboardRoute
import com.galtator.app.ui.viewmodel.BackendIntegrationViewModel
import com.galtator.app.ui.viewmodel.CollaborationViewModel
import com.galtator.stubserver.StandInBackendServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Client portal, collaboration, case timeline and backend screens through their view models. */
@RunWith(RobolectricTestRunner::class)
class PortalCollaborationTimelineScreensTest {
    /**
     * Hosts each test's single setContent call and gives the node finders and runOnIdle used
     * throughout.
     */
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    /**
     * Same application context the service locator builds its singletons from, so the tests and
     * the screens share one database and API.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        // Must run before any API call, since signInPaid reads the OTP the server has recorded.
        StandInBackendServer.start()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
    }

    /**
     * Only the first scrollable container is searched, so a target inside a second scroll
     * container is not brought into view; after scrolling, the first node with exactly that text
     * is clicked.
     */
    private fun scrollClick(text: String) {
        rule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(text))
        rule.onAllNodesWithText(text).onFirst().performClick()
    }

    /** Room and the stand-in answer on their own threads and hand back on the main looper, which runOnIdle runs. */
    private fun until(condition: () -> Boolean) {
        // A fixed 10-second budget shared by all polls of one condition.
        val end = System.currentTimeMillis() + 10_000
        // Each pass evaluates the condition inside runOnIdle, which lets the main looper run
        // queued work first; once the deadline passes with the condition still false, check throws
        // IllegalStateException("timed out").
        while (rule.runOnIdle { !condition() }) check(System.currentTimeMillis() < end) { "timed out" }
    }

    /**
     * fetchSemanticsNodes returns an empty list on no match instead of failing, so this can be
     * polled; the text must match a node's whole text.
     */
    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** Signs in with the stand-in's OTP and pays, so that creating passes the subscription gate. */
    private fun signInPaid(mobile: String): String = runBlocking {
        val api = GaltaTorServiceLocator.backendApi(context)
        val challenge = (api.requestSignInOtp(mobile) as BackendResult.Success).value
        api.verifySignInOtp(challenge.challengeId, StandInBackendServer.sentCode("+98" + mobile.drop(1))!!)
        StandInBackendServer.grantSubscription("+98" + mobile.drop(1), "annual", days = 365)
        // Runs after the grant so its check sees the paid subscription; any failure here fails the
        // test before the screen is set up.
        GaltaTorServiceLocator.subscriptionCreateAccess(context).requireCanCreate()
        // Fails with a null-pointer exception if verification left no session; the workspace id
        // scopes the sync commands in the second test.
        api.currentSession()!!.workspaceId
    }

    private fun newCase(name: String, mobile: String): Long = runBlocking {
        // A repository built directly over the shared database singleton, not the locator's
        // instance.
        val cases = CaseFileRepository(GaltaTorDatabase.getInstance(context).caseFileDao())
        cases.createCase(LegalCaseDraft(clientId = cases.createClient(LegalClientDraft(displayName = name, mobile = mobile)), title = "دعوای $name"))
    }

    @Test
    fun collaboratorIsInvitedGrantedACaseAndAudited() {
        signInPaid("09121110001")
        // Gives the dashboard at least one case to grant, which the wait for a non-empty cases
        // list depends on.
        newCase("همکاری یک", "09357771001")
        val vm = CollaborationViewModel(GaltaTorServiceLocator.collaborationRepository(context))
        rule.setContent { CollaborationDashboardRoute(vm) {} }
        // Fields are found by their label text together with a set-text action, so plain text
        // nodes with the same words are not matched.
        rule.onNode(hasSetTextAction() and hasText("نام و نام خانوادگی")).performTextInput("سارا منشی")
        rule.onNode(hasSetTextAction() and hasText("شماره همراه یا ایمیل")).performTextInput("09121110002")
        scrollClick("ثبت پیش‌نویس دعوت")
        until { vm.state.value.message?.startsWith("دعوت عضو ثبت شد") == true }
        until { vm.state.value.cases.isNotEmpty() }
        // Excludes the text field, which still holds the typed name, so the scroll stops at the
        // member entry.
        rule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("سارا منشی") and hasSetTextAction().not())
        // Both the field and the entry match the name; the last match is taken as the member
        // entry.
        rule.onAllNodesWithText("سارا منشی").onLast().performClick()
        rule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("عضو انتخاب‌شده: سارا منشی"))
        scrollClick("ثبت Grant پیش‌فرض امن")
        until { vm.state.value.message?.startsWith("Grant امن پرونده") == true }
        // The granted case's card now offers to revoke the grant, which ends it.
        until { shown("لغو دسترسی پرونده") }
        scrollClick("لغو دسترسی پرونده")
        // Both the exact message and a zero granted-case count must hold at once.
        until { vm.state.value.message == "دسترسی پرونده لغو و Audit شد." && vm.state.value.grantedCaseCount == 0 }
        // The grant is audited and the audit list shows it at the bottom.
        until { vm.state.value.audit.isNotEmpty() }
        // Fails if the newest audit title is not among the scrollable's children.
        rule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(vm.state.value.audit.first().actionTitle))
    }

    @Test
    fun syncQueueRunsAndAConflictIsShownUntilResolved() {
        val api = GaltaTorServiceLocator.backendApi(context)
        val sync = GaltaTorServiceLocator.backendSyncRepository(context)
        val id = signInPaid("09121110003")
        // Operations other tests left queued would be counted in this run's summary.
        GaltaTorDatabase.getInstance(context).openHelper.writableDatabase.execSQL("delete from backend_sync_operations")
        runBlocking {
            sync.enqueue(BackendSyncCommand(id, BackendOperationType.GENERIC_MUTATION, "CLIENT_CONSENT_EVENT",
                endpointPath = "/v1/client-consents/events", httpMethod = "post", payloadJson = """{"note":"ok"}""", idempotencyKey = "sync-ok"))
            sync.enqueue(BackendSyncCommand(id, BackendOperationType.GENERIC_MUTATION, "EXTRACTION",
                endpointPath = "/v1/document-extractions", httpMethod = "post", payloadJson = """{"attachmentObjectKey":"none"}""", idempotencyKey = "sync-409"))
        }
        val vm = BackendIntegrationViewModel(api, sync)
        rule.setContent { BackendIntegrationRoute(vm, {}, {}) }
        until { shown("نشست Backend فعال است") }
        // Unlike scrollClick, this needs exactly one node with that text already composed.
        rule.onNodeWithText("اجرای صف هماهنگ‌سازی").performClick()
        // The summary must match these exact counts, which is why the queue was emptied first.
        until { shown("همگام‌سازی: 1 موفق، 0 در انتظار تلاش مجدد، 1 تعارض، 0 ناموفق قطعی.") }
        until { shown("تعارض‌های نیازمند بازبینی: 1") }
        runBlocking {
            // single() throws unless exactly one conflict is open, so it checks the count too.
            val conflict = sync.observeConflicts(id).first().single()
            sync.resolveConflict(conflict.id, "REJECTED", null, "بازبینی شد")
        }
        // The line disappears once the conflict flow no longer reports an open conflict.
        until { !shown("تعارض‌های نیازمند بازبینی: 1") }
    }
}
