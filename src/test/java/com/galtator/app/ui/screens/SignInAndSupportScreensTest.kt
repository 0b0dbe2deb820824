/*
 * Runs the sign-in, feedback and technical support screens through a real GaltaTorBackendApi
 * pointed at the server returned by StandInBackendServer.start(). signIn completes the OTP
 * exchange directly against the api, using the code the server recorded, so the feedback and
 * support tests start with a session. After the screens submit, the tests read the server's
 * received list, take the latest request to a given path and check fields in its JSON body.
 * Results arrive asynchronously, so waitForText and waitUntil poll for up to ten seconds before
 * any assertion.
 */
package com.galtator.app.ui.screens

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.galtator.app.data.backend.AndroidBackendAuthDeviceProvider
import com.galtator.app.data.backend.AndroidKeystoreBackendSessionStore
import com.galtator.app.data.backend.BackendApiConfiguration
import com.galtator.app.data.backend.GaltaTorBackendApi
import com.galtator.app.data.backend.UrlConnectionBackendHttpTransport
import com.galtator.app.data.feedback.FeedbackRepository
import com.galtator.app.data.support.DiagnosticBackendHttpTransport
import com.galtator.app.data.support.TechnicalSupportEventStore
import com.galtator.app.data.support.TechnicalSupportRepository
import com.galtator.app.domain.backend.BackendOtpAuthentication
import com.galtator.app.domain.backend.BackendResult
import com.galtator.app.ui.screens.feedback.FeedbackSuggestionsScreen
import com.galtator.app.ui.screens.feedback.FeedbackSurveyController
import com.galtator.app.ui.screens.feedback.syncPendingFeedback
import com.galtator.stubserver.StandInBackendServer
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class SignInAndSupportScreensTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * Built lazily because rule.activity exists only once the rule has started the activity, not
     * when the test class is constructed. The HTTP transport is wrapped in
     * DiagnosticBackendHttpTransport together with a TechnicalSupportEventStore.
     */
    private val api by lazy {
        val context = rule.activity.applicationContext
        GaltaTorBackendApi(
            configuration = BackendApiConfiguration(StandInBackendServer.start(), "1.0.8"),
            transport = DiagnosticBackendHttpTransport(UrlConnectionBackendHttpTransport(context), TechnicalSupportEventStore(context)),
            sessionStore = AndroidKeystoreBackendSessionStore(context),
            authDeviceProvider = AndroidBackendAuthDeviceProvider(context, "1.0.8 (203)")::current,
        )
    }

    /**
     * Polls for up to ten seconds until some node contains the text as a substring.
     */
    private fun waitForText(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /**
     * The cast to Success throws on any other result and fails the test. The server keys codes by
     * the number in +98 form, so a number written 09… drops its leading 0 and becomes +989…;
     * sentCode!! throws if no code was sent.
     */
    private fun signIn(mobile: String) = runBlocking {
        val challenge = (api.requestSignInOtp(mobile) as BackendResult.Success).value
        api.verifySignInOtp(challenge.challengeId, StandInBackendServer.sentCode("+98" + mobile.drop(1))!!)
    }

    @Test
    fun aMobileAndItsCodeSignInWhileAWrongCodeIsRefused() {
        var signedIn: BackendOtpAuthentication? = null
        rule.setContent { IdentityVerificationScreen(api, onBack = {}, onCompleted = { signedIn = it }) }
        rule.onNode(hasSetTextAction()).performTextInput("09121112233")
        rule.onNodeWithText("ارسال کد تأیید").performClick()
        // The prompt to enter the code appears once the challenge has been requested, and only
        // then does the field take the code.
        waitForText("را وارد کنید.")

        val code = rule.onNode(hasSetTextAction())
        // No button is tapped: entering the code is enough for the screen to check it.
        code.performTextInput("000000")
        waitForText("کد تأیید نادرست است.")
        assertNull(signedIn)

        // The number is the one typed above, written in +98 form to look up its code.
        code.performTextReplacement(StandInBackendServer.sentCode("+989121112233")!!)
        rule.waitUntil(10_000) { signedIn != null }
        // The workspace of the session handed to onCompleted must match the session the api now
        // holds.
        assertEquals(runBlocking { api.currentSession() }?.workspaceId, signedIn!!.session.workspaceId)
    }

    @Test
    fun aSuggestionIsQueuedAndSent() {
        // Signed in first so that the feedback sync runs with a session.
        signIn("09121112244")
        val repository = FeedbackRepository(rule.activity)
        val controller = FeedbackSurveyController(repository, "1.0.8")
        rule.setContent {
            // The scope comes from composition, so the launched sync runs in the screen's scope.
            val scope = androidx.compose.runtime.rememberCoroutineScope()
            // onSubmit queues the submission before it launches the sync, and the test then waits
            // for that queue to empty.
            FeedbackSuggestionsScreen(onBack = {}, onSubmit = { answers, contact ->
                repository.queueManualSubmission(controller.buildSubmission(answers, contact, "feedback_page"))
                scope.launch { syncPendingFeedback(repository, api) }
            })
        }
        rule.onNodeWithText("یک امکان جدید اضافه شود").performScrollTo().performClick()
        rule.onNodeWithText("ثبت پیشنهاد").performScrollTo().performClick()
        // The pending payload is null only after the sync has sent it.
        rule.waitUntil(10_000) { repository.getPendingPayload() == null }
        // received holds pairs of path and JSON body; last picks the newest request to the
        // feedback path.
        val sent = StandInBackendServer.received.last { it.first == "v1/feedback" }.second
        assertEquals("feedback_page", sent.getString("triggerReason"))
        assertEquals("یک امکان جدید اضافه شود", sent.getJSONArray("answers").getJSONObject(0).getString("value"))
    }

    @Test
    fun aTechnicalReportGetsItsSupportCode() {
        signIn("09121112255")
        val context = rule.activity.applicationContext
        val repository = TechnicalSupportRepository(context, api, TechnicalSupportEventStore(context))
        rule.setContent { TechnicalSupportScreen(repository, onBack = {}) }
        rule.onNodeWithText("ارسال گزارش فنی").performScrollTo().performClick()
        // Submitting before anything is typed must show the prompt to describe the problem.
        rule.onNodeWithText("شرح مشکل را بنویسید.").assertExists()
        rule.onNode(hasSetTextAction() and androidx.compose.ui.test.hasText("شرح مشکل")).performTextInput("همگام‌سازی متوقف می‌شود")
        rule.onNodeWithText("ارسال گزارش فنی").performScrollTo().performClick()
        // A support code starting with GT- shows the report was accepted and answered.
        waitForText("کد پیگیری: GT-")
        assertEquals("همگام‌سازی متوقف می‌شود", StandInBackendServer.received.last { it.first == "v1/support/diagnostics" }.second.getString("summary"))
    }
}
