/*
 * Robolectric Compose tests drive the case timeline dashboard and detail routes against real
 * stored data. Each test seeds a client and a case into the Room database through
 * CaseFileRepository. It then builds a CaseTimelineViewModel from the service locator's timeline
 * repository and sets the route as the activity's content. Because the view model loads on
 * coroutines, the tests poll its state flows after idling the UI, and only then scroll the lazy
 * list and act on nodes. StandInBackendServer and a test WorkManager are started before every
 * test.
 */
package com.galtator.app.ui.screens

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.galtator.app.data.casefile.CaseFileRepository
import com.galtator.app.data.reminder.GaltaTorDatabase
import com.galtator.app.di.GaltaTorServiceLocator
import com.galtator.app.domain.casefile.LegalCaseDraft
import com.galtator.app.domain.casefile.LegalClientDraft
import com.galtator.app.ui.screens.timeline.CaseTimelineDashboardRoute
import com.galtator.app.ui.screens.timeline.CaseTimelineDetailRoute
import com.galtator.app.ui.viewmodel.CaseTimelineViewModel
import com.galtator.stubserver.StandInBackendServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The case timeline screens through the view model and the repository on the Room database. */
@RunWith(RobolectricTestRunner::class)
class CaseTimelineScreensTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        StandInBackendServer.start()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
    }

    private fun until(condition: () -> Boolean) {
        // Idles the UI before each check so pending recompositions and view model coroutines run,
        // and fails the test if the condition is still false after 10_000 ms.
        rule.waitUntil(10_000) { rule.waitForIdle(); condition() }
    }

    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * Uses the first node that can scroll to a child, which is the screen's lazy list, so that
     * rows not yet composed are brought into the tree before they are asserted or clicked.
     */
    private fun scrollTo(text: String) = rule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(text))

    /**
     * The client is created first because its generated id is needed for the case draft; the
     * returned value is the new case's id, which the tests compare against.
     */
    private fun newCase(name: String, title: String, mobile: String): Long = runBlocking {
        val cases = CaseFileRepository(GaltaTorDatabase.getInstance(context).caseFileDao())
        cases.createCase(LegalCaseDraft(clientId = cases.createClient(LegalClientDraft(displayName = name, mobile = mobile)), title = title))
    }

    @Test
    fun dashboardSearchFindsTheCaseAndOpensItsTimeline() {
        val caseId = newCase("موکل سوابق", "دعوای سوابق‌نما", "09357772001")
        val vm = CaseTimelineViewModel(GaltaTorServiceLocator.caseTimelineRepository(context))
        var opened: Long? = null
        rule.setContent { CaseTimelineDashboardRoute(vm, {}, { opened = it }, {}) }
        rule.onNode(hasSetTextAction()).performTextInput("سوابق‌نما")
        // Waits on the view model rather than the screen, so the click below only happens once the
        // seeded case is among the search hits.
        until { vm.dashboard.value.searchResults.any { it.caseId == caseId } }
        scrollTo("دعوای سوابق‌نما")
        // Search hits come before the events, so the first node with the title is the hit.
        rule.onAllNodesWithText("دعوای سوابق‌نما").onFirst().performClick()
        // The dashboard's second callback receives the clicked case's id; the test captures it in
        // opened instead of navigating.
        assertEquals(caseId, opened)
    }

    @Test
    fun detailShowsTheCaseAndItsEventsAndSearchesThem() {
        val caseId = newCase("موکل جزئیات", "دعوای جزئیات سوابق", "09357772002")
        val vm = CaseTimelineViewModel(GaltaTorServiceLocator.caseTimelineRepository(context))
        rule.setContent { CaseTimelineDetailRoute(vm, caseId, {}, {}) }
        // Waiting for the client line confirms that the case has loaded before the test scrolls or
        // types.
        until { shown("موکل: موکل جزئیات") }
        scrollTo("پرونده ایجاد شد")
        // The search field may sit below the visible rows, so it is scrolled into the composed
        // tree before text is typed into it.
        rule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasSetTextAction())
        rule.onNode(hasSetTextAction()).performTextInput("بی‌ربط")
        // The typed query matches none of the case's events, so the filtered list must become
        // empty before the empty-result text is looked for.
        until { vm.detail.value.events.isEmpty() }
        scrollTo("رخدادی مطابق جست\u200cوجو یا فیلتر انتخاب\u200cشده وجود ندارد.")
    }
}
