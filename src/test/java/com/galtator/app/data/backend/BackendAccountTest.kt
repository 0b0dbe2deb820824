/*
 * Signs accounts in against StandInBackendServer, through the api that GaltaTorServiceLocator
 * builds, and drives the account features with each signed-in session. The tests cover: OTP
 * sign-in with token refresh and sign-out; an automatic refresh after a rejected access token;
 * offline refresh failures; feedback and support submissions; SMS wallet top-ups; the sync queue
 * with its orchestrator; and subscription gating. Most tests sign in with their own mobile number
 * so that server state does not mix between them. The server records every request it receives,
 * and the tests read those records to check what was sent.
 */
package com.galtator.app.data.backend

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.galtator.app.data.casefile.CaseFileRepository
import com.galtator.app.data.billing.SubscriptionCreateBlockedException
import com.galtator.app.data.feedback.FeedbackRepository
import com.galtator.app.data.feedback.FeedbackSubmission
import com.galtator.app.data.profile.LawyerProfile
import com.galtator.app.data.reminder.GaltaTorDatabase
import com.galtator.app.data.support.DiagnosticBackendHttpTransport
import com.galtator.app.data.support.TechnicalSupportCategory
import com.galtator.app.data.support.TechnicalSupportDraft
import com.galtator.app.data.support.TechnicalSupportEventStore
import com.galtator.app.data.support.TechnicalSupportPriority
import com.galtator.app.data.support.TechnicalSupportRepository
import com.galtator.app.di.GaltaTorServiceLocator
import com.galtator.app.domain.backend.BackendAccountState
import com.galtator.app.domain.backend.BackendAuthDevice
import com.galtator.app.domain.backend.BackendError
import com.galtator.app.domain.backend.BackendErrorCategory
import com.galtator.app.domain.billing.AppSubscriptionStatus
import com.galtator.app.domain.backend.BackendOperationType
import com.galtator.app.domain.backend.BackendResult
import com.galtator.app.domain.backend.BackendSession
import com.galtator.app.domain.backend.BackendSyncCommand
import com.galtator.app.sms.AndroidSmsTopUpPendingStore
import com.galtator.app.sms.SmsWalletRepository
import com.galtator.stubserver.StandInBackendServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class BackendAccountTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    /**
     * The server is started before the api is built. The let discards the server value and keeps
     * only the api.
     */
    private val api = StandInBackendServer.start().let { GaltaTorServiceLocator.backendApi(context) }

    /**
     * Each test starts with a test WorkManager installed for this context.
     */
    @Before
    fun workManager() = WorkManagerTestInitHelper.initializeTestWorkManager(context)

    /**
     * Requests a code, reads the code the server recorded, and verifies it. The server keys codes
     * by international number: a leading 0 is replaced by +98, so 09120000007 becomes
     * +989120000007.
     */
    private suspend fun signIn(mobile: String) {
        val challenge = (api.requestSignInOtp(mobile) as BackendResult.Success).value
        val code = StandInBackendServer.sentCode("+98" + mobile.drop(1))!!
        assertTrue(api.verifySignInOtp(challenge.challengeId, code) is BackendResult.Success)
    }

    @Test
    fun signInWithOtpRefreshesAndSignsOut() = runBlocking {
        // Signing out first makes sure that no session from an earlier test is present.
        api.signOut()
        val challenge = (api.requestSignInOtp("09121234567") as BackendResult.Success).value
        val wrong = api.verifySignInOtp(challenge.challengeId, "000000") as BackendResult.Failure
        assertEquals("OTP_INVALID", wrong.error.code)
        // A wrong code must not leave a partial session behind.
        assertNull(api.currentSession())

        // The access token issued by this verification lives for only 30 seconds.
        StandInBackendServer.accessTokenLifetimeMillis = 30_000
        val code = StandInBackendServer.sentCode("+989121234567")!!
        val signedIn = (api.verifySignInOtp(challenge.challengeId, code) as BackendResult.Success).value
        assertEquals(BackendAccountState.NEW, signedIn.accountState)
        // The normal lifetime is restored so that tokens issued later in this test and in other
        // tests are not short-lived.
        StandInBackendServer.accessTokenLifetimeMillis = 15 * 60_000L
        // The short-lived token needs a refresh before use, which rotates both tokens.
        val refreshed = api.restoreSession()!!
        assertNotEquals(signedIn.session.refreshToken, refreshed.refreshToken)
        // A refresh changes the tokens but keeps the same workspace.
        assertEquals(signedIn.session.workspaceId, refreshed.workspaceId)

        assertTrue(api.signOut() is BackendResult.Success)
        assertNull(api.currentSession())
        // With no session, an authenticated call fails with AUTH_REQUIRED instead of reaching the
        // server.
        val afterSignOut = api.fetchSubscriptionEntitlement() as BackendResult.Failure
        assertEquals("AUTH_REQUIRED", afterSignOut.error.code)
    }

    @Test
    fun aRejectedAccessTokenIsRefreshedAndTheCallRetried() = runBlocking {
        signIn("09120000007")
        val before = api.currentSession()!!
        // The stored access token is now rejected. The call below must refresh the token and retry
        // on its own to succeed.
        StandInBackendServer.revokeAccessTokens()
        assertTrue(api.fetchSubscriptionEntitlement() is BackendResult.Success)
        assertNotEquals(before.accessToken, api.currentSession()!!.accessToken)
    }

    @Test
    fun aRefreshThatFailsOfflineKeepsTheSessionAndIsRetryable() = runBlocking {
        // An expiry of 0 makes the token count as expired, so any call must refresh it first.
        var stored: BackendSession? = BackendSession(accessToken = "expired", refreshToken = "refresh", accessTokenExpiresAtEpochMillis = 0L,
            userId = "u1", workspaceId = "w1", memberId = null)
        // This api is built by hand with a transport that always returns a retryable network
        // failure. The session store is kept in the local variable above.
        val offline = GaltaTorBackendApi(
            BackendApiConfiguration("https://backend.invalid", "1.0.8"),
            object : BackendHttpTransport {
                override suspend fun execute(request: BackendHttpRequest) =
                    BackendResult.Failure(BackendError(BackendErrorCategory.NETWORK, "NETWORK_IO", "offline", retryable = true))
            },
            object : BackendSessionStore {
                override suspend fun load() = stored
                override suspend fun save(session: BackendSession) { stored = session }
                override suspend fun clear() { stored = null }
            },
            { BackendAuthDevice("device-1") },
        )
        // The refresh fails for lack of network, not for lack of authority.
        val failure = offline.fetchSubscriptionEntitlement() as BackendResult.Failure
        assertTrue(failure.error.retryable)
        assertNotEquals("AUTH_REQUIRED", failure.error.code)
        // Because the failure is retryable, the stored session is kept instead of being cleared.
        assertNotNull(offline.currentSession())
    }

    @Test
    fun queuedFeedbackIsSentAndLeavesTheQueue() = runBlocking {
        signIn("09120000001")
        val repository = FeedbackRepository(context)
        val submission = FeedbackSubmission(3, answers = mapOf("q1" to "5"), contactPermitted = false,
            appVersion = "1.0.8", submittedAtEpochMillis = 1L, triggerReason = "MANUAL")
        repository.queueManualSubmission(submission)

        // The queued payload is sent first and marked synced only after success. The queue is then
        // empty.
        assertTrue(api.submitFeedback(repository.getPendingPayload()!!) is BackendResult.Success)
        repository.markSynced()

        assertNull(repository.getPendingPayload())
        // received holds pairs of request path and JSON body. The last feedback request must carry
        // the id of the submission that was queued.
        val sent = StandInBackendServer.received.last { it.first == "v1/feedback" }.second
        assertEquals(submission.submissionId, sent.getString("submissionId"))
    }

    @Test
    fun technicalSupportReportIsFiledOnceWithinTheGuard() = runBlocking {
        signIn("09120000002")
        val repository = GaltaTorServiceLocator.technicalSupportRepository(context)
        val draft = TechnicalSupportDraft(TechnicalSupportCategory.values().first(), TechnicalSupportPriority.values().first(), "sync stalls")

        val receipt = (repository.submit(draft) as BackendResult.Success).value
        // The receipt code returned by the server must start with GT-.
        assertTrue(receipt.supportCode.startsWith("GT-"))
        val sent = StandInBackendServer.received.last { it.first == "v1/support/diagnostics" }.second
        assertEquals("sync stalls", sent.getString("summary"))
        // Submitting the same draft again is refused by the duplicate guard, and the server is not
        // asked again.
        val again = repository.submit(draft) as BackendResult.Failure
        assertEquals("SUPPORT_DUPLICATE_GUARD", again.error.code)
    }

    @Test
    fun smsTopUpStaysUnpaidUntilThePaymentIsConfirmed() = runBlocking {
        signIn("09120000003")
        val wallet = GaltaTorServiceLocator.smsWalletRepository(context)
        // A new account's wallet starts at zero rial.
        assertEquals(0L, wallet.fetchLiveBalance().currentBalanceRial)

        val intent = wallet.requestTopUpIntent("default_workspace", amountToman = 10_000)
        // 10,000 toman is 100,000 rial of credit. The payment asked is 110,000 rial, which is
        // 10,000 rial more than the credit.
        assertEquals(110_000L, intent.paymentAmountRial)
        // Until the server marks the intent paid, reconciling reports it as CREATED and adds
        // nothing to the balance.
        assertEquals("CREATED", wallet.reconcilePendingTopUp("default_workspace")!!.status)

        StandInBackendServer.markTopUpPaid(intent.intentId)
        assertEquals("PAID", wallet.reconcilePendingTopUp("default_workspace")!!.status)
        // Only the 100,000 rial of credit reaches the balance, not the full payment amount.
        assertEquals(100_000L, wallet.fetchLiveBalance().currentBalanceRial)
        // Once the intent is settled, no pending top-up remains to reconcile.
        assertNull(wallet.reconcilePendingTopUp("default_workspace"))
    }

    @Test
    fun queuedOperationIsSentOnceByTheOrchestratorWhileOnline() = runBlocking {
        signIn("09120000005")
        val workspaceId = api.currentSession()!!.workspaceId
        val db = GaltaTorDatabase.getInstance(context)
        val repository = BackendSyncRepository(
            db.backendSyncDao(),
            GaltaTorBackendOperationExecutor(api, db.caseFileDao(), CaseFileRepository(db.caseFileDao()), AndroidBackendPrivateFileReader(context)),
        )
        // The command is posted to the client-consent events endpoint with an idempotency key.
        val command = BackendSyncCommand(workspaceId, BackendOperationType.GENERIC_MUTATION, "CLIENT_CONSENT_EVENT",
            endpointPath = "/v1/client-consents/events", httpMethod = "post", payloadJson = """{"note":"queued"}""", idempotencyKey = "consent-q1")
        // Enqueueing the same command twice, with the same idempotency key, yields the same queue
        // id, so only one item is queued.
        assertEquals(repository.enqueue(command), repository.enqueue(command))

        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        // Gives the active network the internet capability, so the connectivity monitor reports
        // that the device is online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        // The orchestrator runs in the runBlocking scope, so it must be cancelled below or the
        // test would never return.
        val job = BackendSyncOrchestrator(AndroidBackendConnectivityMonitor(context), repository, api).start(this)
        // Waits up to ten seconds for the summary to show one success and nothing pending.
        withTimeout(10_000) { repository.observeSummary(workspaceId).first { it.succeeded == 1 && it.pending == 0 } }
        job.cancel()
        // The note was sent exactly once, even though the command was enqueued twice.
        assertEquals(1, StandInBackendServer.received.count { it.second.optString("note") == "queued" })

        // The profile goes out with the pending items, once for the same values.
        val profile = LawyerProfile(issuer = "BAR_ASSOCIATION", professionalGrade = "FIRST_GRADE")
        // The first sync sends the profile. The second sync, with unchanged values, sends nothing
        // and reports zero successes.
        assertEquals(1, repository.syncPending(context, profile).succeeded)
        assertEquals(0, repository.syncPending(context, profile).succeeded)
        assertEquals("FIRST_GRADE", StandInBackendServer.received.last { it.first == "v1/account/lawyer-license" }.second.getString("professionalGrade"))
    }

    @Test
    fun creatingIsBlockedUntilTheSubscriptionIsPaid() = runBlocking {
        signIn("09120000006")
        // As the app's graph does after a sign-in: the state cached from another account is replaced.
        GaltaTorServiceLocator.subscriptionRepository(context).refresh()
        val access = GaltaTorServiceLocator.subscriptionCreateAccess(context)
        // assertThrows takes a plain lambda, so the suspend call is wrapped in its own
        // runBlocking.
        assertThrows(SubscriptionCreateBlockedException::class.java) { runBlocking { access.requireCanCreate() } }
        assertEquals(AppSubscriptionStatus.NONE, GaltaTorServiceLocator.subscriptionRepository(context).state.value.subscription.status)

        StandInBackendServer.grantSubscription("+989120000006", "annual", days = 365)
        // After the grant, requireCanCreate returns normally and the cached state shows ACTIVE, so
        // the call also refreshes the state.
        access.requireCanCreate()
        assertEquals(AppSubscriptionStatus.ACTIVE, GaltaTorServiceLocator.subscriptionRepository(context).state.value.subscription.status)
    }
}
