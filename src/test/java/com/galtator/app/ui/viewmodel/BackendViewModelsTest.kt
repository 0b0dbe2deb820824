/*
 * Builds one GaltaTorBackendApi per test against StandInBackendServer and signs it in through the
 * OTP flow. It then drives the client portal, sync queue, deadline rule and SMS wallet view models
 * on the shared Room database. The server's sentCode, received and markTopUpPaid members let the
 * tests read what reached the server, and let them move server state forward between view model
 * steps. Every view model here shares the one api and its signed-in session, so the order of calls
 * in each test is the order the server sees.
 */
package com.galtator.app.ui.viewmodel

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.galtator.app.data.backend.AndroidBackendAuthDeviceProvider
import com.galtator.app.data.backend.AndroidBackendPrivateFileReader
import com.galtator.app.data.backend.BackendDeadlineRuleRemoteDataSource
import com.galtator.app.data.backend.BackendSmsWalletGateway
import com.galtator.app.data.backend.BackendSyncRepository
import com.galtator.app.data.backend.GaltaTorBackendOperationExecutor
import com.galtator.app.data.backend.AndroidKeystoreBackendSessionStore
import com.galtator.app.data.backend.BackendApiConfiguration
import com.galtator.app.data.backend.GaltaTorBackendApi
import com.galtator.app.data.backend.UrlConnectionBackendHttpTransport
import com.galtator.app.data.casefile.CaseFileRepository
import com.galtator.app.data.casefile.LegalDocumentRepository
import com.galtator.app.data.clientportal.ClientConsentRepository
import com.galtator.app.data.deadline.DeadlineRuleRepository
import com.galtator.app.data.reminder.GaltaTorDatabase
import com.galtator.app.domain.backend.BackendResult
import com.galtator.app.domain.casefile.LegalClientDraft
import com.galtator.app.domain.clientportal.ClientPortalInvitePurpose
import com.galtator.app.domain.clientportal.ClientPortalInviteStatus
import com.galtator.app.sms.AndroidSmsTopUpPendingStore
import com.galtator.app.sms.SmsWalletRepository
import com.galtator.app.ui.model.SmsTopUpPhase
import com.galtator.stubserver.StandInBackendServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** View models whose jobs call the backend, against the stand-in server and the real Room database. */
@RunWith(RobolectricTestRunner::class)
class BackendViewModelsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var api: GaltaTorBackendApi
    private lateinit var db: GaltaTorDatabase

    @Before
    fun signIn() {
        setSingleThreadMain()
        // The api is assembled by hand from the server's start address and a keystore session
        // store. This is why the sign-in below applies to every view model given this api.
        api = GaltaTorBackendApi(
            configuration = BackendApiConfiguration(StandInBackendServer.start(), "1.0.8"),
            transport = UrlConnectionBackendHttpTransport(context),
            sessionStore = AndroidKeystoreBackendSessionStore(context),
            authDeviceProvider = AndroidBackendAuthDeviceProvider(context, "1.0.8 (203)")::current,
        )
        db = GaltaTorDatabase.getInstance(context)
        runBlocking {
            // The cast fails the test if the OTP request does not succeed. The code the server
            // recorded for the +98 form of the same mobile is then read back to verify the
            // challenge.
            val challenge = (api.requestSignInOtp("09127770001") as BackendResult.Success).value
            api.verifySignInOtp(challenge.challengeId, StandInBackendServer.sentCode("+989127770001")!!)
        }
    }

    @After
    fun resetMain() = resetSingleThreadMain()

    @Test
    fun clientPortalInviteIsSentListedAndRevoked() {
        val vm = ClientPortalInviteViewModel(api, context, CaseFileRepository(db.caseFileDao()),
            LegalDocumentRepository(db.legalDocumentDao()), ClientConsentRepository(db.clientConsentDao()))
        vm.sendInvite("پریسا مرادی", "09127770002", ClientPortalInvitePurpose.CONSENT, emptyList())
        // sendInvite returns before the backend call ends, so the test waits both for busy to
        // clear and for the invite to be listed.
        val sent = vm.state.await { s -> !s.busy && s.invites.any { it.clientDisplayName == "پریسا مرادی" } }
        assertTrue(sent.lastPortalUrl!!.startsWith("https://"))
        val invite = sent.invites.first { it.clientDisplayName == "پریسا مرادی" }
        // lastPortalUrl and lastInviteId come from the same send, so the id must match the invite
        // that was listed.
        assertEquals(invite.inviteId, sent.lastInviteId)

        vm.revoke(invite.inviteId)
        // Revoking changes the invite's listed status and keeps the invite itself, which is why
        // first can still find it.
        vm.state.await { s -> !s.busy && s.invites.first { it.inviteId == invite.inviteId }.status == ClientPortalInviteStatus.REVOKED }
    }

    @Test
    fun backendIntegrationShowsTheQueueAndSendsIt() {
        val caseFiles = CaseFileRepository(db.caseFileDao())
        // The executor performs queued operations through api and reads case rows and private
        // files, so this one repository can both report the queue and send it.
        val sync = BackendSyncRepository(db.backendSyncDao(),
            GaltaTorBackendOperationExecutor(api, db.caseFileDao(), caseFiles, AndroidBackendPrivateFileReader(context)))
        runBlocking {
            val clientId = caseFiles.createClient(LegalClientDraft(displayName = "حمید یزدانی", mobile = "09127770003"))
            // Consent evidence is queued for the signed-in workspace.
            ClientConsentRepository(db.clientConsentDao(), api, sync).grantOrRenew(clientId, "IN_PERSON", "09127770003", "وکیل", "v1")
        }
        val vm = BackendIntegrationViewModel(api, sync)
        // A pending count above zero shows the consent event was queued. authenticated shows the
        // view model sees the session before the queue is processed.
        vm.state.await { it.authenticated && it.summary.pending > 0 }
        vm.processQueue()
        val done = vm.state.await { !it.busy && it.summary.succeeded > 0 }
        // After a successful run nothing is left pending, and the server has logged a call to the
        // consent events path.
        assertEquals(0, done.summary.pending)
        assertTrue(StandInBackendServer.received.any { it.first == "v1/client-consents/events" })
    }

    @Test
    fun deadlineRuleReviewPreviewsTheServersCatalogAndAppliesItOnlyWhenAsked() {
        val vm = DeadlineRuleSyncReviewViewModel(DeadlineRuleRepository(BackendDeadlineRuleRemoteDataSource(api)))
        val before = vm.uiState.value.activeCatalogVersion
        vm.previewSync()
        val review = vm.uiState.await { it.hasPendingReview }
        // Previewing leaves the active catalog version unchanged. Only applyPendingReview switches
        // it to the server's version.
        assertEquals(before, review.activeCatalogVersion)
        vm.applyPendingReview()
        assertEquals("stand-in-1", vm.uiState.await { !it.hasPendingReview }.activeCatalogVersion)
    }

    @Test
    fun smsWalletIsToppedUpOnlyOnceThePaymentIsConfirmed() {
        val pending = AndroidSmsTopUpPendingStore(context)
        // Another test may have left a balance in this device's wallet.
        val before = runBlocking { db.smsWalletDao().getWallet("default_workspace")?.currentBalance ?: 0L }
        val vm = SmsWalletViewModel(SmsWalletRepository(db.smsWalletDao(), BackendSmsWalletGateway(api), pendingStore = pending))
        // requestTopUp reaches REDIRECTING with a payment URL before anything is paid.
        vm.requestTopUp(50_000)
        assertTrue(vm.topUpState.await { it.phase == SmsTopUpPhase.REDIRECTING }.paymentUrl!!.startsWith("https://"))
        // Records that the payment page was opened, so the later returns are handled as returns
        // from payment.
        vm.paymentUrlOpened(success = true)
        // Returning unpaid leaves the top-up waiting for the server and the balance untouched.
        onMain { vm.onReturnedFromPayment() }
        vm.topUpState.await { it.message?.contains("در انتظار تأیید") == true }
        assertEquals(before, runBlocking { db.smsWalletDao().getWallet("default_workspace")?.currentBalance ?: 0L })
        // The pending store keeps the intent id of the open top-up. Marking that intent paid on
        // the server is what the next return finds.
        StandInBackendServer.markTopUpPaid(pending.load()!!.intentId)
        // As on a device, the return arrives on the main thread, after the last check has finished.
        onMain { vm.onReturnedFromPayment() }
        vm.topUpState.await { it.phase == SmsTopUpPhase.SUCCEEDED }
        // The balance is credited only after the server confirms the intent as paid.
        vm.wallet.await { it.balanceToman == 50_000L }
    }
}
