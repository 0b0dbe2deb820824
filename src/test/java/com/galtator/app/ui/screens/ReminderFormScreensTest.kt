package com.galtator.app.ui.screens

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.galtator.app.di.GaltaTorServiceLocator
import com.galtator.app.domain.reminder.JalaliDateConverter
import com.galtator.app.ui.model.HearingSessionType
import com.galtator.app.ui.model.LegalReminderDraft
import com.galtator.app.ui.model.LegalReminderKind
import com.galtator.app.ui.viewmodel.LegalReminderViewModel
import com.galtator.app.ui.viewmodel.ReminderDetailViewModel
import com.galtator.app.ui.viewmodel.ReminderEditViewModel
import com.galtator.app.ui.viewmodel.ReminderListViewModel
import com.galtator.app.ui.viewmodel.resetSingleThreadMain
import com.galtator.app.ui.viewmodel.setSingleThreadMain
import com.galtator.app.ui.viewmodel.signIn
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The legal reminder form through its routes, the real view models and the locator's repository. */
@RunWith(RobolectricTestRunner::class)
class ReminderFormScreensTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val repository get() = GaltaTorServiceLocator.reminderRepository(app)

    @Before
    fun signInPaid() {
        setSingleThreadMain()
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        signIn(app, "09128880011", paid = true)
    }

    @After
    fun leaveUnpaid() {
        resetSingleThreadMain()
        signIn(app, "09128880019", paid = false)
    }

    /** A working day three weeks ahead, as the calendar route would hand it in. */
    private fun hearingDate(): String {
        var day = LocalDate.now().plusDays(21)
        while (day.dayOfWeek == DayOfWeek.THURSDAY || day.dayOfWeek == DayOfWeek.FRIDAY) day = day.plusDays(1)
        return JalaliDateConverter.format(JalaliDateConverter.fromGregorianDate(day))
    }

    private fun click(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()

    private fun activeClients() = runBlocking { repository.observeActiveReminders().first().map { it.clientName } }

    @Test
    fun hearingIsRefusedWithoutSessionTypeThenSaved() {
        var saved = false
        val vm = LegalReminderViewModel(app)
        rule.setContent {
            LegalReminderRoute({}, { saved = true }, {}, LegalReminderDraft(hearingDate = hearingDate(), hearingTime = "10:00"), vm)
        }
        click("ثبت یادآوری حقوقی")
        rule.onNodeWithText("انتخاب جلسه رسیدگی یا جلسه اجرای احکام الزامی است.").assertExists()
        click("جلسه رسیدگی")
        rule.onNode(hasSetTextAction() and hasText("نام موکل")).performTextInput("نگار صالحی")
        click("ثبت یادآوری حقوقی")
        rule.waitUntil(10_000) { saved }
        check("نگار صالحی" in activeClients())
    }

    @Test
    fun editedReminderIsSavedThenDeleted() {
        val id = runBlocking {
            repository.createReminder(LegalReminderDraft(clientName = "رضا کرمی", hearingDate = hearingDate(), hearingTime = "09:30",
                hearingSessionType = HearingSessionType.CourtHearing))
        }
        val edit = ReminderEditViewModel(repository, GaltaTorServiceLocator.smsWalletRepository(app))
        var saved = false
        var deleted = false
        rule.setContent {
            LegalReminderEditRoute(edit, id, {}, { saved = true }, { runBlocking { repository.deleteReminder(id) }; deleted = true })
        }
        rule.waitUntil(10_000) { edit.state.value.draft != null }
        rule.onNode(hasSetTextAction() and hasText("رضا کرمی")).performTextReplacement("رضا کرمی‌نژاد")
        click("ذخیره تغییرات یادآوری")
        rule.waitUntil(10_000) { saved }
        check("رضا کرمی‌نژاد" in activeClients())
        rule.onNodeWithText("حذف یادآوری").performClick()
        check(deleted && "رضا کرمی‌نژاد" !in activeClients())
    }

    @Test
    fun detailShowsSavedReminderAndDeletesIt() {
        val id = runBlocking {
            repository.createReminder(LegalReminderDraft(clientName = "سارا امینی", hearingDate = hearingDate(), hearingTime = "11:00",
                hearingSessionType = HearingSessionType.CourtHearing))
        }
        val vm = ReminderDetailViewModel(repository, GaltaTorServiceLocator.backendApi(app))
        var done = false
        rule.setContent { LegalReminderDetailRoute(vm, id, {}, {}, { done = true }) }
        rule.waitUntil(10_000) { vm.reminder.value != null }
        rule.onNodeWithText("موکل: سارا امینی").assertExists()
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("حذف یادآوری"))
        rule.onNodeWithText("حذف یادآوری").performClick()
        rule.waitUntil(10_000) { done && "سارا امینی" !in activeClients() }
    }

    @Test
    fun todayShowsTonightsHearingAndOpensIt() {
        val tehranNow = ZonedDateTime.now(ZoneId.of("Asia/Tehran"))
        assumeTrue(tehranNow.toLocalDate() == LocalDate.now() && tehranNow.hour < 23 && tehranNow.dayOfWeek !in setOf(DayOfWeek.THURSDAY, DayOfWeek.FRIDAY))
        val id = runBlocking {
            repository.createReminder(LegalReminderDraft(clientName = "کاوه مرادی", hearingDate = JalaliDateConverter.format(JalaliDateConverter.fromGregorianDate(tehranNow.toLocalDate())),
                hearingTime = "23:50", hearingSessionType = HearingSessionType.CourtHearing))
        }
        var opened = 0L
        rule.setContent { LegalReminderTodayRoute(ReminderListViewModel(repository), {}, {}, {}, { opened = it }) }
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("کاوه مرادی", substring = true))
        rule.onNodeWithText("کاوه مرادی", substring = true).performClick()
        check(opened == id)
    }

    @Test
    fun listShowsThisWeeksDeadlineAndOpensIt() {
        val soon = JalaliDateConverter.format(JalaliDateConverter.fromGregorianDate(LocalDate.now().plusDays(3)))
        val id = runBlocking { repository.createReminder(LegalReminderDraft(kind = LegalReminderKind.Deadline, clientName = "بهار نوری", actionDate = soon)) }
        var opened = 0L
        rule.setContent { LegalReminderListRoute(ReminderListViewModel(repository), {}, {}, {}, {}, {}, { opened = it }, {}) }
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("بهار نوری", substring = true))
        rule.onAllNodesWithText("بهار نوری", substring = true).onFirst().performClick()
        check(opened == id)
    }
}
