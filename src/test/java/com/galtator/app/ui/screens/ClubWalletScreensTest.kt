/*
 * Robolectric Compose tests cover the deadline rule review, the SMS wallet, Legal Club points,
 * referral payouts and the subscription screen. Before each test, a GaltaTorBackendApi is built
 * against the URL returned by StandInBackendServer.start() and signed in with an OTP read back
 * from that server. Each test builds its view model or repository over this api or over the Room
 * database, sets one route as content, and then alternates UI actions with waits. Some waits check
 * screen text and others idle the UI and check view model state. Some server state, such as paid
 * top-ups or granted subscriptions, is set directly on StandInBackendServer.
 */
package com.galtator.app.ui.screens

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.work.testing.WorkManagerTestInitHelper
import com.galtator.app.data.club.LegalClubRepository
import com.galtator.app.di.GaltaTorServiceLocator
import com.galtator.app.data.billing.SubscriptionCreateBlockedException
import com.galtator.app.domain.club.LegalClubSnapshot
import com.galtator.app.domain.club.LegalClubSubscriptionPeriod
import com.galtator.app.domain.club.LegalClubSubscriptionTerm
import com.galtator.app.ui.viewmodel.SubscriptionViewModel
import com.galtator.app.ui.viewmodel.signIn
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import com.galtator.app.data.backend.AndroidBackendAuthDeviceProvider
import com.galtator.app.data.backend.AndroidKeystoreBackendSessionStore
import com.galtator.app.data.backend.BackendApiConfiguration
import com.galtator.app.data.backend.BackendDeadlineRuleRemoteDataSource
import com.galtator.app.data.backend.GaltaTorBackendApi
import com.galtator.app.data.backend.UrlConnectionBackendHttpTransport
import com.galtator.app.data.backend.BackendSmsWalletGateway
import com.galtator.app.data.deadline.DeadlineRuleRepository
import com.galtator.app.data.reminder.GaltaTorDatabase
import com.galtator.app.data.reminder.SmsWalletEntity
import com.galtator.app.data.reminder.SmsWalletTransactionEntity
import com.galtator.app.sms.AndroidSmsTopUpPendingStore
import com.galtator.app.sms.SmsWalletRepository
import com.galtator.app.ui.model.SmsTopUpPhase
import com.galtator.app.ui.viewmodel.SmsWalletViewModel
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.galtator.app.domain.backend.BackendResult
import com.galtator.app.ui.viewmodel.DeadlineRuleSyncReviewViewModel
import com.galtator.stubserver.StandInBackendServer
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Club, referral, SMS wallet, subscription and deadline rule screens through their view models and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ClubWalletScreensTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var api: GaltaTorBackendApi

    @Before
    fun signIn() {
        api = GaltaTorBackendApi(
            configuration = BackendApiConfiguration(StandInBackendServer.start(), "1.0.8"),
            transport = UrlConnectionBackendHttpTransport(context),
            sessionStore = AndroidKeystoreBackendSessionStore(context),
            authDeviceProvider = AndroidBackendAuthDeviceProvider(context, "1.0.8 (203)")::current,
        )
        runBlocking {
            // The cast throws if the OTP request fails, which aborts the test before any screen is
            // shown.
            val challenge = (api.requestSignInOtp("09127770011") as BackendResult.Success).value
            api.verifySignInOtp(challenge.challengeId, StandInBackendServer.sentCode("+989127770011")!!)
        }
    }

    /**
     * Passes once any node contains the text as a substring, and fails after 10_000 ms.
     */
    private fun waitFor(text: String) = rule.waitUntil(10_000) {
        rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    /** Waits for view model state; idling the main looper lets its coroutines resume. */
    private fun settle(done: () -> Boolean) = rule.waitUntil(10_000) { rule.waitForIdle(); done() }

    /**
     * onNode requires exactly one scrollable container on the screen, so this helper fails on
     * screens that have none or several.
     */
    private fun scrollToText(text: String) =
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text, substring = true))

    @Test
    fun deadlineRulesSyncAndTheChangeIsAppliedOnlyAfterReview() {
        val vm = DeadlineRuleSyncReviewViewModel(DeadlineRuleRepository(BackendDeadlineRuleRemoteDataSource(api)))
        rule.setContent { DeadlineRuleSyncReviewRoute(vm) {} }
        rule.onNodeWithText("بازبینی قواعد موعد").assertExists()
        scrollToText("بررسی به\u200cروزرسانی قواعد")
        rule.onNodeWithText("بررسی به\u200cروزرسانی قواعد").performClick()
        // The review text appears only after the rule check started by the click has returned from
        // the backend.
        waitFor("نسخه جدید آماده بازبینی است")
        scrollToText("تجدیدنظرخواهی")
        scrollToText("اعمال نسخه جدید")
        rule.onNodeWithText("اعمال نسخه جدید", substring = true).performClick()
        // Once the review is applied, no review is pending any more, and the version label from
        // StandInBackendServer can be found in the list.
        settle { !vm.uiState.value.hasPendingReview }
        scrollToText("stand-in-1")
    }

    @Test
    fun smsWalletShowsBalanceFiltersTransactionsAndATopUpComesBackUnpaid() {
        val db = GaltaTorDatabase.getInstance(context)
        runBlocking {
            // The stored balance of 1_200_000 matches the last transaction, where 1_250_000 less
            // 50_000 leaves 1_200_000.
            db.smsWalletDao().upsertWallet(SmsWalletEntity(workspaceId = "default_workspace", currentBalance = 1_200_000,
                reservedBalance = 0, lowBalanceThreshold = 50_000, lastSyncedAtEpochMillis = 1, updatedAtEpochMillis = 1))
            db.smsWalletDao().insertTransaction(SmsWalletTransactionEntity(type = "TOP_UP", amount = 1_250_000, balanceAfter = 1_250_000, description = "شارژ اولیه"))
            db.smsWalletDao().insertTransaction(SmsWalletTransactionEntity(type = "SMS_CAPTURE", amount = -50_000, balanceAfter = 1_200_000, description = "یادآوری جلسه"))
        }
        val pending = AndroidSmsTopUpPendingStore(context)
        val vm = SmsWalletViewModel(SmsWalletRepository(db.smsWalletDao(), BackendSmsWalletGateway(api), pendingStore = pending))
        rule.setContent { SmsWalletRoute(vm) {} }
        // The test expects the screen to show moneyFa of 120_000, a tenth of the stored balance,
        // followed by the currency word.
        waitFor("${moneyFa(120_000)} تومان")
        scrollToText("شارژ اولیه")
        // Selects the SMS filter; the top-up row must then be absent while the SMS charge is still
        // found.
        rule.onNodeWithText("پیامک").performClick()
        scrollToText("یادآوری جلسه")
        rule.onAllNodesWithText("شارژ اولیه").assertCountEquals(0)

        scrollToText("پرداخت امن")
        rule.onNodeWithText("پرداخت امن").performClick()
        // The route opens the gateway and hands back; returning unpaid leaves the top-up waiting.
        settle { vm.topUpState.value.phase == SmsTopUpPhase.PENDING }
        // Called directly from the test, as the activity would call it on coming back from the
        // payment page.
        vm.onReturnedFromPayment()
        settle { vm.topUpState.value.message?.contains("در انتظار تأیید") == true }
        scrollToText("در انتظار تأیید")
        // The unpaid top-up stays in the pending store and the stored balance is unchanged, so
        // nothing was credited.
        assertTrue(pending.load() != null)
        assertEquals(1_200_000L, runBlocking { db.smsWalletDao().getWallet("default_workspace")!!.currentBalance })
    }

    @Test
    fun legalClubAwardsOnlyOnceTheServerGrantsAPeriodAndReferralsShowTheCodeAndRefuseABadIban() {
        // Signs in again with a second number, and StandInBackendServer grants that number an
        // annual 365-day subscription.
        runBlocking {
            val challenge = (api.requestSignInOtp("09127770013") as BackendResult.Success).value
            api.verifySignInOtp(challenge.challengeId, StandInBackendServer.sentCode("+989127770013")!!)
        }
        StandInBackendServer.grantSubscription("+989127770013", "annual", days = 365)
        val club = LegalClubRepository(context)
        // Both values are Compose state, so assigning them later recomposes the content with a new
        // snapshot or switches to the referrals screen.
        var snapshot by mutableStateOf(LegalClubSnapshot())
        var screen by mutableStateOf("club")
        rule.setContent {
            if (screen == "club") LegalClubRoute(club, api, snapshot, {}, {}, {}, {}, {}, {})
            else ReferralRewardsScreen(api) {}
        }
        waitFor("باشگاه لگال")
        // Waits until the repository has received the server's subscription period, because points
        // are only awarded while a period is active.
        settle { club.state.value.activeSubscriptionPeriod != null }
        // The profile is completed after the period arrived: the new snapshot earns its points.
        snapshot = LegalClubSnapshot(profileComplete = true)
        waitFor("عضویت در Legal Club")
        rule.onNodeWithText("۱۵۰").assertExists()

        screen = "referrals"
        // The referral code is fetched from the api so the test can wait for the same code on
        // screen.
        val code = runBlocking { (api.fetchReferralSummary() as BackendResult.Success).value.code }
        waitFor(code)
        rule.onNodeWithText("موجودی قابل برداشت").assertExists()
        val field = rule.onNode(hasSetTextAction())
        // Clicks the first clickable node whose text contains SUBMIT_PREFIX, after scrolling it
        // into view.
        val submit = { rule.onAllNodes(hasClickAction() and hasText(SUBMIT_PREFIX, substring = true))[0].performScrollTo().performClick() }
        // This value has letters where digits are expected, and the screen must answer with its
        // invalid-number message.
        field.performScrollTo().performTextReplacement("IRAB12345678901234567890CD")
        submit()
        waitFor("شماره شبا معتبر نیست.")
        // IR followed by 24 digits is accepted, and the pending line then masks the number down to
        // its last four digits, 1234.
        field.performTextReplacement("IR123456789012345678901234")
        submit()
        waitFor("در انتظار بررسی IR••••1234")
        // After the request is pending, the second button with the same prefix must be disabled.
        rule.onAllNodes(hasClickAction() and hasText(SUBMIT_PREFIX, substring = true))[1].assertIsNotEnabled()
    }

    @Test
    fun unspentClubPointsLapseOnceThePeriodHasEnded() {
        // The repository reads the clock through the lambda, so later writes to this variable move
        // its time.
        var clock = 1_000L
        val club = LegalClubRepository(context) { clock }
        // The period runs from 0 to 2_000, so at clock 1_000 the sync below happens inside it.
        club.activateSubscriptionPeriod(LegalClubSubscriptionPeriod("p-ended", LegalClubSubscriptionTerm.TWELVE_MONTHS, 0, 2_000))
        club.syncAchievements(LegalClubSnapshot())
        // Moving the clock to the period's end makes the points that were not spent lapse on the
        // next load.
        clock = 2_000
        rule.setContent { LegalClubRoute(club, null, LegalClubSnapshot(profileComplete = true), {}, {}, {}, {}, {}, {}) }
        waitFor("انقضای امتیاز")
        // All 50 points end up expired and none remain available.
        assertEquals(0 to 50, club.state.value.let { it.availablePoints to it.expiredPoints })
    }

    @Test
    fun subscriptionScreenShowsTheUnpaidStateAndCreatingStaysBlocked() {
        // Only this test uses the service locator's subscription repository, so it sets up the
        // test WorkManager here.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        // Uses the signIn helper from the viewmodel package with paid = false, so the account has
        // no subscription.
        signIn(context, "09127770014", paid = false)
        val vm = SubscriptionViewModel(GaltaTorServiceLocator.subscriptionRepository(context))
        rule.setContent {
            val state by vm.state.collectAsState()
            SubscriptionScreen(onBack = {}, subscriptionState = state, onRefreshSubscription = vm::refresh)
        }
        rule.onNodeWithText("اشتراکی ثبت نشده است").assertExists()
        rule.onNodeWithText("تهیه اشتراک", substring = true).assertExists()
        // runCatching captures the exception thrown by requireCanCreate, so the test can check its
        // type.
        val gate = runCatching { runBlocking { GaltaTorServiceLocator.subscriptionCreateAccess(context).requireCanCreate() } }
        assertTrue(gate.exceptionOrNull() is SubscriptionCreateBlockedException)
    }

    /**
     * The prefix is kept as escapes and matched as a substring on both payout buttons.
     */
    private companion object {
        /** The payout form's two buttons begin with this word, as the given source spells it. */
        const val SUBMIT_PREFIX = "\u0428\u00ab\u0428\u0401\u0428\u04d8"
    }
}
