/*
 * Builds the Compose screens for the legal calculators (mahr adjustment, diya and the execution
 * fee) and a placeholder screen for tools not yet available. Every screen goes through
 * ToolScaffold, which puts a header item first and then the screen's own LazyColumn items. Each
 * calculator screen keeps its input in rememberSaveable state and runs the domain calculator again
 * on every recomposition. The result then decides which cards are added. Copy actions write to the
 * clipboard from LocalClipboardManager.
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
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.galtator.app.domain.legaltools.CpiIndexTable
import com.galtator.app.domain.legaltools.DiyaCalculator
import com.galtator.app.domain.legaltools.DiyaRates
import com.galtator.app.domain.legaltools.ExecutionFeeCalculator
import com.galtator.app.domain.legaltools.MahrAdjustmentCalculator
import com.galtator.app.domain.reminder.JalaliDateConverter
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.theme.GaltaTorToolsTokens
import java.time.LocalDate
import java.time.ZoneId

/**
 * Shared scaffold for the tool screens: the app background, a header with
 * title, subtitle and back button, and a scrollable column. Each tool screen
 * supplies just its content section list.
 */
@Composable
fun ToolScaffold(
    title: String,
    subtitle: String,
    onBack: () -> Unit,
    extraTopPadding: Dp = 0.dp,
    content: LazyListScope.() -> Unit,
) {
    GaltaTorBackground {
        Box(modifier = Modifier.fillMaxSize()) {
            // The inset paddings are modifiers on the list itself, so the list stays clear of the
            // status bar, the navigation bar and the on-screen keyboard. contentPadding only adds
            // the token spacing inside the scrolled area. For example, ExecutionFeeToolScreen
            // passes extraTopPadding = 12.dp, so its top padding is screenTopPadding + 12.dp. The
            // bottom padding is always screenTopPadding + 24.dp.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .statusBarsPadding()
                    .navigationBarsPadding()
                    .imePadding(),
                contentPadding = PaddingValues(
                    start = GaltaTorToolsTokens.screenHorizontalPadding,
                    top = GaltaTorToolsTokens.screenTopPadding + extraTopPadding,
                    end = GaltaTorToolsTokens.screenHorizontalPadding,
                    bottom = GaltaTorToolsTokens.screenTopPadding + 24.dp,
                ),
                verticalArrangement = Arrangement.spacedBy(GaltaTorToolsTokens.sectionSpacing),
            ) {
                // The header is added as the first list item, before the caller's items, so it
                // scrolls with the content.
                item(content = toolPageHeaderItem(title, subtitle, onBack))
                content()
            }
        }
    }
}

@Composable
fun MahrToolScreen(onBack: () -> Unit) {
    val clipboardManager = LocalClipboardManager.current
    // Holds the amount as a Long, or null while nothing has been entered. rememberSaveable keeps
    // it across configuration changes.
    var inputText by rememberSaveable { mutableStateOf<Long?>(null) }
    // The State holders are kept as well as the delegated values, because MahrYearSectionItem
    // receives the holders while the delegated reads feed the calculation.
    val contractYearState = rememberSaveable { mutableIntStateOf(1400) }
    val contractYearFa by contractYearState
    // The initializer runs only on first composition, so the default demand year is the last
    // element of CpiIndexTable.mahrDemandYears at that moment, converted with toInt().
    val demandYearState = rememberSaveable {
        val last = CpiIndexTable.mahrDemandYears.last()
        mutableIntStateOf(last.toInt())
    }
    val demandYearFa by demandYearState

    // Only positive amounts are calculated; otherwise the intro card is shown.
    val outcome = inputText?.takeIf { it > 0 }?.let { base ->
        MahrAdjustmentCalculator.calculate(
            originalMahrRials = base,
            marriageYear = contractYearFa,
            demandYear = demandYearFa,
        )
    }

    ToolScaffold(
        title = "مهریه به نرخ روز",
        subtitle = "ماده ۱۰۲۲ ق.م · شاخص سالانه",
        onBack = onBack,
    ) {
        item { MahrInputSection(inputText) { inputText = it } }
        item { MahrYearSectionItem(contractYearState, demandYearState)(this) }
        // outcome decides the cards shown. null gives the placeholder item. Unavailable gives a
        // single explanation item. Success gives the result card followed by the disclaimer.
        when (outcome) {
            null -> item(content = simpleToolResult)
            is MahrAdjustmentCalculator.Outcome.Unavailable -> item {
                MahrUnavailableItem(outcome)(this)
            }
            is MahrAdjustmentCalculator.Outcome.Success -> {
                item { MahrResultItem(outcome.result, clipboardManager)(this) }
                item { MahrDisclaimer() }
            }
        }
    }
}

@Composable
fun DiyaToolScreen(
    onBack: () -> Unit,
    rates: DiyaRates = DiyaRates.CURRENT,
) {
    val clipboardManager = LocalClipboardManager.current
    // The text holder starts at "100", so the diya result is computed for that value before the
    // user types anything.
    val percentTextState = rememberSaveable { mutableStateOf("100") }
    val bloodPriceText by percentTextState
    val sacredMonthState = rememberSaveable { mutableStateOf(false) }
    val isFemale by sacredMonthState

    val amountValue = bloodPriceText.normalizeDigits().toDoubleOrNull() ?: 0.0
    // The current Jalali year comes from today's date in the Asia/Tehran zone, not the device
    // zone, and is passed to the calculator together with rates.
    val currentJalaliYear = JalaliDateConverter.fromGregorianDate(
        LocalDate.now(ZoneId.of("Asia/Tehran"))
    ).year
    val result = DiyaCalculator.calculate(
        percent = amountValue,
        sacredMonth = isFemale,
        currentJalaliYear = currentJalaliYear,
        rates = rates,
    )

    ToolScaffold(
        title = "محاسبه دیه",
        subtitle = "نرخ اعلامی سال ${rates.year.toString().toPersianDigitsText()}",
        onBack = onBack,
    ) {
        // The warning item is added only when the calculator returns a non-null
        // stalenessWarningFa.
        result.stalenessWarningFa?.let { warning ->
            item { DiyaWarningItem(warning)(this) }
        }
        item {
            DiyaSectionItem(rates, sacredMonthState)(this)
        }
        item {
            DiyaPercentItem(percentTextState)
        }
        item {
            DiyaResultItem(
                result = result,
                clipboard = clipboardManager,
            )
        }
    }
}

@Composable
fun ExecutionFeeToolScreen(onBack: () -> Unit) {
    val clipboardManager = LocalClipboardManager.current
    var inputText by rememberSaveable { mutableStateOf<Long?>(null) }

    // Zero and negative amounts are treated like no input. For example, 0 gives null, so the
    // prompt card is shown instead of a result.
    val result = inputText?.takeIf { it > 0 }?.let { amount ->
        ExecutionFeeCalculator.calculate(amount)
    }

    ToolScaffold(
        title = "نیم عشر دولتی",
        subtitle = "حق اجرای احکام مدنی",
        onBack = onBack,
        extraTopPadding = 12.dp,
    ) {
        item { ExecutionFeeInputSection(inputText) { inputText = it } }
        // Exactly one of the prompt or the result card follows the input section.
        if (result == null) {
            item { ExecutionFeePrompt() }
        } else {
            item { ExecutionFeeResultSection(result, clipboardManager) }
        }
    }
}

@Composable
fun ToolPendingScreen(
    title: String,
    subtitle: String,
    explanation: String,
    requirements: List<String>,
    onBack: () -> Unit,
) {
    ToolScaffold(
        title = title,
        subtitle = subtitle,
        onBack = onBack,
    ) {
        item { ToolPendingIntro(explanation) }
        // An empty requirements list adds no card, so only the intro is shown.
        if (requirements.isNotEmpty()) {
            item { ToolPendingRequirements(requirements) }
        }
    }
}

@Composable
private fun MahrInputSection(rials: Long?, onChange: (Long?) -> Unit) {
    ToolSectionCard(title = "مهریه مندرج در سند") {
        ToolMoneyField(value = rials, onValueChange = onChange, label = "مبلغ به ریال")
    }
}

@Composable
private fun MahrDisclaimer() {
    BasisStrip("این محاسبه بر پایه‌ی شاخص سالانه بانک مرکزی است و جای نظر دادگاه یا اجرای ثبت را نمی‌گیرد.")
}

@Composable
private fun ExecutionFeeInputSection(rials: Long?, onChange: (Long?) -> Unit) {
    ToolSectionCard(title = "محکوم‌به") {
        ToolMoneyField(value = rials, onValueChange = onChange, label = "مبلغ به ریال")
    }
}

@Composable
private fun ExecutionFeePrompt() {
    ToolSectionCard("نتیجه") { BasisStrip("مبلغ محکوم‌به را وارد کنید تا نیم‌عشر دولتی محاسبه شود.") }
}

@Composable
private fun ExecutionFeeResultSection(result: ExecutionFeeCalculator.Result, clipboard: ClipboardManager) {
    ToolResultCard(
        title = "نیم عشر دولتی",
        resultRials = result.executionFeeRials,
        resultBasis = result.basisFa,
        grandLabel = "محکوم‌به",
        grandRials = result.judgmentAmountRials,
        onCopy = {
            clipboard.setText(AnnotatedString("نیم عشر دولتی: ${result.executionFeeRials.toRialsGrouped()} ریال\n${result.basisFa}"))
        },
    )
}

@Composable
private fun ToolPendingIntro(explanation: String) {
    ToolSectionCard("به‌زودی") { BasisStrip(explanation) }
}

@Composable
private fun ToolPendingRequirements(requirements: List<String>) {
    // Shows one BasisStrip per requirement inside a single card, in list order.
    ToolSectionCard("پیش‌نیازها") { requirements.forEach { BasisStrip(it) } }
}
