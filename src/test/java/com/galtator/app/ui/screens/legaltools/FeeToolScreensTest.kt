/*
 * Each test opens one fee tool screen, picks an option, types an amount and checks that the screen
 * shows the figure the matching calculator returns for the same inputs, formatted through rials.
 * Clearing the amount must bring back the screen's prompt instead of a figure. The tall qualifier
 * gives long forms room, and tap still scrolls each node into view before clicking it. The diya
 * and calculator tests check input handling instead: a letter typed into an amount and a division
 * by zero.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.galtator.app.domain.legaltools.ArbitrationFeeCalculator
import com.galtator.app.domain.legaltools.AttorneyFeeCalculator
import com.galtator.app.domain.legaltools.BarMembership
import com.galtator.app.domain.legaltools.CaseProcedureKind
import com.galtator.app.domain.legaltools.CourtCostCalculator
import com.galtator.app.domain.legaltools.CourtCostStage
import com.galtator.app.domain.legaltools.CpiIndexTable
import com.galtator.app.domain.legaltools.DiyaCalculator
import com.galtator.app.domain.legaltools.ExecutionFeeCalculator
import com.galtator.app.domain.legaltools.LatePaymentDamagesCalculator
import com.galtator.app.domain.legaltools.LegalCalculator
import com.galtator.app.domain.legaltools.MahrAdjustmentCalculator
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Each fee tool computes from what is typed and tapped on its screen, and refuses an empty amount. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h4000dp")
class FeeToolScreensTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    private fun open(screen: @Composable () -> Unit) = rule.setContent(screen)
    private fun amount(index: Int = 0) = rule.onAllNodes(hasSetTextAction())[index]
    /**
     * Only clickable nodes are matched, so a plain label with the same text is skipped; onFirst
     * takes the first of several matching buttons.
     */
    private fun tap(text: String) = rule.onAllNodes(hasText(text) and hasClickAction()).onFirst().performScrollTo().performClick()
    /**
     * Checks at once, without waiting, and fails with the missing text in the message.
     */
    private fun shows(text: String) = rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
        .also { check(it) { "not shown: $text" } }
    /**
     * The expected string is built the way the screen is expected to print it, grouped digits
     * followed by the rial unit.
     */
    private fun rials(value: Long) = "${value.toRialsGrouped()} ریال"

    @Test
    fun courtCosts() {
        open { CourtCostToolScreen(onBack = {}) }
        // The appeal stage is picked first, and the expected amount is computed for that same
        // stage.
        tap("تجدیدنظر")
        amount().performTextInput("2000000000")
        // amountRials!! throws if the calculator returns no amount for this stage and value.
        shows(rials(CourtCostCalculator.calculate(CourtCostStage.APPEAL, 2_000_000_000L).amountRials!!))
        amount().performTextClearance()
        shows("مبلغ را وارد کنید تا هزینه دادرسی محاسبه شود.")
    }

    @Test
    fun arbitration() {
        open { ArbitrationFeeToolScreen(onBack = {}) }
        // Picks three, the count passed to calculateFinancial below.
        tap("۳")
        amount().performTextInput("5000000000")
        shows(rials(ArbitrationFeeCalculator.calculateFinancial(5_000_000_000L, 3).totalRials!!))
        amount().performTextClearance()
        shows("بهای خواسته را وارد کنید تا حق\u200cالزحمه داوری محاسبه شود.")
    }

    @Test
    fun attorneyFee() {
        open { AttorneyFeeToolScreen(onBackTap = {}) }
        tap("کیفری")
        amount().performTextInput("3000000000")
        shows(rials(AttorneyFeeCalculator.financialClaim(3_000_000_000L, CaseProcedureKind.CRIMINAL).totalFeeRials))
        amount().performTextClearance()
        shows("بهای خواسته را وارد کنید تا حق\u200cالوکاله محاسبه شود.")
    }

    @Test
    fun stampTax() {
        open { StampTaxToolScreen(onBackTap = {}) }
        tap(BarMembership.JUDICIARY_CENTER.titleFa)
        amount().performTextInput("3000000000")
        val r = AttorneyFeeCalculator.stampByStage(AttorneyFeeCalculator.StampBasis.CLAIM_VALUE, 3_000_000_000L, BarMembership.JUDICIARY_CENTER)
        shows(rials(r.firstInstance.breakdown.totalRials + r.appeal.breakdown.totalRials))
        amount().performTextClearance()
        shows("به تفکیک سهم صندوق حمایت و کانون وکلا،")
    }

    @Test
    fun executionFee() {
        open { ExecutionFeeToolScreen(onBack = {}) }
        // Typed in Persian digits while the calculator gets the same value in ASCII digits, so the
        // screen must read Persian digits as numbers.
        amount().performTextInput("۴۰۰۰۰۰۰۰۰")
        shows(rials(ExecutionFeeCalculator.calculate(400_000_000L).executionFeeRials))
        amount().performTextClearance()
        shows("را وارد کنید تا نیم")
    }

    @Test
    fun mahr() {
        open { MahrToolScreen(onBack = {}) }
        tap("۱۳۹۰")
        amount().performTextInput("10000000")
        // The expected figure uses the table's last demand year, so the screen must start on that
        // year.
        val year = CpiIndexTable.mahrDemandYears.last()
        // The cast throws unless the outcome is Success, which fails the test.
        val r = MahrAdjustmentCalculator.calculate(10_000_000L, 1390, year) as MahrAdjustmentCalculator.Outcome.Success
        shows(rials(r.result.adjustedRials))
        amount().performTextClearance()
        shows("مبلغ مهریه را وارد کنید")
    }

    @Test
    fun latePayment() {
        open { LatePaymentToolScreen(onBack = {}) }
        tap("سالانه")
        amount().performTextInput("100000000")
        val years = CpiIndexTable.availableAnnualYears
        // Expected damages run from month 1 of the first annual year to month 1 of the last, on
        // the annual basis tapped above.
        val r = LatePaymentDamagesCalculator.calculate(
            100_000_000L, LatePaymentDamagesCalculator.Basis.ANNUAL,
            CpiIndexTable.YearMonth(years.first(), 1), CpiIndexTable.YearMonth(years.last(), 1),
        ) as LatePaymentDamagesCalculator.Outcome.Success
        shows(rials(r.computation.damagesRials))
        amount().performTextClearance()
        shows("اصل دین را وارد کنید تا محاسبه انجام شود.")
    }

    @Test
    fun diyaRefusesLettersAndComputesThePercent() {
        open { DiyaToolScreen(onBack = {}) }
        // Any value already in the field is cleared first, so the typed text is the whole input.
        amount().performTextClearance()
        amount().performTextInput("x5")
        rule.onNode(isToggleable()).performClick()
        // The expected amount is for 5.0, so the letter in the typed text must be dropped; true
        // and 1404 are the toggle state and year the screen is expected to use.
        shows(rials(DiyaCalculator.calculate(5.0, true, 1404).amountRials))
    }

    @Test
    fun calculatorKeypadAndDivisionByZero() {
        open { CalculatorToolScreen(onBack = {}) }
        // Keys 1, 2, ×, 3 and = give 12 × 3 = 36, which the screen must show in Persian digits.
        listOf("۱", "۲", "×", "۳", "=").forEach(::tap)
        shows("۳۶")
        // Dividing the 36 shown by zero must bring up the calculator's own message.
        listOf("÷", "۰", "=").forEach(::tap)
        shows(LegalCalculator.DIVIDE_BY_ZERO)
    }
}
