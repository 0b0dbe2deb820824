package com.galtator.app.ui.screens

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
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
import com.galtator.app.data.casefile.CaseFileRepository
import com.galtator.app.data.reminder.GaltaTorDatabase
import com.galtator.stubserver.AndroidKeyStoreStandIn
import com.galtator.app.ui.viewmodel.CaseFileViewModel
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
    private lateinit var nav: NavHostController

    @Before
    fun openStore() {
        AndroidKeyStoreStandIn.install()
        val db = GaltaTorDatabase.getInstance(context)
        caseFile = CaseFileViewModel(CaseFileRepository(db.caseFileDao(), reminderDao = db.legalReminderDao()))
    }

    private fun showRoutes(start: String) = rule.setContent {
        nav = rememberNavController()
        val id = listOf(navArgument("id") { type = NavType.LongType })
        NavHost(nav, start) {
            composable("clients") { ClientsScreen(caseFile, nav) }
            composable("new_client") { NewClientScreen(caseFile, nav, null, true) {} }
            composable("client_detail/{id}", id) {
                val clientId = it.arguments!!.getLong("id")
                val clients by caseFile.clients.collectAsState()
                ClientDetailScreen(
                    clients.find { c -> c.id == clientId }, caseFile.cases.collectAsState().value, emptyList(), { nav.popBackStack() }, {}, {}, {}, {}, {}, {},
                    { nav.navigate("client_related_cases/$clientId") }, {}, { a -> caseFile.setClientArchived(clientId, a) },
                    { done -> caseFile.deleteClientPermanently(clientId) { ok, n -> done(ok, n); if (ok) nav.popBackStack() } }, {}
                )
            }
            composable("client_edit/{id}", id) { ClientEditScreen(caseFile, it.arguments!!.getLong("id"), nav) }
            composable("client_related_cases/{id}", id) { ClientRelatedCasesScreen(caseFile, it.arguments!!.getLong("id"), nav) }
            composable("client_new_case/{id}", id) { NewCaseScreen(caseFile, nav, it.arguments!!.getLong("id"), null, true) {} }
            composable("case_edit/{id}", id) { CaseEditScreen(caseFile, it.arguments!!.getLong("id"), nav) }
            composable("case_file_detail/{id}", id) { }
            composable("global_search") {
                GlobalSearchScreen(caseFile.clients.collectAsState().value, caseFile.cases.collectAsState().value, emptyList(), {}, {},
                    { c -> nav.navigate("case_file_detail/$c") }, { c -> nav.navigate("client_detail/$c") }, {})
            }
        }
    }

    private fun field(label: String) = rule.onNode(hasSetTextAction() and hasText(label))
    private fun click(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()
    private fun clickInList(text: String) {
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text))
        rule.onNodeWithText(text).performClick()
    }
    private fun go(route: String) = rule.runOnIdle { nav.navigate(route) }
    /** Room answers on its own threads and hands back on the main looper, which waitForIdle runs. */
    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (rule.runOnIdle { !condition() }) {
            check(System.currentTimeMillis() < end) { "timed out: ${caseFile.clients.value} ${caseFile.operationErrorMessage.value} ${nav.currentDestination?.route}" }
            Thread.sleep(20)
        }
    }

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
        field("شماره همراه *").performTextInput("09358880001")
        click("ثبت موکل")
        rule.onNodeWithText("نام و نام خانوادگی الزامی است.").assertExists()
        field("نام و نام خانوادگی *").performTextInput("سارا نیکو")
        click("ثبت موکل")
        until { caseFile.clients.value.size == before + 1 && nav.currentDestination?.route == "clients" }
        addClient("مینا احمدی", "09358880002")
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("مینا احمدی"))

        val mina = caseFile.clients.value.first { it.displayName == "مینا احمدی" }.id
        go("client_edit/$mina")
        field("نام و نام خانوادگی *").performTextReplacement("مینا احمدی‌فر")
        click("ذخیره تغییرات")
        until { caseFile.clients.value.any { it.displayName == "مینا احمدی‌فر" } && nav.currentDestination?.route == "clients" }

        go("client_detail/$mina")
        rule.onNodeWithText("مینا احمدی‌فر").assertExists()
        clickInList("پرونده‌های مرتبط (0)")
        rule.onAllNodesWithText("همه")[0].performClick()
        rule.onNodeWithText("0 پرونده مستقیماً به این موکل متصل است.").assertExists()
        rule.runOnIdle { nav.popBackStack() }
        clickInList("حذف موکل")
        rule.onNodeWithText("حذف").performClick()
        until { caseFile.clients.value.none { it.id == mina } }
        assertEquals(before + 1, caseFile.clients.value.size)
    }

    @Test
    fun globalSearchFindsAClientAndACase() {
        showRoutes("clients")
        addClient("کاوه صدری", "09358880004")
        go("client_new_case/${caseFile.clients.value.first { it.displayName == "کاوه صدری" }.id}")
        click("کیفری")
        field("موضوع پرونده *").performTextInput("انتقال مال غیر")
        field("شماره بایگانی پرونده *").performTextInput("77")
        click("ثبت پرونده")
        until { caseFile.cases.value.any { it.title == "انتقال مال غیر" } && nav.currentDestination?.route == "clients" }

        go("global_search")
        rule.onNode(hasSetTextAction()).performTextInput("صدری")
        rule.onNodeWithText("کاوه صدری").assertExists()
        rule.onNodeWithText("انتقال مال غیر").assertExists()
        click("انتقال مال غیر")
        rule.runOnIdle { assertEquals("case_file_detail/{id}", nav.currentDestination?.route) }
    }
}
