/*
 * End-to-end Compose tests for the client, case, workbench and search screens. They run inside one
 * NavHost, built by showRoutes, in which every route shares the same view models. Each test first
 * signs in a paid account, because creating items needs a subscription, and afterwards signs in an
 * unpaid one so later tests start unpaid. Room writes finish on background threads, so after each
 * action until waits for view-model state and the current route on the idle main thread. Tests
 * jump to routes with go, but they add clients and cases through the real forms, so validation and
 * saving take the app's own paths.
 */
package com.galtator.app.ui.screens

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.galtator.app.data.billing.SubscriptionState
import com.galtator.app.data.casefile.CaseFileRepository
import com.galtator.app.data.reminder.GaltaTorDatabase
import com.galtator.app.data.profile.LawyerProfile
import com.galtator.app.di.GaltaTorServiceLocator
import com.galtator.app.ui.model.ReminderListItemUi
import com.galtator.app.ui.screens.feedback.rememberFeedbackSurveyController
import com.galtator.app.ui.viewmodel.BaseProductivityViewModel
import com.galtator.app.ui.viewmodel.CaseFileViewModel
import com.galtator.app.ui.viewmodel.CaseOverviewViewModel
import com.galtator.app.ui.viewmodel.ReminderListViewModel
import com.galtator.app.ui.viewmodel.signIn
import org.junit.After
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
    /**
     * nav is set only when showRoutes composes, so go and until must run after showRoutes.
     */
    private lateinit var nav: NavHostController

    /** Creating needs a paid subscription: only the stand-in's billing, called here, grants one. */
    @Before
    fun signInPaid() {
        // The test WorkManager is started first, so any WorkManager use by the repositories finds
        // it.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        signIn(context, "09358880000", paid = true)
        val db = GaltaTorDatabase.getInstance(context)
        // The case-file repository is built directly over the shared database, while the reminder
        // and productivity repositories come from the service locator.
        caseFile = CaseFileViewModel(CaseFileRepository(db.caseFileDao(), reminderDao = db.legalReminderDao()))
        reminders = ReminderListViewModel(GaltaTorServiceLocator.reminderRepository(context))
        productivity = BaseProductivityViewModel(GaltaTorServiceLocator.baseProductivityRepository(context))
    }

    @After
    fun leaveUnpaid() {
        signIn(context, "09358880009", paid = false)
    }

    /**
     * Registers every route the tests visit, each reading its Long id argument. start picks the
     * first screen.
     */
    private fun showRoutes(start: String) = rule.setContent {
        nav = rememberNavController()
        val id = listOf(navArgument("id") { type = NavType.LongType })
        NavHost(nav, start) {
            composable("clients") { ClientsScreen(caseFile, nav) }
            composable("new_client") { NewClientScreen(caseFile, nav, null, true) {} }
            composable("client_detail/{id}", id) { ClientDetailScreen(caseFile, reminders, it.arguments!!.getLong("id"), nav) }
            composable("client_edit/{id}", id) { ClientEditScreen(caseFile, it.arguments!!.getLong("id"), nav) }
            composable("client_related_cases/{id}", id) { ClientRelatedCasesScreen(caseFile, it.arguments!!.getLong("id"), nav) }
            composable("client_new_case/{id}", id) { NewCaseScreen(caseFile, nav, it.arguments!!.getLong("id"), null, true) {} }
            composable("case_edit/{id}", id) { CaseEditScreen(caseFile, it.arguments!!.getLong("id"), nav) }
            composable("case_file_detail/{id}", id) {
                val overview = CaseOverviewViewModel(GaltaTorServiceLocator.legalDocumentRepository(context), GaltaTorServiceLocator.reminderRepository(context))
                CaseFileDetailScreen(caseFile, overview, productivity, it.arguments!!.getLong("id"), nav)
            }
            composable("case_actions/{id}", id) { CaseActionsScreen(caseFile, productivity, it.arguments!!.getLong("id"), nav) }
            composable("case_finance/{id}", id) { CaseFinanceScreen(caseFile, productivity, it.arguments!!.getLong("id"), nav) }
            composable("global_search") { GlobalSearchScreen(caseFile, reminders, nav) }
            composable("home_dashboard") {
                // The dashboard gets user id 1, an empty profile and a default subscription state.
                // Only the first element of the feedback controller pair is used.
                HomeDashboardScreen(context, reminders, caseFile, productivity, rememberFeedbackSurveyController("1.0.8").first, nav, 1L, LawyerProfile(), SubscriptionState(), false, {}, {}, {})
            }
        }
    }

    /**
     * Matches the editable node whose text includes the label, so static text with the same
     * wording is not picked.
     */
    private fun field(label: String) = rule.onNode(hasSetTextAction() and hasText(label))
    /**
     * The node is scrolled into view before the click, because form buttons may lie below the
     * visible area.
     */
    private fun click(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()
    /**
     * In a lazy list, an item must be scrolled into composition before it can be found by its
     * text.
     */
    private fun clickInList(text: String) {
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text))
        rule.onNodeWithText(text).performClick()
    }
    /**
     * runOnIdle performs the navigation on the main thread once pending compositions settle.
     */
    private fun go(route: String) = rule.runOnIdle { nav.navigate(route) }
    /** Room answers on its own threads and hands back on the main looper, which waitForIdle runs. */
    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // The condition is read inside runOnIdle, on the main thread after idling, so Room results
        // handed back there are visible. On a timeout the message shows the clients, the last
        // error and the route, to show where it stalled.
        while (rule.runOnIdle { !condition() }) {
            check(System.currentTimeMillis() < end) { "timed out: ${caseFile.clients.value} ${caseFile.operationErrorMessage.value} ${nav.currentDestination?.route}" }
            Thread.sleep(20)
        }
    }

    /**
     * The client count is taken first, so the wait can tell when the new row arrives. The form
     * must also return to clients.
     */
    private fun addClient(name: String, mobile: String) {
        val before = caseFile.clients.value.size
        go("new_client")
        field("نام و نام خانوادگی *").performTextInput(name)
        field("شماره همراه *").performTextInput(mobile)
        click("ثبت موکل")
        until { caseFile.clients.value.size == before + 1 && nav.currentDestination?.route == "clients" }
    }

    @Test
    fun clientsAreAddedRefusedEditedOpenedAndDeleted() {
        showRoutes("clients")
        val before = caseFile.clients.value.size
        go("new_client")
        // Only the mobile number is typed, so saving must fail with the name-required message and
        // stay on the form.
        field("شماره همراه *").performTextInput("09358880001")
        click("ثبت موکل")
        rule.onNodeWithText("نام و نام خانوادگی الزامی است.").assertExists()
        field("نام و نام خانوادگی *").performTextInput("سارا نیکو")
        click("ثبت موکل")
        until { caseFile.clients.value.size == before + 1 && nav.currentDestination?.route == "clients" }
        addClient("مینا احمدی", "09358880002")
        // Scrolling the list to the new name checks that it is shown there.
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("مینا احمدی"))

        // The id comes from view-model state and is used to build the later routes.
        val mina = caseFile.clients.value.first { it.displayName == "مینا احمدی" }.id
        go("client_edit/$mina")
        field("نام و نام خانوادگی *").performTextReplacement("مینا احمدی‌فر")
        click("ذخیره تغییرات")
        // The wait requires both the new name and the return to clients.
        until { caseFile.clients.value.any { it.displayName == "مینا احمدی‌فر" } && nav.currentDestination?.route == "clients" }

        go("client_detail/$mina")
        rule.onNodeWithText("مینا احمدی‌فر").assertExists()
        // The related-cases entry shows a count of 0, because no case was added for this client.
        clickInList("پرونده‌های مرتبط (0)")
        // Several nodes carry this text, and the first one is clicked.
        rule.onAllNodesWithText("همه")[0].performClick()
        rule.onNodeWithText("0 پرونده مستقیماً به این موکل متصل است.").assertExists()
        // Pops back to the client detail screen, where the delete entry is.
        rule.runOnIdle { nav.popBackStack() }
        clickInList("حذف موکل")
        rule.onNodeWithText("حذف").performClick()
        until { caseFile.clients.value.none { it.id == mina } }
        // Of the two added clients only the first remains, so the count is one above the start.
        assertEquals(before + 1, caseFile.clients.value.size)
    }

    /**
     * Picks the case type, then fills in the subject and archive number. After saving, the form is
     * expected to return to clients.
     */
    private fun addCase(clientId: Long, title: String, archive: String) {
        go("client_new_case/$clientId")
        click("حقوقی")
        field("موضوع پرونده *").performTextInput(title)
        field("شماره بایگانی پرونده *").performTextInput(archive)
        click("ثبت پرونده")
        until { caseFile.cases.value.any { it.title == title } && nav.currentDestination?.route == "clients" }
    }

    @Test
    fun aCaseIsAddedEditedOpenedAndWorkedOn() {
        showRoutes("clients")
        addClient("نادر فتحی", "09358880003")
        val clientId = caseFile.clients.value.first { it.displayName == "نادر فتحی" }.id
        addCase(clientId, "مطالبه وجه", "88101")
        val case = caseFile.cases.value.first { it.title == "مطالبه وجه" }
        // A case created from a client's route must be linked to that client.
        assertEquals(clientId, case.clientId)

        go("case_edit/${case.id}")
        field("موضوع پرونده *").performTextReplacement("مطالبه وجه چک")
        click("ذخیره تغییرات")
        until { caseFile.cases.value.any { it.id == case.id && it.title == "مطالبه وجه چک" } && nav.currentDestination?.route == "clients" }

        go("case_file_detail/${case.id}")
        rule.onNodeWithText("مطالبه وجه چک").assertExists()
        clickInList("اقدامات پرونده")
        field("عنوان اقدام جدید").performTextInput("تنظیم دادخواست")
        click("افزودن اقدام")
        until { productivity.caseActions.value.any { it.caseId == case.id && it.title == "تنظیم دادخواست" } }
        // Marking the action done must change its status to DONE.
        clickInList("انجام شد")
        until { productivity.caseActions.value.single { it.title == "تنظیم دادخواست" }.status == "DONE" }

        go("case_finance/${case.id}")
        click("ثبت دریافتی")
        field("شرح").performTextInput("پیش‌پرداخت")
        field("مبلغ (ریال)").performTextInput("5000000")
        // onNodeWithText matches whole text by default, so only the exact short label is clicked,
        // not the longer entry button that starts with it.
        rule.onNodeWithText("ثبت").performClick()
        // Amounts are kept as a Long in rials, so the typed 5000000 must arrive as 5_000_000L.
        until { productivity.financeTransactions.value.any { it.caseId == case.id && it.amountRials == 5_000_000L } }
        rule.onNodeWithText("پیش‌پرداخت").assertExists()
    }

    @Test
    fun theHomeDashboardShowsTodaysWork() {
        showRoutes("clients")
        addClient("ژیلا رستمی", "09358880005")
        addCase(caseFile.clients.value.first { it.displayName == "ژیلا رستمی" }.id, "تخلیه ید", "88102")
        // The action is added through the view model instead of the form, and the test waits until
        // it shows up in allActions.
        productivity.addAction(caseFile.cases.value.first { it.title == "تخلیه ید" }.id, "پیگیری ابلاغ", null, 0, null)
        until { productivity.allActions.value.any { it.title == "پیگیری ابلاغ" } }

        go("home_dashboard")
        rule.onNodeWithText("میز کار امروز").assertExists()
        rule.onNodeWithText("پیگیری ابلاغ").assertExists()
    }

    @Test
    fun theWorkbenchKeepsTheNearestUpcomingReminders() {
        val now = System.currentTimeMillis()
        // Six reminders, due one to six hours ahead, whose ids follow their due order.
        val upcoming = (1L..6L).map {
            ReminderListItemUi(it, "", "r$it", "", "", "", "", "", smsStatusTitle = "", notificationStatusTitle = "",
                urgencyTitle = "", icon = "", dueAtEpochMillis = now + it * 3_600_000)
        }
        // The list is passed in reverse, so the ordering function has to sort by nearest due time.
        // The expected list has five ids, so the sixth and furthest is cut by
        // WORKBENCH_REMINDER_LIMIT.
        val shown = orderVisibleWorkbenchReminders(upcoming.reversed(), now).take(WORKBENCH_REMINDER_LIMIT)
        assertEquals(listOf(1L, 2L, 3L, 4L, 5L), shown.map { it.id })
    }

    @Test
    fun globalSearchFindsAClientAndACase() {
        showRoutes("clients")
        addClient("کاوه صدری", "09358880004")
        addCase(caseFile.clients.value.first { it.displayName == "کاوه صدری" }.id, "انتقال مال غیر", "88103")

        go("global_search")
        // The query matches only the client's name, yet the linked case must also be listed.
        rule.onNode(hasSetTextAction()).performTextInput("صدری")
        rule.onNodeWithText("کاوه صدری").assertExists()
        rule.onNodeWithText("انتقال مال غیر").assertExists()
        click("انتقال مال غیر")
        // currentDestination.route holds the route pattern, not the path with the id filled in.
        rule.runOnIdle { assertEquals("case_file_detail/{id}", nav.currentDestination?.route) }
    }
}
