/*
 * Runs end-to-end Robolectric tests that launch MainActivity and drive the composed app through an
 * empty compose rule, against the backend server that backend() starts before every test. Each
 * test first puts state in place directly, through the sign-in helpers, DAOs and repositories. It
 * then launches the activity, walks the screens by text and content description, and checks the
 * outcome both on screen and in the database. Waiting goes through waitFor and tap, which drain
 * the main looper while polling, and through swipeTo, which scrolls a bounded number of times.
 * Several tests end by signing in a different, unpaid number.
 */
package com.galtator.app

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeUp
import androidx.core.content.FileProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import androidx.test.platform.app.InstrumentationRegistry
import androidx.work.testing.WorkManagerTestInitHelper
import com.galtator.app.data.auth.LocalAuthRepository
import com.galtator.app.data.casefile.CaseFileRepository
import com.galtator.app.data.casefile.LegalCaseEntity
import com.galtator.app.data.clientportal.ClientConsentRepository
import com.galtator.app.data.feedback.FeedbackRepository
import com.galtator.app.data.reminder.GaltaTorDatabase
import com.galtator.app.data.reminder.LegalReminderEntity
import com.galtator.app.di.GaltaTorServiceLocator
import com.galtator.app.domain.casefile.LegalCaseDraft
import com.galtator.app.domain.casefile.LegalClientDraft
import com.galtator.app.domain.legaltools.AttorneyFeeCalculator
import com.galtator.app.domain.legaltools.CaseProcedureKind
import com.galtator.app.domain.legaltools.CpiIndexTable
import com.galtator.app.domain.legaltools.toPersianDigits
import com.galtator.app.domain.reminder.JalaliDateConverter
import com.galtator.app.sms.AndroidSmsTopUpPendingStore
import com.galtator.app.ui.model.DeadlineSubject
import com.galtator.app.ui.screens.moneyFa
import com.galtator.app.ui.screens.legaltools.toRialsGrouped
import com.galtator.app.ui.viewmodel.forgetFileProviderFolders
import com.galtator.app.ui.viewmodel.signIn
import com.galtator.stubserver.StandInBackendServer
import java.io.File
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The start of the program: MainActivity opens the database and composes the app. With
 * -Dgaltator.startPng=<file> the first test also writes a PNG of what the window shows (drawn with
 * -Drobolectric.graphicsMode=NATIVE; the suite keeps one graphics mode, since the SQLCipher library
 * loads into one sandbox only).
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {
    /**
     * The test's recomposer runs effects on a queueing dispatcher, which the test clock drains on
     * the main thread, as Android's own does: its default (unconfined) one resumes the auth
     * bootstrap's navigation on whichever thread the session check came back on.
     */
    @get:Rule
    val rule = createEmptyComposeRule(StandardTestDispatcher())
    /**
     * This is the application context, shared by the database, the repositories and the service
     * locator in every test.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun backend() {
        StandInBackendServer.start()
        // The test WorkManager is set up before any activity launches, so WorkManager calls made
        // while the app runs find an initialized test instance.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
    }

    /** Waits for the matcher, running what the main looper holds (view model results come back there). */
    private fun waitFor(matcher: SemanticsMatcher) = rule.waitUntil(30_000) {
        // Idling the main looper on each poll lets posted results land. waitUntil keeps polling
        // for up to 30 seconds and then fails the test.
        shadowOf(Looper.getMainLooper()).idle()
        // Fetching nodes instead of asserting keeps the poll from throwing while the node is still
        // absent.
        rule.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()
    }

    /** Swipes the screen's list, a few times at most, until the matcher shows. */
    private fun swipeTo(matcher: SemanticsMatcher, up: Boolean) = repeat(20) {
        // The check comes before each swipe, so swiping stops once the node shows. If it never
        // shows, the loop ends quietly after 20 rounds and the following tap or wait fails.
        if (rule.onAllNodes(matcher).fetchSemanticsNodes().isEmpty()) {
            // Only the first scrollable node is swiped. Swiping up moves the content toward its
            // end, swiping down toward its start.
            rule.onAllNodes(hasScrollToNodeAction()).onFirst().performTouchInput { if (up) swipeUp() else swipeDown() }
        }
    }

    private fun waitForText(text: String) = waitFor(hasText(text, substring = true))

    @Test
    fun firstStartOpensTheDatabaseAndReachesWelcome() {
        // Signing out first is what lets this start land on the welcome text instead of home.
        runBlocking { GaltaTorServiceLocator.backendApi(context).signOut() }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            // Welcome is composed only once the database state is Ready (the gate shows otherwise).
            waitForText("ورود به فضای حرفه‌ای")
            // Reaching the welcome text means the database state is Ready, so the shared database
            // must already be open.
            assertTrue(GaltaTorDatabase.getInstance(context).openHelper.writableDatabase.isOpen)
            System.getProperty("galtator.startPng")?.let { path ->
                scenario.onActivity { activity ->
                    val view = activity.window.decorView
                    // The bitmap takes the decor view's measured size, and only the native
                    // graphics mode draws real pixels into it. PNG ignores the quality argument.
                    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                    view.draw(Canvas(bitmap))
                    File(path).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                }
            }
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    fun welcomeLeadsThroughInvitationLoginToIdentityVerification() {
        runBlocking { GaltaTorServiceLocator.backendApi(context).signOut() }
        ActivityScenario.launch(MainActivity::class.java).use {
            waitForText("ورود به فضای حرفه‌ای")
            rule.onNodeWithText("ورود با کد دعوت").performClick()
            waitForText("نقش خود را انتخاب کنید")
            // Fields are found by their set-text action plus their label text, since several
            // editable fields share the screen.
            rule.onNode(hasSetTextAction() and hasText("کد دعوت")).performTextInput("OFFICE24")
            rule.onNode(hasSetTextAction() and hasText("شماره همراه")).performTextInput("09121116677")
            // Continuing with the code and the mobile number must reach the identity-verification
            // step that the next wait expects.
            rule.onNodeWithText("ادامه").performClick()
            waitForText("ارسال کد تأیید")
        }
    }

    @Test
    fun signedInStartReachesHomeAndADeepRouteOpensItsScreen() {
        // The case goes straight into the database before launch, so the app can reach it only
        // through search; openCase searches with part of its title.
        signIn(context, "09121112233", paid = false)
        LocalAuthRepository(context).acceptUpdatedTerms("1.8", "1.2", "1.0.8")
        runBlocking {
            GaltaTorDatabase.getInstance(context).caseFileDao().insertCase(LegalCaseEntity(title = "تقسیم ترکه ملک شمیران", archiveNumber = "77301"))
        }
        ActivityScenario.launch(MainActivity::class.java).use { openCase("ترکه ملک", "تقسیم ترکه ملک شمیران") }
    }

    /** From home's search to the saved case: the route case_file_detail/{caseId}. */
    private fun openCase(query: String, title: String) {
        // Precondition: a signed-in session that lands on home. onNode(hasSetTextAction()) also
        // requires the search field to be the only editable node.
        waitForText("میز کار امروز")
        rule.onNodeWithContentDescription("جستجو").performClick()
        waitForText("جستجوی سراسری")
        rule.onNode(hasSetTextAction()).performTextInput(query)
        waitForText(title)
        // Tapping the result follows the case-detail route, and the wait confirms the case page is
        // composed.
        rule.onNodeWithText(title).performClick()
        waitForText("اقدامات پرونده")
    }

    /**
     * Opens a dialog with the given button, optionally fills in its description, types the amount
     * and submits.
     */
    private fun enterAmount(button: String, amount: String, title: String? = null) {
        rule.onNodeWithText(button).performClick()
        title?.let { rule.onNode(hasSetTextAction() and hasText("شرح")).performTextInput(it) }
        rule.onNode(hasSetTextAction() and hasText("مبلغ (ریال)")).performTextInput(amount)
        rule.onNodeWithText("ثبت").performClick()
        // Waiting until the amount field is gone proves the dialog closed. Without this wait, the
        // next call could type into the dialog still on screen.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("مبلغ (ریال)").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    fun aCaseFeeAndTwoPaymentsAreEnteredFromTheCasePage() {
        signInSettled("09121114455", paid = true)
        runBlocking {
            GaltaTorDatabase.getInstance(context).caseFileDao().insertCase(LegalCaseEntity(title = "مطالبه حق‌الوکاله سرقفلی", archiveNumber = "77302"))
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            openCase("سرقفلی", "مطالبه حق‌الوکاله سرقفلی")
            waitForText("مالی")
            rule.onNodeWithText("مالی").performClick()
            waitForText("ثبت دریافتی")
            // An agreed 9,000,000 followed by payments of 2,000,000 and 3,000,000 gives 5,000,000
            // paid and 9,000,000 − 5,000,000 = 4,000,000 remaining. Both checks read these in
            // plain ASCII digits.
            enterAmount("توافق", "9000000")
            enterAmount("ثبت دریافتی", "2000000", "قسط اول")
            enterAmount("ثبت دریافتی", "3000000", "قسط دوم")
            waitForText("5000000 ریال")
            rule.onNodeWithText("4000000 ریال").assertExists()
        }
        // This line runs only when the scenario closes normally; a failure earlier skips it,
        // unlike the finally blocks in later tests.
        signIn(context, "09121114459", paid = false)
    }

    private fun tapText(text: String) {
        // Unlike waitFor, this wait does not idle the main looper, and onNodeWithText then
        // requires exactly one match.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(text).performClick()
    }

    /** Signs in with the updated terms accepted and the feedback prompt put off, as a returning user. */
    private fun signInSettled(mobile: String, paid: Boolean) {
        signIn(context, mobile, paid)
        LocalAuthRepository(context).acceptUpdatedTerms("1.8", "1.2", "1.0.8")
        FeedbackRepository(context).snooze()
    }

    private fun signedInHome(mobile: String, job: () -> Unit) {
        signInSettled(mobile, paid = false)
        // The job runs inside the scenario once home is composed, and the activity closes when the
        // job returns or throws.
        ActivityScenario.launch(MainActivity::class.java).use {
            waitForText("میز کار امروز")
            job()
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    fun aLawSearchedByArticleNumberShowsItsRecentQueryOnReturn() = signedInHome("09121112241") {
        rule.onNodeWithContentDescription("ابزار حقوقی").performClick()
        waitForText("جعبه‌ابزار حرفه‌ای وکیل")
        rule.onNode(hasSetTextAction()).performTextInput("قوانین")
        tapText("کتابخانه قوانین")
        tapText("قانون تجارت")
        waitForText("جست‌وجو با شماره ماده")
        // Index 1 takes the second editable node on the law page. The IME action submits the
        // article number, typed in Persian digits.
        rule.onAllNodes(hasSetTextAction())[1].run { performTextInput("۱۰"); performImeAction() }
        waitForText("جست‌وجو در قانون تجارت")
        rule.onNodeWithContentDescription("بازگشت").performClick()
        // The stored query comes back as a chip on the law's page, and the chip searches it again.
        tapText("ماده ۱۰")
        waitForText("جست‌وجو در قانون تجارت")
    }

    @Test
    fun homeAndTheCaseDashboardShowTheirNumbers() = signedInHome("09121112242") {
        // Today's date is converted to the Jalali calendar. month is 1-based and the names list is
        // 0-based, so month 1 reads index 0.
        val today = JalaliDateConverter.fromGregorianDate(LocalDate.now())
        val month = CpiIndexTable.PERSIAN_MONTH_NAMES[today.month - 1]
        waitForText("${today.day.toString().toPersianDigits()} $month ${today.year.toString().toPersianDigits()}")
        val dao = GaltaTorDatabase.getInstance(context).caseFileDao()
        runBlocking { dao.insertCase(LegalCaseEntity(title = "مطالبه اجور معوقه", archiveNumber = "77302")) }
        // The expected count comes from the DAO after the insert and counts every case not CLOSED,
        // so it includes any other cases the database already holds.
        val active = runBlocking { dao.observeCases().first() }.count { it.status != "CLOSED" }
        rule.onNodeWithContentDescription("پرونده‌ها").performClick()
        // The number is matched in Persian digits and only next to the label beside it, so an
        // equal number elsewhere on screen does not count.
        val count = hasText(active.toString().toPersianDigits()) and hasAnySibling(hasText("پرونده فعال"))
        rule.waitUntil(30_000) { rule.onAllNodes(count).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aFreeTextFieldOffersVoiceInputAndANumberFieldDoesNot() = signedInHome("09121112243") {
        rule.onNodeWithContentDescription("پرونده‌ها").performClick()
        tapText("موکل جدید")
        waitForText("نام و نام خانوادگی")
        // The number field's voice button is looked up by the description it would have and must
        // match no node. The free-text field's button must exist and open the screen the next wait
        // expects.
        rule.onAllNodesWithContentDescription("ورود صوتی آفلاین شماره همراه *").assertCountEquals(0)
        rule.onNodeWithContentDescription("ورود صوتی آفلاین نام و نام خانوادگی *").performClick()
        waitForText("مدل آفلاین گفتار فارسی")
    }

    @Test
    @Config(qualifiers = "w480dp-h4000dp")
    fun anAttorneyFeeSentToTheCalculatorIsInsertedThere() = signedInHome("09121112244") {
        // Both expected fees come from AttorneyFeeCalculator itself, for civil claims of
        // 3,000,000,000 and 1,000,000,000 rials.
        val fee = AttorneyFeeCalculator.financialClaim(3_000_000_000L, CaseProcedureKind.CIVIL).totalFeeRials
        val newer = AttorneyFeeCalculator.financialClaim(1_000_000_000L, CaseProcedureKind.CIVIL).totalFeeRials
        rule.onNodeWithContentDescription("ابزار حقوقی").performClick()
        tapText("حق‌الوکاله")
        waitForText("بهای خواسته را وارد کنید")
        rule.onNode(hasSetTextAction()).performTextInput("3000000000")
        tapText("ارسال به ماشین حساب")
        // Replacing the field's text sends a second, newer amount to the calculator.
        rule.onNode(hasSetTextAction()).performTextReplacement("1000000000")
        tapText("ارسال به ماشین حساب")
        Espresso.pressBack()
        tapText("ماشین حساب")
        // The strip shows the newest amount first.
        waitForText("${fee.toRialsGrouped()} ریال")
        // Every node whose text contains the rial unit is collected in tree order, each one as its
        // joined text values.
        val chips = rule.onAllNodes(hasText(" ریال", substring = true)).fetchSemanticsNodes().map { it.config[SemanticsProperties.Text].joinToString() }
        // indexOfFirst returns −1 when nothing matches. A missing newer amount falls outside the
        // range, and a missing older one makes the range 0 until −1 empty, so both cases fail.
        // Otherwise the newer amount must come first.
        assertTrue(chips.indexOfFirst { "${newer.toRialsGrouped()} ریال" in it } in 0 until chips.indexOfFirst { "${fee.toRialsGrouped()} ریال" in it })
        // Tapping the older chip must put its grouped amount, without the unit, into a node of its
        // own.
        tapText("${fee.toRialsGrouped()} ریال")
        rule.onNodeWithText(fee.toRialsGrouped()).assertExists()
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    fun theGatewaysReturnLinkReachesTheRunningAppAndCreditsThePaidTopUp() {
        // The top-up starts from the UI, but the gateway payment itself is marked paid on the
        // backend directly.
        signInSettled("09121112261", paid = false)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitForText("میز کار امروز")
            rule.onNodeWithContentDescription("ابزار حقوقی").performClick()
            tapText("بیشتر")
            tapText("شارژ پنل پیامک")
            // The amount chip's text is built with moneyFa, so the tap matches however that helper
            // formats 200,000.
            tapText(moneyFa(200_000))
            tapText("پرداخت امن")
            val pending = AndroidSmsTopUpPendingStore(context)
            // The wait ends once starting the payment has stored its pending record, whose intent
            // id is then sent to the backend.
            rule.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); pending.load() != null }
            StandInBackendServer.markTopUpPaid(pending.load()!!.intentId)
            // The browser follows the gateway page's return link: it resolves to the single-top activity, which gets it as a new intent.
            val link = Intent(Intent.ACTION_VIEW, Uri.parse("galtator://sms-wallet/payment-result")).addCategory(Intent.CATEGORY_BROWSABLE)
            // With default-match flags the link must resolve to MainActivity in single-top mode,
            // the mode in which a running activity receives it through onNewIntent.
            val target = context.packageManager.resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY)!!.activityInfo
            assertEquals(MainActivity::class.java.name, target.name)
            assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, target.launchMode)
            scenario.onActivity {
                val started = it.intent
                // The instrumentation delivers the link to the running activity as a new intent.
                InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, link)
                // The activity keeps the newest intent; the scenario knows its activity by the one it started.
                it.intent = started
            }
            val dao = GaltaTorDatabase.getInstance(context).smsWalletDao()
            // Each poll idles the main looper and reads the default_workspace wallet until its
            // balance is 2,000,000; a null wallet keeps the wait going.
            rule.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); runBlocking { dao.getWallet("default_workspace")?.currentBalance } == 2_000_000L }
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    fun theEditScreensDeleteDeletesTheReminderAndLeavesForTheList() {
        val dao = GaltaTorDatabase.getInstance(context).legalReminderDao()
        val id = runBlocking {
            // The due time is 30 days ahead: 30 × 86,400,000 ms = 2,592,000,000 ms, which is above
            // Int.MAX_VALUE. The L suffix keeps the product in Long arithmetic.
            dao.insert(LegalReminderEntity(kind = "Hearing", title = "جلسه دعوای سرقفلی", clientName = "ثمین دلاوری", hearingDate = "1406/01/20",
                hearingTime = "10:00", leadTime = "1d", dueAtEpochMillis = System.currentTimeMillis() + 30 * 86_400_000L, notifyAtEpochMillis = 0))
        }
        signedInHome("09121112234") {
            rule.onNodeWithContentDescription("جستجو").performClick()
            waitForText("جستجوی سراسری")
            // The reminder is reached through global search by its client name.
            rule.onNode(hasSetTextAction()).performTextInput("دلاوری")
            waitForText("ثمین دلاوری")
            rule.onNodeWithText("ثمین دلاوری").performClick()
            waitForText("ویرایش یادآوری")
            rule.onNodeWithText("ویرایش یادآوری").performClick()
            // The detail has a delete of its own: wait for the edit form before tapping.
            waitForText("ذخیره تغییرات یادآوری")
            rule.waitForIdle()
            rule.onNodeWithText("حذف یادآوری").performClick()
            // Deleting must lead back to the reminder list. The final poll then requires the row
            // to still exist with deletedAtEpochMillis set; findById's !! fails the test if the
            // row is gone.
            waitForText("مرکز مدیریت زمانی دفتر")
            // Idling lets the view model's delete resume on the main looper.
            rule.waitUntil(30_000) { rule.waitForIdle(); runBlocking { dao.findById(id)!!.deletedAtEpochMillis != null } }
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    fun homesQuickSheetOpensTheFollowUpForm() {
        signedInHome("09121112235") {
            rule.onNodeWithContentDescription("ثبت سریع").performClick()
            rule.onNodeWithText("پیگیری موکل").performClick()
            waitForText("ثبت یادآوری حقوقی")
            rule.waitForIdle()
            // After another chip in the form is tapped, the field carrying the follow-up text must
            // still be present.
            rule.onNodeWithText("جلسه رسیدگی").performClick()
            rule.onNode(hasSetTextAction() and hasText("پیگیری موکل")).assertExists()
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    fun aFreshInstallReviewsAndAppliesTheServersNewerDeadlineRules() {
        signedInHome("09121112236") {
            rule.onNodeWithContentDescription("ثبت سریع").performClick()
            rule.onNodeWithText("یادآوری جدید").performClick()
            waitForText("بازبینی نسخه جدید قواعد مهلت")
            rule.onNodeWithText("بازبینی نسخه جدید قواعد مهلت").performClick()
            waitForText("بررسی به\u200cروزرسانی قواعد")
            // Checking for updates must report a newer catalog version ready for review.
            rule.onNodeWithText("بررسی به\u200cروزرسانی قواعد").performClick()
            waitForText("نسخه جدید آماده بازبینی است")
            // Bounded swipes down the changed rules to the apply button (scrolling to a node loops here).
            repeat(30) {
                if (rule.onAllNodesWithText("اعمال نسخه جدید", substring = true).fetchSemanticsNodes().isEmpty()) {
                    // onNode needs exactly one scrollable node here. Each round swipes only while
                    // the apply button is not yet composed, for 30 rounds at most.
                    rule.onNode(hasScrollToNodeAction()).performTouchInput { swipeUp() }
                }
            }
            rule.onNodeWithText("اعمال نسخه جدید", substring = true).performClick()
            val rules = GaltaTorServiceLocator.deadlineRuleRepository()
            // Applying must switch the current catalog to the server's version and bring an Appeal
            // deadline rule with it.
            rule.waitUntil(10_000) { rules.currentCatalog().catalogVersion == "stand-in-1" }
            assertTrue(rules.currentCatalog().findRule(DeadlineSubject.Appeal) != null)
            // A snackbar still shown when the activity closes keeps the next test's compose from idling.
            waitForText("نسخه جدید پس از بازبینی اعمال شد.")
            rule.waitUntil(30_000) { rule.onAllNodesWithText("نسخه جدید پس از بازبینی اعمال شد.").fetchSemanticsNodes().isEmpty() }
        }
    }

    /**
     * By default the text matches as a substring; exact requires the whole text to match.
     */
    private fun tap(text: String, exact: Boolean = false) = tap(hasText(text, substring = !exact))

    /** Once the node is composed and enabled, runs its click action (a bar may cover the row). */
    private fun tap(matcher: SemanticsMatcher) {
        // The match also needs a click action and an enabled state, so a disabled or plain-text
        // node with the same words is skipped. Only the first match is clicked.
        waitFor(matcher and hasClickAction() and isEnabled())
        rule.onAllNodes(matcher and hasClickAction() and isEnabled()).onFirst().performSemanticsAction(SemanticsActions.OnClick)
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    fun aClientsApprovedUploadIsImportedIntoTheCaseDocuments() {
        signInSettled("09121110024", paid = true)
        val db = GaltaTorDatabase.getInstance(context)
        val caseFiles = CaseFileRepository(db.caseFileDao())
        val caseId = runBlocking {
            // The client, the consent and the case are created through the repositories before
            // launch, and caseId is kept for the checks after the scenario.
            val clientId = caseFiles.createClient(LegalClientDraft(displayName = "پرتال چهار", mobile = "09357774006"))
            ClientConsentRepository(db.clientConsentDao()).grantOrRenew(clientId, "IN_PERSON", "09357774006", "وکیل", "v1")
            caseFiles.createCase(LegalCaseDraft(clientId = clientId, title = "مطالبه وجه پرتال چهار"))
        }
        // The finally block signs in another unpaid number even when a step fails.
        try {
            ActivityScenario.launch(MainActivity::class.java).use {
                openCase("وجه پرتال", "مطالبه وجه پرتال چهار")
                tap("درخواست مدارک")
                tap("اوراق هویتی")
                tap("ساخت و ارسال لینک امن")
                // The wallet has no credit, so the lawyer copies the link for the client, who uploads through it.
                waitForText("پیامک ارسال نشد")
                waitFor(hasText("ارسال مجدد") and isEnabled())
                rule.onNodeWithContentDescription("کپی لینک").performClick()
                // The link is read back from the clipboard the copy action filled. The backend
                // then uses it to upload a PDF as the client.
                val link = context.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
                StandInBackendServer.uploadThroughPortal(link, "شناسنامه.pdf", "application/pdf", "%PDF-1.4 شناسنامه".toByteArray())
                rule.onNodeWithContentDescription("بازگشت").performClick()
                tap("درخواست مدارک")
                // The upload is viewed and closed without approving, and the approve action must
                // still be there afterwards.
                tap("مشاهده امن مدرک")
                waitForText("بستن بدون ثبت تأیید")
                rule.onNodeWithText("بستن بدون ثبت تأیید").performClick()
                tap("تأیید و افزودن به اسناد پرونده")
                waitForText("تأیید و به اسناد همین پرونده افزوده شد")
            }
        } finally {
            signIn(context, "09121110025", paid = false)
        }
        // single fails unless exactly one attachment and one document exist. The pair check ties
        // the file name and the document's link to that one attachment in a single assertion.
        val attachment = runBlocking { caseFiles.observeAttachmentsForCase(caseId).first() }.single()
        val document = runBlocking { GaltaTorServiceLocator.legalDocumentRepository(context).observeDocumentsForCase(caseId).first() }.single()
        assertEquals("شناسنامه.pdf" to attachment.id, attachment.displayName to document.attachmentId)
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    fun anUploadedFileBecomesTheCasesAttachmentAndItsOcrFieldsAreAppliedAfterReview() {
        signInSettled("09121110026", paid = true)
        val db = GaltaTorDatabase.getInstance(context)
        val caseFiles = CaseFileRepository(db.caseFileDao())
        val (clientId, caseId) = runBlocking {
            val clientId = caseFiles.createClient(LegalClientDraft(displayName = "سمیرا فرهی", mobile = "09357774007"))
            // The case is created with confidentialityLevel 1, and both ids are kept for the final
            // checks.
            clientId to caseFiles.createCase(LegalCaseDraft(clientId = clientId, title = "اعتراض به قرار رد دعوای فرهی", confidentialityLevel = 1))
        }
        // Reads the first emission of the case's attachments and requires exactly one attachment
        // each time it is called.
        fun attachment() = runBlocking { caseFiles.observeAttachmentsForCase(caseId).first() }.single()
        // The file holds two key-value lines, a client name and a case number, which the later
        // review approves as suggested values.
        val file = File(context.cacheDir, "eblaghiye.pdf").apply { writeText("client_name: سمیرا فرهی‌نیا\ncase_number: 140312345\n") }
        forgetFileProviderFolders()
        // The content URI uses the app's file-provider authority. The shadow resolver is given the
        // file's stream, so reading the URI returns its bytes.
        val picked = FileProvider.getUriForFile(context, "com.galtator.app.fileprovider", file)
        shadowOf(context.contentResolver).registerInputStream(picked, file.inputStream())
        try {
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                openCase("رد دعوای فرهی", "اعتراض به قرار رد دعوای فرهی")
                tap("افزودن سند")
                tap("انتخاب فایل")
                // The system's file picker answers with the prepared file.
                scenario.onActivity {
                    // The picker started for a result is taken from the shadow activity and
                    // answered with RESULT_OK and the prepared URI.
                    val picker = shadowOf(it).nextStartedActivityForResult
                    shadowOf(it).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(picked))
                }
                // The picked file shows under its base name before its description is replaced.
                waitForText("eblaghiye")
                rule.onNode(hasSetTextAction() and hasText("شرح سند", substring = true)).performTextReplacement("ابلاغیه قرار رد دعوا")
                tap("ثبت سند")
                // Exact matching keeps this tap from hitting other buttons whose text merely
                // contains the same word.
                tap("تأیید", exact = true)
                waitForText("تأیید شده")
                // The next upload starts from an empty form.
                tap("افزودن سند")
                waitForText("تصویر یا PDF سند را انتخاب کنید")
                tap("انصراف")
                // Extraction is requested for the saved document, and the wait sees a request
                // number on its job card.
                tap("استخراج هوشمند")
                waitForText("درخواست #")
                // The background sync uploads the file, asks for its OCR and pulls the result.
                val sync = GaltaTorServiceLocator.backendSyncRepository(context)
                // Each poll idles the main looper and runs one round of processReady, until the
                // attachment reaches READY_FOR_ATTORNEY_REVIEW.
                rule.waitUntil(30_000) {
                    shadowOf(Looper.getMainLooper()).idle()
                    runBlocking { sync.processReady() }
                    attachment().extractionStatus == "READY_FOR_ATTORNEY_REVIEW"
                }
                // On its job's card, the fields are shown and both values read from the file approved.
                val jobId = attachment().lastExtractionJobId!!
                // hasAnySibling ties the later matches to this job's card, so buttons on any other
                // card are not hit.
                val onJob = hasAnySibling(hasText("درخواست #$jobId"))
                tap(hasText("نمایش فیلدها") and onJob)
                listOf("سمیرا فرهی‌نیا", "140312345").forEach {
                    val approve = hasText("تأیید مقدار") and hasAnySibling(hasText("مقدار پیشنهادی: $it"))
                    // Each approve button is matched by its sibling's suggested value, so the two
                    // approvals hit the name and then the number.
                    swipeTo(approve, up = true)
                    tap(approve)
                }
                rule.waitUntil(30_000) {
                    shadowOf(Looper.getMainLooper()).idle()
                    // The DAO must report both field decisions as APPROVED, and the list
                    // comparison also requires exactly two decisions.
                    runBlocking { db.caseFileDao().extractionFieldDecisionStatuses(jobId) } == listOf("APPROVED", "APPROVED")
                }
                swipeTo(hasText("Diff و اعمال فیلدهای تأییدشده") and onJob, up = false)
                tap(hasText("Diff و اعمال فیلدهای تأییدشده") and onJob)
                // The case number stays chosen; the reminder draft, which would need an action date, is left out, and
                // the client's name, which differs from the saved one, is chosen and its replacement confirmed.
                waitForText("شماره پرونده")
                // Two toggleable rows are switched by their sibling labels, and then the
                // contradicting replacement is confirmed explicitly.
                listOf("نام موکل در یادآوری", "نام موکل").forEach { tap(isToggleable() and hasAnySibling(hasText(it))) }
                tap("تأیید صریح جایگزینی مقدار متناقض")
                swipeTo(hasText("تغییر تأییدشده", substring = true), up = true)
                tap("تغییر تأییدشده")
                waitForText("تغییر با Audit کامل اعمال شد")
            }
        } finally {
            signIn(context, "09121110027", paid = false)
        }
        val attachment = attachment()
        val document = runBlocking { GaltaTorServiceLocator.legalDocumentRepository(context).observeDocumentsForCase(caseId).first() }.single()
        val case = runBlocking { db.caseFileDao().findCaseById(caseId) }!!
        val client = runBlocking { db.caseFileDao().findClientById(clientId) }!!
        // The final state must tie the document to the attachment, mark the attachment APPROVED,
        // and carry both extracted values into the case number and the client's display name.
        assertEquals(listOf(attachment.id, "APPROVED", "140312345", "سمیرا فرهی‌نیا"),
            listOf(document.attachmentId, attachment.reviewStatus, case.caseNumber, client.displayName))
    }
}
