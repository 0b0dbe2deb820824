/*
 * Runs the legal reminder form, edit, detail, today, history and list routes against the real view
 * models and the repository from GaltaTorServiceLocator. Before each test the main dispatcher is
 * set to a single thread, the test WorkManager is started and a paid user is signed in. After each
 * test the dispatcher is reset and an unpaid user is signed in. Rows are created through the
 * repository or the DAO, the route is composed, and the test taps through it. Saves and loads
 * finish on other threads, so every check first polls with waitUntil, either for a callback flag
 * or for a node, and only then reads the stored rows.
 */
package com.galtator.app.ui.screens

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.SemanticsMatcher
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
import com.galtator.app.data.reminder.GaltaTorDatabase
import com.galtator.app.data.reminder.LegalReminderMapper
import com.galtator.app.domain.reminder.JalaliDateConverter
import com.galtator.app.domain.reminder.LegalReminderHolidayPolicy
import com.galtator.app.domain.reminder.ReminderDateTimeResolver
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
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.TimeZone
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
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
    /**
     * A getter rather than a stored value, so every use asks the locator again for the repository.
     */
    private val repository get() = GaltaTorServiceLocator.reminderRepository(app)

    @Before
    fun signInPaid() {
        // The view models under test post their work to this single-threaded main, and leaveUnpaid
        // undoes it through resetSingleThreadMain.
        setSingleThreadMain()
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        signIn(app, "09128880011", paid = true)
    }

    @After
    fun leaveUnpaid() {
        resetSingleThreadMain()
        // Every test ends signed in as an unpaid user, whatever the test did before it.
        signIn(app, "09128880019", paid = false)
    }

    /** A day three weeks ahead that the hearing rules accept, as the calendar route would hand it in. */
    private fun hearingDate(): String {
        // The holiday snapshot is taken from the catalog's current value, the same data the
        // hearing rules check against.
        val holidays = GaltaTorServiceLocator.deadlineRuleRepository().catalogState.value.holidaySnapshot
        // Walks one day at a time from 21 days ahead and returns the first day for which
        // hearingBlockReason gives null; if day 21 is blocked and day 22 is not, day 22 is
        // formatted and returned. The sequence has no end, so the search only stops once some day
        // is accepted.
        return generateSequence(LocalDate.now().plusDays(21)) { it.plusDays(1) }.map(JalaliDateConverter::fromGregorianDate)
            .first { LegalReminderHolidayPolicy.hearingBlockReason(it, holidays) == null }.let(JalaliDateConverter::format)
    }

    /** The view models write on their own main thread; the screen shows a value only after it recomposes. */
    private fun waitUntilShown(matcher: SemanticsMatcher) =
        rule.waitUntil(10_000) { rule.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    /**
     * performScrollToNode throws while no node matches, and runCatching turns that into false, so
     * the wait keeps retrying for up to ten seconds until the list has loaded the row.
     */
    private fun scrollListTo(text: String) =
        rule.waitUntil(10_000) { runCatching { rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text, substring = true)) }.isSuccess }

    /**
     * The node is scrolled into view before it is clicked, so a button below the fold can still be
     * tapped.
     */
    private fun click(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()

    /**
     * Blocks on the first emission of the active-reminders flow and keeps only the client names,
     * which the membership checks below compare against.
     */
    private fun activeClients() = runBlocking { repository.observeActiveReminders().first().map { it.clientName } }

    /** The follow-up route is the hearing form with its note filled in. */
    @Test
    fun followUpHearingIsRefusedWithoutSessionTypeThenSavedWithItsNote() {
        var saved = false
        val vm = LegalReminderViewModel(app)
        rule.setContent {
            // The draft carries a date, time and note but no session type, so the first save has
            // to be refused; the second callback sets saved only when the route reports a save.
            LegalReminderRoute({}, { saved = true }, {}, LegalReminderDraft(hearingDate = hearingDate(), hearingTime = "10:00", note = "پیگیری موکل"), vm)
        }
        click("ثبت یادآوری حقوقی")
        rule.onNodeWithText("انتخاب جلسه رسیدگی یا جلسه اجرای احکام الزامی است.").assertExists()
        click("جلسه رسیدگی")
        // The client field is picked out as an editable node that also carries the label text.
        rule.onNode(hasSetTextAction() and hasText("نام موکل")).performTextInput("نگار صالحی")
        click("ثبت یادآوری حقوقی")
        rule.waitUntil(10_000) { saved }
        // The stored row must keep the note that came with the draft, not just the client name
        // typed on screen.
        check(runBlocking { repository.observeActiveReminders().first() }.any { it.clientName == "نگار صالحی" && it.note == "پیگیری موکل" })
    }

    @Test
    fun deadlineIsRefusedWithoutSubjectThenSavedOnTheSuggestedDate() {
        var saved = false
        // The receipt date is today in formatted Jalali form, and the saved action date is
        // compared with this string.
        val receipt = JalaliDateConverter.format(JalaliDateConverter.fromGregorianDate(LocalDate.now()))
        rule.setContent {
            LegalReminderRoute({}, { saved = true }, {}, LegalReminderDraft(kind = LegalReminderKind.Deadline, clientName = "مینا رحیمی",
                notificationReceiptDate = receipt), LegalReminderViewModel(app))
        }
        click("ثبت یادآوری حقوقی")
        rule.onNodeWithText("موضوع مهلت یا اقدام را انتخاب کنید.").assertExists()
        click("تجدیدنظرخواهی")
        // Tapping this hint moves the suggested date into the action date field, so the test never
        // types a date itself.
        click("برای قرار گرفتن همین تاریخ در فیلد «تاریخ اقدام» لمس کنید.")
        click("ثبت یادآوری حقوقی")
        rule.waitUntil(10_000) { saved }
        val stored = runBlocking { repository.observeActiveReminders().first() }.single { it.clientName == "مینا رحیمی" }
        // The stored row must carry the rule of the chosen subject and an action date after the
        // receipt date. actionDate!! throws if no action date was stored, and the message prints
        // the whole row on failure.
        check(stored.deadlineRuleId == "ir.civil.appeal.art336.v2" && stored.actionDate!! > receipt) { stored.toString() }
    }

    @Test
    fun editedReminderIsSavedThenDeleted() {
        // The row exists before the route is composed, so the edit route has to load it by id.
        val id = runBlocking {
            repository.createReminder(LegalReminderDraft(clientName = "رضا کرمی", hearingDate = hearingDate(), hearingTime = "09:30",
                hearingSessionType = HearingSessionType.CourtHearing))
        }
        val edit = ReminderEditViewModel(repository, GaltaTorServiceLocator.smsWalletRepository(app))
        var saved = false
        var deleted = false
        rule.setContent {
            // The delete callback removes the row through the repository itself, blocking until it
            // is done, and only then sets the flag; the check after the tap relies on this order.
            LegalReminderEditRoute(edit, id, {}, { saved = true }, { runBlocking { repository.deleteReminder(id) }; deleted = true })
        }
        // The field holds the name only after the view model has loaded the row and the screen has
        // recomposed.
        waitUntilShown(hasSetTextAction() and hasText("رضا کرمی"))
        // The new name replaces the field's text rather than being appended to it.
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
        // The detail view model is given the repository and the backend api from the locator.
        val vm = ReminderDetailViewModel(repository, GaltaTorServiceLocator.backendApi(app))
        var done = false
        rule.setContent { LegalReminderDetailRoute(vm, id, {}, {}, { done = true }) }
        waitUntilShown(hasText("موکل: سارا امینی"))
        rule.onNodeWithText("موکل: سارا امینی").assertExists()
        // The delete action sits below the fold, so it is scrolled to inside the scrollable
        // container before the click.
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("حذف یادآوری"))
        rule.onNodeWithText("حذف یادآوری").performClick()
        // Waits for both the route's done callback and the row leaving the active list.
        rule.waitUntil(10_000) { done && "سارا امینی" !in activeClients() }
    }

    @Test
    fun todayShowsTheComingHoursHearingAndOpensIt() {
        // The radar takes "today" in the device zone: one where it is now midday keeps the next hour on today.
        val now = System.currentTimeMillis()
        val deviceZone = TimeZone.getDefault()
        // The zone offset is 12 minus the current UTC hour, so local time is about noon: at 09 UTC
        // the offset is +3, and an hour from now is still today. Offsets stay between -11 and +12,
        // inside the range ZoneOffset accepts.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - Instant.ofEpochMilli(now).atZone(ZoneOffset.UTC).hour)))
        // The finally block puts the device zone back even when a check fails, so later tests see
        // the original zone.
        try {
            // One hour ahead, as a date and time in LEGAL_TIME_ZONE, which is the form the draft's
            // hearing date and time strings are built from.
            val due = LocalDateTime.ofInstant(Instant.ofEpochMilli(now + 3_600_000), ReminderDateTimeResolver.LEGAL_TIME_ZONE)
            // Stored as the form would store it; a Friday or holiday here would be refused by the form.
            val draft = LegalReminderDraft(clientName = "کاوه مرادی", hearingDate = JalaliDateConverter.format(JalaliDateConverter.fromGregorianDate(due.toLocalDate())),
                hearingTime = "%02d:%02d".format(due.hour, due.minute), hearingSessionType = HearingSessionType.CourtHearing)
            // The row is inserted through the DAO instead of createReminder, and the due time is
            // computed with the same resolver; insert returns the row id that the tap must report.
            val id = runBlocking { GaltaTorDatabase.getInstance(app).legalReminderDao()
                .insert(with(LegalReminderMapper) { draft.toEntity(dueAtEpochMillis = ReminderDateTimeResolver().resolveDueAtEpochMillis(draft)) }) }
            var opened = 0L
            val vm = ReminderListViewModel(repository)
            rule.setContent { LegalReminderTodayRoute(vm, {}, {}, {}, { opened = it }) }
            scrollListTo("کاوه مرادی")
            rule.onNodeWithText("کاوه مرادی", substring = true).performClick()
            // The today route must hand the inserted row's id to its last callback.
            check(opened == id)
        } finally {
            TimeZone.setDefault(deviceZone)
        }
    }

    @Test
    fun historyShowsADeletedReminder() {
        val id = runBlocking {
            repository.createReminder(LegalReminderDraft(clientName = "پرویز شاهدی", hearingDate = hearingDate(), hearingTime = "12:00",
                hearingSessionType = HearingSessionType.CourtHearing))
        }
        // Deleted right after it is created, so the reminder can reach the history screen only as
        // a deleted entry.
        runBlocking { repository.deleteReminder(id) }
        rule.setContent { LegalReminderHistoryRoute(ReminderListViewModel(repository)) {} }
        scrollListTo("پرویز شاهدی")
        // The history entry must carry the label for a deletion made by the user.
        rule.onNodeWithText("حذف‌شده توسط کاربر").assertExists()
    }

    @Test
    fun listShowsThisWeeksDeadlineAndOpensIt() {
        // Only the week's first three reach the map: other tests' sooner reminders would hide this one.
        GaltaTorDatabase.getInstance(app).openHelper.writableDatabase.execSQL("delete from legal_reminders")
        // Three days ahead falls inside the coming week that the list shows.
        val soon = JalaliDateConverter.format(JalaliDateConverter.fromGregorianDate(LocalDate.now().plusDays(3)))
        // A deadline needs no hearing date or session type, only an action date.
        val id = runBlocking { repository.createReminder(LegalReminderDraft(kind = LegalReminderKind.Deadline, clientName = "بهار نوری", actionDate = soon)) }
        var opened = 0L
        val vm = ReminderListViewModel(repository)
        // The seventh callback receives the id of the reminder that is tapped.
        rule.setContent { LegalReminderListRoute(vm, {}, {}, {}, {}, {}, { opened = it }, {}) }
        // Room answers on its own thread: the list holds the new reminder only once the query returns.
        scrollListTo("بهار نوری")
        // onFirst is used because the name may appear in more than one node on this screen.
        rule.onAllNodesWithText("بهار نوری", substring = true).onFirst().performClick()
        check(opened == id)
    }
}
