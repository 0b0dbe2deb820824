package com.galtator.app.ui.screens

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import androidx.test.core.app.ApplicationProvider
import com.galtator.app.data.backend.BackendResult
import com.galtator.app.di.GaltaTorServiceLocator
import com.galtator.app.ui.viewmodel.BaseProductivityViewModel
import com.galtator.app.ui.viewmodel.CaseFileViewModel
import com.galtator.app.ui.viewmodel.CaseOverviewViewModel
import com.galtator.app.ui.viewmodel.ReminderListViewModel
import com.galtator.stubserver.StandInBackendServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CaseFileScreensTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var caseFile: CaseFileViewModel
    private lateinit var reminders: ReminderListViewModel
    private lateinit var productivity: BaseProductivityViewModel
    private lateinit var nav: NavHostController

    /** Signs in on the stand-in backend; its billing grants the subscription that creating needs. */
    @Before
    fun signInWithSubscription() = runBlocking {
        StandInBackendServer.start()
        val mobile = "09120000081"
        val api = GaltaTorServiceLocator.backendApi(context)
        val challenge = (api.requestSignInOtp(mobile) as BackendResult.Success).value
        api.verifySignInOtp(challenge.challengeId, StandInBackendServer.sentCode("+989120000081")!!)
        StandInBackendServer.grantSubscription("+989120000081", "pro", 30)
        GaltaTorServiceLocator.subscriptionRepository(context).refresh()
        caseFile = CaseFileViewModel(GaltaTorServiceLocator.caseFileRepository(context))
        reminders = ReminderListViewModel(GaltaTorServiceLocator.reminderRepository(context))
        productivity = BaseProductivityViewModel(GaltaTorServiceLocator.baseProductivityRepository(context))
    }

    private fun showRoutes(start: String) = rule.setContent {
        nav = rememberNavController()
        val id = listOf(navArgument("id") { type = NavType.LongType })
        NavHost(nav, start) {
            composable("home_dashboard") { HomeDashboardScreen(context, reminders, caseFile, productivity, com.galtator.app.ui.screens.feedback.FeedbackSurveyController(context), nav, 1L, com.galtator.app.data.profile.LawyerProfile(), com.galtator.app.data.billing.SubscriptionState(), false, {}, {}, {}) }
            composable("clients") { ClientsScreen(caseFile, nav) }
            composable("new_client") { NewClientScreen(caseFile, nav, null, true) {} }
            composable("client_detail/{id}", id) { ClientDetailScreen(caseFile, reminders, it.arguments!!.getLong("id"), nav) }
            composable("client_edit/{id}", id) { ClientEditScreen(caseFile, it.arguments!!.getLong("id"), nav) }
            composable("client_related_cases/{id}", id) { ClientRelatedCasesScreen(caseFile, it.arguments!!.getLong("id"), nav) }
            composable("client_new_case/{id}", id) { NewCaseScreen(caseFile, nav, it.arguments!!.getLong("id"), null, true) {} }
            composable("case_edit/{id}", id) { CaseEditScreen(caseFile, it.arguments!!.getLong("id"), nav) }
            composable("case_file_detail/{id}", id) {
                CaseFileDetailScreen(caseFile, CaseOverviewViewModel(GaltaTorServiceLocator.legalDocumentRepository(context), GaltaTorServiceLocator.reminderRepository(context)), productivity, it.arguments!!.getLong("id"), nav)
            }
            composable("case_actions/{id}", id) { CaseActionsScreen(caseFile, productivity, it.arguments!!.getLong("id"), nav) }
            composable("case_finance/{id}", id) { CaseFinanceScreen(caseFile, productivity, it.arguments!!.getLong("id"), nav) }
            composable("global_search") { GlobalSearchScreen(caseFile, reminders, nav) }
        }
    }

    private fun field(label: String) = rule.onNode(hasSetTextAction() and hasText(label))
    private fun click(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()
    private fun go(route: String) = rule.runOnIdle { nav.navigate(route) }
    private fun until(condition: () -> Boolean) = rule.waitUntil(5_000) { condition() }

    private fun addClient(name: String, mobile: String) {
        go("new_client")
        field("نام و نام خانوادگی *").performTextInput(name)
        field("شماره همراه *").performTextInput(mobile)
        click("ثبت موکل")
    }

    @Test
    fun clientsAreAddedRefusedEditedOpenedAndDeleted() {
        showRoutes("clients")
        go("new_client")
        field("شماره همراه *").performTextInput("09121110001")
        click("ثبت موکل")
        rule.onNodeWithText("نام و نام خانوادگی الزامی است.").assertExists()
        field("نام و نام خانوادگی *").performTextInput("رضا کریمی")
        click("ثبت موکل")
        addClient("مینا احمدی", "09121110002")
        until { caseFile.clients.value.size == 2 }
        rule.onNodeWithText("مینا احمدی").assertExists()

        val mina = caseFile.clients.value.first { it.displayName == "مینا احمدی" }.id
        go("client_edit/$mina")
        field("نام و نام خانوادگی *").performTextReplacement("مینا احمدی‌فر")
        click("ذخیره تغییرات")
        until { caseFile.clients.value.any { it.displayName == "مینا احمدی‌فر" } }

        go("client_detail/$mina")
        rule.onNodeWithText("مینا احمدی‌فر").assertExists()
        click("همه")
        rule.onNodeWithText("0 پرونده مستقیماً به این موکل متصل است.").assertExists()
        rule.runOnIdle { nav.popBackStack() }
        click("حذف موکل")
        click("حذف")
        until { caseFile.clients.value.size == 1 }
        assertEquals("رضا کریمی", caseFile.clients.value.single().displayName)
    }

    @Test
    fun aCaseIsAddedForAClientEditedOpenedAndWorkedOn() {
        showRoutes("clients")
        addClient("رضا کریمی", "09121110003")
        until { caseFile.clients.value.size == 1 }
        go("client_new_case/${caseFile.clients.value.single().id}")
        click("حقوقی")
        field("موضوع پرونده *").performTextInput("مطالبه وجه")
        field("شماره بایگانی پرونده *").performTextInput("1201")
        click("ثبت پرونده")
        until { caseFile.cases.value.size == 1 }
        val case = caseFile.cases.value.single()
        assertEquals(caseFile.clients.value.single().id, case.clientId)

        go("case_edit/${case.id}")
        field("موضوع پرونده *").performTextReplacement("مطالبه وجه چک")
        click("ذخیره تغییرات")
        until { caseFile.cases.value.single().title == "مطالبه وجه چک" }

        go("case_file_detail/${case.id}")
        rule.onNodeWithText("مطالبه وجه چک").assertExists()
        click("اقدامات پرونده")
        field("عنوان اقدام جدید").performTextInput("تنظیم دادخواست")
        click("افزودن اقدام")
        until { productivity.caseActions.value.size == 1 }
        click("انجام شد")
        until { productivity.caseActions.value.single().status == "DONE" }

        go("case_finance/${case.id}")
        click("ثبت دریافتی")
        field("شرح").performTextInput("پیش‌پرداخت")
        field("مبلغ (ریال)").performTextInput("5000000")
        click("ثبت")
        until { productivity.financeTransactions.value.size == 1 }
        rule.onNodeWithText("پیش‌پرداخت").assertExists()
    }

    @Test
    fun globalSearchFindsAClientAndACase() {
        showRoutes("clients")
        addClient("رضا کریمی", "09121110004")
        until { caseFile.clients.value.size == 1 }
        go("client_new_case/${caseFile.clients.value.single().id}")
        click("کیفری")
        field("موضوع پرونده *").performTextInput("خیانت در امانت")
        field("شماره بایگانی پرونده *").performTextInput("77")
        click("ثبت پرونده")
        until { caseFile.cases.value.size == 1 }

        go("global_search")
        rule.onNode(hasSetTextAction()).performTextInput("کریمی")
        rule.onNodeWithText("رضا کریمی").assertExists()
        rule.onNodeWithText("خیانت در امانت").assertExists()
        click("خیانت در امانت")
        rule.runOnIdle { assertEquals("case_file_detail/{id}", nav.currentDestination?.route) }
    }
}
