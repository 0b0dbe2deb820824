/*
 * Robolectric Compose tests cover the client portal: recording and revoking consent, sending and
 * revoking invites, reviewing an uploaded document, and rendering the client-side portal. Clients
 * and cases are written straight to Room through lazily built repositories, and consent is either
 * given on screen or granted directly through ClientConsentRepository. For invite flows, the test
 * signs in against StandInBackendServer with an OTP that it reads back from the server. It then
 * builds a ClientPortalInviteViewModel from the locator's backend API and these repositories, and
 * drives the screen while polling the view model's state. StandInBackendServer must be started
 * before signing in, which the @Before method does.
 */
package com.galtator.app.ui.screens

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.galtator.app.data.backend.BackendSmsWalletGateway
import com.galtator.app.data.casefile.CaseFileRepository
import com.galtator.app.data.clientportal.ClientConsentRepository
import com.galtator.app.data.reminder.GaltaTorDatabase
import com.galtator.app.di.GaltaTorServiceLocator
import com.galtator.app.domain.backend.BackendResult
import com.galtator.app.domain.casefile.LegalCaseDraft
import com.galtator.app.domain.casefile.LegalClientDraft
import com.galtator.app.domain.clientportal.ClientPortalAttachmentSummary
import com.galtator.app.domain.clientportal.ClientPortalReminderSummary
import com.galtator.app.domain.clientportal.ClientPortalInvitePurpose
import com.galtator.app.domain.clientportal.ClientPortalInviteStatus
import com.galtator.app.domain.clientportal.ClientPortalRequestedDocument
import com.galtator.app.domain.media.ImageOptimizationMode
import com.galtator.app.ui.screens.clientportal.ClientConsentRoute
import com.galtator.app.ui.screens.clientportal.ClientPortalInviteRoute
import com.galtator.app.ui.screens.clientportal.SecureClientPortalScreen
import com.galtator.app.ui.viewmodel.CaseFileViewModel
import com.galtator.app.ui.viewmodel.ClientConsentViewModel
import com.galtator.app.ui.viewmodel.ClientPortalInviteViewModel
import com.galtator.app.ui.viewmodel.SecureClientPortalUiState
import com.galtator.stubserver.StandInBackendServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Client portal screens: consent and invites, through their view models and the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class ClientPortalScreensTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Built lazily so the database is opened only after the Robolectric application context exists
     * and only in tests that need it.
     */
    private val caseFiles by lazy { CaseFileRepository(GaltaTorDatabase.getInstance(context).caseFileDao()) }
    // Without the sync queue, so that these tests leave no consent evidence for the backend tests.
    private val consents by lazy { ClientConsentRepository(GaltaTorDatabase.getInstance(context).clientConsentDao()) }

    @Before
    fun start() {
        StandInBackendServer.start()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
    }

    /**
     * Scrolling is done in two ways: through a lazy container when one exists, and then with
     * performScrollTo on the node itself. The text is matched as a substring and only the first
     * match is clicked.
     */
    private fun scrollClick(text: String) {
        val lazy = rule.onAllNodes(hasScrollToNodeAction())
        // Screens without a lazy list have no node with a scroll-to-node action, so this step is
        // skipped instead of failing.
        if (lazy.fetchSemanticsNodes().isNotEmpty()) lazy.onFirst().performScrollToNode(hasText(text, substring = true))
        rule.onAllNodesWithText(text, substring = true).onFirst().performScrollTo().performClick()
    }

    /**
     * Checks the condition on the UI thread once the UI is idle, and loops until it holds. The
     * check throws IllegalStateException with "timed out" once 10 seconds have passed.
     */
    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (rule.runOnIdle { !condition() }) check(System.currentTimeMillis() < end) { "timed out" }
    }

    private fun shown(text: String) = rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    /**
     * Completes an OTP sign-in so that later backend calls carry a session; the cast fails the
     * test if the OTP request does not succeed.
     */
    private fun signIn(mobile: String) = runBlocking {
        val api = GaltaTorServiceLocator.backendApi(context)
        val challenge = (api.requestSignInOtp(mobile) as BackendResult.Success).value
        // StandInBackendServer keys sent codes by the international number, for example
        // "09121110021" drop(1) gives "9121110021", which becomes "+989121110021". The !! fails
        // the test if no code was recorded.
        api.verifySignInOtp(challenge.challengeId, StandInBackendServer.sentCode("+98" + mobile.drop(1))!!)
    }

    /**
     * Returns the client id and the case id as a pair, so tests can destructure either one; the
     * case title is built from the client name.
     */
    private fun newCase(name: String, mobile: String): Pair<Long, Long> = runBlocking {
        val clientId = caseFiles.createClient(LegalClientDraft(displayName = name, mobile = mobile))
        clientId to caseFiles.createCase(LegalCaseDraft(clientId = clientId, title = "دعوای $name"))
    }

    /**
     * The consent repository passed here is the one without the sync queue, so that consent
     * granted in these tests stays local.
     */
    private fun inviteViewModel() = ClientPortalInviteViewModel(
        GaltaTorServiceLocator.backendApi(context), context, caseFiles,
        GaltaTorServiceLocator.legalDocumentRepository(context), consents,
    )

    /** The invite screen for one preset client, which the test may switch. */
    private fun showInvite(vm: ClientPortalInviteViewModel, clientId: Long): androidx.compose.runtime.MutableLongState {
        // The chosen client is held in Compose state and returned, so a test can switch clients
        // later and the route recomposes with the new id.
        val chosen = mutableLongStateOf(clientId)
        val cases = CaseFileViewModel(caseFiles)
        rule.setContent {
            // Client and case lists are collected from a CaseFileViewModel over the same
            // repository, so rows seeded by the test reach the route's pickers.
            val clients by cases.clients.collectAsState()
            val caseList by cases.cases.collectAsState()
            ClientPortalInviteRoute(vm, {}, {}, {}, {}, clients, caseList, chosen.longValue)
        }
        // Waits for the view model's first load to finish, so that clicks do not land while it is
        // still busy.
        until { !vm.state.value.busy }
        return chosen
    }

    @Test
    fun consentIsRecordedAndRevokedOnTheConsentScreen() {
        val (clientId, _) = newCase("رضایت یک", "09357774002")
        val vm = ClientConsentViewModel(consents)
        rule.setContent { ClientConsentRoute(vm, clientId, "09357774002", "مسئول پرونده", {}, {}, {}) }
        scrollClick("ثبت رضایت حضوری")
        // Polls the view model rather than the UI, since the grant is written asynchronously; the
        // stored mobile must be the one passed to the route.
        until { vm.consent.value?.isActive == true }
        assertEquals("09357774002", vm.consent.value!!.mobileAtConsent)
        until { shown("درخواست امن مدارک") }
        scrollClick("لغو رضایت")
        until { vm.consent.value?.isActive == false }
        // The history holds one event per action, so the set of event types must contain exactly
        // the grant and the revoke.
        val events = runBlocking { consents.observeHistory(clientId).first() }
        assertEquals(setOf("GRANTED", "REVOKED"), events.map { it.eventType }.toSet())
    }

    @Test
    fun clientIsInvitedForACaseAndAClientWithoutMobileIsRefused() {
        signIn("09121110021")
        val (clientId, caseId) = newCase("پرتال یک", "09357774001")
        // An empty mobile gives this client no number, which is the refusal case checked first.
        val (bareId, _) = newCase("پرتال بی‌شماره", "")
        // Consent is granted straight in the repository, and only for the client with a mobile.
        runBlocking { consents.grantOrRenew(clientId, "IN_PERSON", "09357774001", "وکیل", "v1") }
        val vm = inviteViewModel()
        val chosen = showInvite(vm, bareId)
        until { shown("برای این موکل شماره همراه ثبت نشده است") }
        scrollClick("اوراق هویتی")
        scrollClick("ساخت و ارسال لینک امن")
        rule.waitForIdle()
        // After the UI is idle, no invite id has been recorded, which shows that the send for the
        // client without a mobile created no invite.
        assertNull(vm.state.value.lastInviteId)

        // The state is written inside runOnIdle so the change happens on the UI thread, and the
        // route recomposes for the consenting client before the next click.
        rule.runOnIdle { chosen.longValue = clientId }
        scrollClick("ساخت و ارسال لینک امن")
        // The invite is matched by the local case id, since it is created for the client's case
        // that was seeded above.
        until { vm.state.value.invites.any { it.localCaseId == caseId } }
        until { shown("لینک ارسال شده؛ در انتظار ورود موکل") }
    }

    @Test
    fun anInviteWhoseSmsFailedIsResentAndThenRevoked() {
        signIn("09121110022")
        val (clientId, _) = newCase("پرتال دو", "09357774003")
        runBlocking { consents.grantOrRenew(clientId, "IN_PERSON", "09357774003", "وکیل", "v1") }
        val vm = inviteViewModel()
        showInvite(vm, clientId)
        scrollClick("اوراق هویتی")
        scrollClick("ساخت و ارسال لینک امن")
        // The SMS wallet is empty, so the link's SMS is not sent until it is topped up.
        until { shown("پیامک ارسال نشد") }
        // Tops up the SMS wallet outside the UI: it creates an intent for 50_000, has
        // StandInBackendServer mark it paid, and then verifies it.
        runBlocking {
            val api = GaltaTorServiceLocator.backendApi(context)
            val workspace = api.currentSession()!!.workspaceId
            val intent = BackendSmsWalletGateway(api).createTopUpIntent(workspace, 50_000, "portal-topup")
            StandInBackendServer.markTopUpPaid(intent.intentId)
            // The last path segment of the payment URL is passed as the third argument of
            // verifySmsTopUpIntent; the !! fails the test if the intent has no URL.
            api.verifySmsTopUpIntent(workspace, intent.intentId, intent.paymentUrl!!.substringAfterLast('/'))
        }
        // Lets the view model finish any work started by the top-up before the resend is clicked.
        until { !vm.state.value.busy }
        scrollClick("ارسال مجدد")
        until { shown("پیامک ارسال شد") && !vm.state.value.busy }
        scrollClick("لغو لینک")
        // single fails unless the client has exactly one invite, which also shows that resending
        // did not create a second one.
        until { vm.state.value.invites.single { it.localClientId == clientId }.status == ClientPortalInviteStatus.REVOKED }
        assertEquals("لینک موکل لغو شد.", vm.state.value.message)
    }

    @Test
    fun aClientsUploadIsPreviewedAndRejected() {
        signIn("09121110023")
        val (clientId, caseId) = newCase("پرتال سه", "09357774005")
        runBlocking { consents.grantOrRenew(clientId, "IN_PERSON", "09357774005", "وکیل", "v1") }
        val vm = inviteViewModel()
        showInvite(vm, clientId)
        rule.runOnIdle {
            // The invite is sent through the view model directly, with one requested document and
            // the seeded client and case ids, instead of through the form.
            vm.sendInvite("پرتال سه", "09357774005", ClientPortalInvitePurpose.DOCUMENTS, listOf(ClientPortalRequestedDocument("اوراق هویتی")), clientId, caseId)
        }
        // The portal URL is needed to upload as the client, so the test waits until the view model
        // has it and is idle.
        until { vm.state.value.lastPortalUrl != null && !vm.state.value.busy }
        // Uploads 600 bytes whose values wrap every 256 indexes, for example index 300 becomes
        // 300.toByte() = 44, under a JPEG name and type.
        StandInBackendServer.uploadThroughPortal(vm.state.value.lastPortalUrl!!, "شناسنامه.jpg", "image/jpeg", ByteArray(600) { it.toByte() })
        // The upload happens on the server side only, so the view model is refreshed explicitly to
        // fetch it.
        rule.runOnIdle { vm.refresh() }
        until { shown("مشاهده امن مدرک") }
        scrollClick("مشاهده امن مدرک")
        until { vm.state.value.preview != null && !vm.state.value.busy }
        // Closes the preview without confirming it, so the rejection below starts from the list.
        rule.onNodeWithText("بستن بدون ثبت تأیید").performClick()
        scrollClick("رد مدرک")
        rule.onNodeWithText("ثبت رد مدرک").performClick()
        until { vm.state.value.message == "مدرک رد شد و در پرونده ثبت نخواهد شد." }
        until { shown("رد شده توسط وکیل؛ وارد پرونده نشده است") }
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    fun aReminderAndASharedFileWithTheSameIdBothShowInTheClientsPortal() {
        // Both summaries use 1 as their first value, which is the shared id that the test name
        // refers to.
        val state = SecureClientPortalUiState(
            loading = false,
            reminders = listOf(ClientPortalReminderSummary(1, 7, "جلسه رسیدگی", 0, "", "", "")),
            attachments = listOf(ClientPortalAttachmentSummary(1, 1, 7, "قرارداد.pdf", "", "application/pdf", null, 0, null)),
        )
        rule.setContent {
            // The screen is driven with fixed state and no-op callbacks, with no view model or
            // backend involved.
            SecureClientPortalScreen(state, 0L, false, false, ImageOptimizationMode.SMART_READING, {}, {}, {}, {}, {}, {}, {}, {}, {}, {})
        }
        rule.onNodeWithText("جلسه رسیدگی").assertExists()
        rule.onNodeWithText("قرارداد.pdf").assertExists()
    }
}
