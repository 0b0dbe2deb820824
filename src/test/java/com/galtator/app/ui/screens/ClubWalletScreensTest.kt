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
import com.galtator.app.data.deadline.DeadlineRuleRepository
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
        rule.waitUntil(10_000) { !vm.uiState.value.hasPendingReview }
        scrollToText("stand-in-1")
    }
}
