package com.galtator.app.ui.screens

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.test.SemanticsMatcher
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
        AndroidKeyStoreStandIn.install()
        val db = GaltaTorDatabase.getInstance(context)
        caseFile = CaseFileViewModel(CaseFileRepository(db.caseFileDao(), reminderDao = db.legalReminderDao()))
    }

    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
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
}
