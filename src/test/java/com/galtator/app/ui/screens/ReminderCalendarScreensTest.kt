/*
 * Drives three reminder screens in a blank ComponentActivity under Robolectric and checks what
 * their callbacks receive and what they store. Each test composes one screen, finds nodes by their
 * visible text, taps them, and records callback arguments in local variables that are asserted
 * afterwards. The calendar screen lists its items in a scrollable container, so its nodes are
 * reached through scrollTo before they are tapped. The personal reminder test initializes the test
 * WorkManager before composing, because that screen schedules work when it saves.
 */
package com.galtator.app.ui.screens

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import com.galtator.app.data.profile.LawyerProfile
import com.galtator.app.data.reminder.LegalReminderEntity
import com.galtator.app.domain.reminder.JalaliDateConverter
import com.galtator.app.domain.reminder.LocalDeadlineRuleFallback
import com.galtator.app.ui.model.ReminderUiMapper.toListItemUi
import java.time.LocalDate
import com.galtator.app.notifications.PersonalReminderStore
import com.galtator.app.notifications.ProfessionalComplianceState
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReminderCalendarScreensTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun notificationCenterShowsComplianceItemsAndOpensReminders() {
        // A default LawyerProfile must give a summary with at least one item, because first()
        // throws on an empty list.
        val summary = ProfessionalComplianceState(context).summary(LawyerProfile())
        var opened = false
        rule.setContent { ProfessionalNotificationCenterScreen(summary, {}, { opened = true }) }
        rule.onNodeWithText(summary.items.first().title).assertExists()
        // The click is expected to reach the third argument of the screen, the callback that sets
        // opened.
        rule.onNodeWithText("یادآوری\u200cهای حقوقی").performScrollTo().performClick()
        assertTrue(opened)
    }

    @Test
    fun calendarShowsTheDaysReminderAndStartsOneForThatDay() {
        // The hearing is dated today so that it is listed under the day the calendar is expected
        // to open on, and addedFor is compared with this same date.
        val today = JalaliDateConverter.fromGregorianDate(LocalDate.now())
        val hearing = LegalReminderEntity(
            id = 7, kind = "Hearing", title = "جلسه دعوای ملکی", clientName = "مریم", hearingDate = JalaliDateConverter.format(today),
            hearingTime = "10:00", leadTime = "1d", dueAtEpochMillis = System.currentTimeMillis(), notifyAtEpochMillis = 0,
        ).toListItemUi()
        var opened = 0L
        var addedFor: JalaliDateConverter.JalaliDate? = null
        rule.setContent {
            // The sixth callback receives the day a new reminder is started for, and the seventh
            // receives the id of a tapped reminder.
            LegalCalendarScreen(listOf(hearing), LocalDeadlineRuleFallback.catalog.holidaySnapshot, {}, {}, {}, { addedFor = it }, { opened = it })
        }
        scrollTo("جلسه دعوای ملکی").performClick()
        // 7L is the id given to the entity above, so the tap reported the listed reminder and not
        // some other row.
        assertEquals(7L, opened)
        scrollTo("یادآوری برای").performClick()
        assertEquals(today, addedFor)
    }

    /**
     * The first node with a scroll-to-node action is scrolled until some node containing the text
     * exists, and then that node is returned; substring matching lets a longer label, such as one
     * that adds a date, still match.
     */
    private fun scrollTo(text: String): SemanticsNodeInteraction {
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text, substring = true))
        return rule.onNodeWithText(text, substring = true)
    }

    @Test
    fun personalReminderRefusesAnEmptyNoteThenSchedulesTomorrows() {
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        rule.setContent { PersonalReminderScreen() }
        // The first tap comes with an empty note, so the form must show its refusal instead of
        // saving.
        rule.onNodeWithText("ثبت یادآوری").performScrollTo().performClick()
        rule.onNodeWithText("متن یادآوری را وارد کنید.").assertExists()
        // Index 0 takes the first editable field on the screen, which the test treats as the note
        // field.
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("تماس با موکل")
        rule.onNodeWithText("فردا").performClick()
        rule.onNodeWithText("ثبت یادآوری").performScrollTo().performClick()
        // single() fails unless the store holds exactly one reminder, so the refused first tap
        // must not have stored anything.
        assertEquals("تماس با موکل", PersonalReminderStore(context).all().single().text)
        rule.onNodeWithText("تماس با موکل").assertExists()
    }
}
