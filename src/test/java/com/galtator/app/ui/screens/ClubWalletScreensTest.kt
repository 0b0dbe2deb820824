package com.galtator.app.ui.screens

import android.content.Context
import androidx.activity.ComponentActivity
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
            val challenge = (api.requestSignInOtp("09127770011") as BackendResult.Success).value
            api.verifySignInOtp(challenge.challengeId, StandInBackendServer.sentCode("+989127770011")!!)
        }
    }

    private fun waitFor(text: String) = rule.waitUntil(10_000) {
        rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    /** Waits for view model state; idling the main looper lets its coroutines resume. */
    private fun settle(done: () -> Boolean) = rule.waitUntil(10_000) { rule.waitForIdle(); done() }

    private fun scrollToText(text: String) =
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text, substring = true))

    @Test
    fun deadlineRulesSyncAndTheChangeIsAppliedOnlyAfterReview() {
        val vm = DeadlineRuleSyncReviewViewModel(DeadlineRuleRepository(BackendDeadlineRuleRemoteDataSource(api)))
        rule.setContent { DeadlineRuleSyncReviewRoute(vm) {} }
        rule.onNodeWithText("بازبینی قواعد موعد").assertExists()
        scrollToText("بررسی به\u200cروزرسانی قواعد")
        rule.onNodeWithText("بررسی به\u200cروزرسانی قواعد").performClick()
        waitFor("نسخه جدید آماده بازبینی است")
        scrollToText("تجدیدنظرخواهی")
        scrollToText("اعمال نسخه جدید")
        rule.onNodeWithText("اعمال نسخه جدید", substring = true).performClick()
        settle { !vm.uiState.value.hasPendingReview }
        scrollToText("stand-in-1")
    }

    @Test
    fun smsWalletShowsBalanceFiltersTransactionsAndATopUpComesBackUnpaid() {
        val db = GaltaTorDatabase.getInstance(context)
        runBlocking {
            db.smsWalletDao().upsertWallet(SmsWalletEntity(workspaceId = "default_workspace", currentBalance = 1_200_000,
                reservedBalance = 0, lowBalanceThreshold = 50_000, lastSyncedAtEpochMillis = 1, updatedAtEpochMillis = 1))
            db.smsWalletDao().insertTransaction(SmsWalletTransactionEntity(type = "TOP_UP", amount = 1_250_000, balanceAfter = 1_250_000, description = "شارژ اولیه"))
            db.smsWalletDao().insertTransaction(SmsWalletTransactionEntity(type = "SMS_CAPTURE", amount = -50_000, balanceAfter = 1_200_000, description = "یادآوری جلسه"))
        }
        val pending = AndroidSmsTopUpPendingStore(context)
        val vm = SmsWalletViewModel(SmsWalletRepository(db.smsWalletDao(), BackendSmsWalletGateway(api), pendingStore = pending))
        rule.setContent { SmsWalletRoute(vm) {} }
        waitFor("${moneyFa(120_000)} تومان")
        scrollToText("شارژ اولیه")
        rule.onNodeWithText("پیامک").performClick()
        scrollToText("یادآوری جلسه")
        rule.onAllNodesWithText("شارژ اولیه").assertCountEquals(0)

        scrollToText("پرداخت امن")
        rule.onNodeWithText("پرداخت امن").performClick()
        // The route opens the gateway and hands back; returning unpaid leaves the top-up waiting.
        settle { vm.topUpState.value.phase == SmsTopUpPhase.PENDING }
        vm.onReturnedFromPayment()
        settle { vm.topUpState.value.message?.contains("در انتظار تأیید") == true }
        scrollToText("در انتظار تأیید")
        assertTrue(pending.load() != null)
        assertEquals(1_200_000L, runBlocking { db.smsWalletDao().getWallet("default_workspace")!!.currentBalance })
    }
}
