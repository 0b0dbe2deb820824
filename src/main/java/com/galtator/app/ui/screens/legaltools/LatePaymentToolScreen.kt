/*
 * Computes late-payment damages for a principal amount in rials, between a due date and a payment
 * date taken from the CPI index table, on a monthly or an annual basis. Every input lives in
 * saveable state that is created here and handed to the section composables, which write to it.
 * Each recomposition rebuilds the normalized dates and calls the calculator again, and the outcome
 * decides which list items are shown. Two helpers at the end format a ratio label and the text
 * copied to the clipboard.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.unit.dp
import com.galtator.app.domain.legaltools.CpiIndexTable
import com.galtator.app.domain.legaltools.LatePaymentDamagesCalculator
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.theme.GaltaTorToolsTokens
import java.math.BigDecimal
import java.math.RoundingMode

@Composable
fun LatePaymentToolScreen(onBack: () -> Unit) {
    val clipboard = LocalClipboardManager.current

    // Null until a principal is entered. A result is produced only when the value is above zero.
    val principalState = rememberSaveable { mutableStateOf<Long?>(null) }
    val principalText by principalState
    // The basis is kept as its enum name so that rememberSaveable can store it, and valueOf turns
    // it back into the enum.
    val basisNameState = rememberSaveable { mutableStateOf(LatePaymentDamagesCalculator.Basis.MONTHLY.name) }
    val basisName by basisNameState
    val basis = LatePaymentDamagesCalculator.Basis.valueOf(basisName)

    // Monthly defaults run from the first to the last month in the CPI table, so the widest range
    // is selected at first.
    val dueYearState = rememberSaveable { mutableIntStateOf(CpiIndexTable.firstAvailable.year) }
    val dueMonthState = rememberSaveable { mutableIntStateOf(CpiIndexTable.firstAvailable.month) }
    val payYearState = rememberSaveable { mutableIntStateOf(CpiIndexTable.lastAvailable.year) }
    val payMonthState = rememberSaveable { mutableIntStateOf(CpiIndexTable.lastAvailable.month) }
    val dueYear by dueYearState
    val dueMonth by dueMonthState
    val payYear by payYearState
    val payMonth by payMonthState
    // Annual years are kept apart from the monthly year and month, so switching basis leaves the
    // other selection unchanged. first() and last() throw if the annual list is empty.
    val dueAnnualState = rememberSaveable { mutableIntStateOf(CpiIndexTable.availableAnnualYears.first()) }
    val payAnnualState = rememberSaveable { mutableIntStateOf(CpiIndexTable.availableAnnualYears.last()) }
    val dueAnnual by dueAnnualState
    val payAnnual by payAnnualState

    // On the annual basis the month is fixed at 1. For example, a chosen year of 1400 becomes
    // YearMonth(1400, 1), so only the year affects the calculation.
    val normalizedDue = if (basis == LatePaymentDamagesCalculator.Basis.MONTHLY) {
        CpiIndexTable.YearMonth(dueYear, dueMonth)
    } else {
        CpiIndexTable.YearMonth(dueAnnual, 1)
    }
    val normalizedPay = if (basis == LatePaymentDamagesCalculator.Basis.MONTHLY) {
        CpiIndexTable.YearMonth(payYear, payMonth)
    } else {
        CpiIndexTable.YearMonth(payAnnual, 1)
    }

    // A principal of zero or below is treated like an empty one: the calculator is not called and
    // result stays null.
    val result = principalText?.takeIf { it > 0L }?.let {
        LatePaymentDamagesCalculator.calculate(it, basis, normalizedDue, normalizedPay)
    }

    GaltaTorBackground {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .statusBarsPadding()
                    .navigationBarsPadding()
                    .imePadding(),
                contentPadding = PaddingValues(
                    start = GaltaTorToolsTokens.screenHorizontalPadding,
                    top = GaltaTorToolsTokens.screenTopPadding,
                    end = GaltaTorToolsTokens.screenHorizontalPadding,
                    bottom = GaltaTorToolsTokens.screenTopPadding + 24.dp,
                ),
                verticalArrangement = Arrangement.spacedBy(GaltaTorToolsTokens.sectionSpacing),
            ) {
                // Each section builder returns content that is invoked at once with the item
                // scope.
                item { LatePaymentHeaderItem(onBack = onBack).invoke(this) }
                item { LatePaymentPrincipalSection(principalState).invoke(this) }
                item {
                    LatePaymentBasisSection(basis = basis, basisName = basisNameState).invoke(this)
                }
                latePaymentBasisItem(
                    basis = basis,
                    dueDate = normalizedDue, dueYear = dueYearState, dueMonth = dueMonthState,
                    payDate = normalizedPay, payYear = payYearState, payMonth = payMonthState,
                    dueAnnualYear = dueAnnualState, payAnnualYear = payAnnualState,
                )

                // Null shows the placeholder item, Unavailable shows its explanation, and Success
                // shows its warnings followed by the result and details items.
                when (result) {
                    null -> {
                        // No principal entered yet
                        item(content = latePaymentResult)
                    }
                    is LatePaymentDamagesCalculator.Outcome.Unavailable -> {
                        latePaymentUnavailableItem(result)
                    }
                    is LatePaymentDamagesCalculator.Outcome.Success -> {
                        // Each warning gets its own item, placed above the result.
                        result.warningsFa.forEach { warning ->
                            latePaymentWarningItem(warning)
                        }
                        latePaymentResultItem(result.computation, clipboard)
                        item { LatePaymentDetailsItem(result.computation) }
                    }
                }
            }
        }
    }
}

/**
 * The value is rounded half-up to six decimals, then trailing zeros are dropped. For example,
 * 1.2345678 becomes 1.234568 and 2.500000 becomes 2.5. toPlainString keeps values such as 100 out
 * of exponent form, and the decimal point is then changed to the Persian separator and the digits
 * to Persian digits.
 */
internal fun BigDecimal.ratioLabel(): String {
    val normalized = setScale(6, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
    return normalized.replace('.', '٫').toPersianDigitsText()
}

/**
 * Builds a heading with the basis title and note, then principal, damages and total in grouped
 * rials, then the basis text. The final legal citation line is appended without a trailing
 * newline.
 */
internal fun LatePaymentDamagesCalculator.Computation.toClipboardText(): String = buildString {
    appendLine("خسارت تأخیر تأدیه — ${basis.titleFa} (${basis.noteFa})")
    appendLine("اصل دین: ${principalRials.toRialsGrouped()} ریال")
    appendLine("خسارت: ${damagesRials.toRialsGrouped()} ریال")
    appendLine("جمع: ${totalRials.toRialsGrouped()} ریال")
    appendLine(basisFa)
    append("مبنای قانونی: ماده ۵۲۲ ق.آ.د.م و رأی وحدت رویه ۸۵۰")
}
