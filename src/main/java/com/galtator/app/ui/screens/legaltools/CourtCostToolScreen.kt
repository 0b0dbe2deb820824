/*
 * Builds the court cost calculator screen. The chosen stage and claim value live in saveable
 * state, and CourtCostCalculator computes a result from them on each recomposition. The cards
 * shown depend on that result: a null result, a range or an exact amount each lead to a different
 * set of items, and the tariff basis card always closes the list. An exact result can be copied as
 * plain text with a breakdown.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorToolsTokens
import com.galtator.app.domain.legaltools.CourtCostCalculator
import com.galtator.app.domain.legaltools.CourtCostResult
import com.galtator.app.domain.legaltools.CourtCostStage
import com.galtator.app.domain.legaltools.CourtCostTariff

/**
 * ماشین‌حساب هزینه دادرسی بر پایهٔ تعرفه خدمات قضایی. ارزش دعوا به ریال وارد
 * می‌شود و نتیجه قابل کپی است.
 */
@Composable
fun CourtCostToolScreen(
    onBack: () -> Unit,
    tariff: CourtCostTariff = CourtCostTariff.CURRENT,
) {
    val clipboard = LocalClipboardManager.current
    // Both states are passed down as MutableState objects so child cards can write to them, and
    // rememberSaveable keeps them across configuration changes.
    val stageState = rememberSaveable { mutableStateOf(CourtCostStage.FIRST_INSTANCE) }
    val stage by stageState
    val claimValueState = rememberSaveable { mutableStateOf<Long?>(null) }
    val claimValue by claimValueState

    // Stages without needsClaimValue are calculated from the tariff alone. Otherwise an empty or
    // non-positive claim, such as 0, gives null and no amount is computed.
    val result = when {
        !stage.needsClaimValue ->
            CourtCostCalculator.calculate(stage = stage, tariff = tariff)
        claimValue == null || claimValue!! <= 0L -> null
        else -> CourtCostCalculator.calculate(
            stage = stage,
            claimValueRials = claimValue!!,
            tariff = tariff,
        )
    }

    ToolScaffold(
        title = "هزینه دادرسی",
        subtitle = "تعرفه خدمات قضایی ${tariff.approvedOn}",
        onBack = onBack,
    ) {
        item {
            ToolSectionCard(title = "مرحله و نوع دعوا") {
                CourtCostToolChoices(stageState)
            }
        }

        if (stage.needsClaimValue) {
            item { ToolSectionCard("بهای خواسته") { courtCostClaimContent(claimValueState, stageState) } }
        }

        // This is read before the when so the range branch gets a smart-cast, non-null LongRange.
        val rangeRials = result?.rangeRials
        when {
            result == null -> {
                item(content = courtCostResult)
            }

            rangeRials != null -> {
                item { courtCostRangeContent(rangeRials, result) }
            }

            else -> {
                // In the exact-amount branch, the breakdown card appears only when lines exist,
                // and the note card only when noteFa is non-null.
                item { courtCostResultContent(result, clipboard) }

                if (result.lines.isNotEmpty()) {
                    item { courtCostLinesContent(result) }
                }

                result.noteFa?.let { note ->
                    item { with(CourtCostNoteItem(note)) { Content() } }
                }
            }
        }

        item { with(CourtCostBasisItem(tariff)) { Content() } }
    }
}

/**
 * Whole percentages drop the fraction, and others use the Persian decimal separator before digit
 * conversion: 9.0 gives "9", and 2.5 gives "2٫5".
 */
private fun ratePercentFa(ratePercent: Double): String {
    val ascii =
        if (ratePercent % 1.0 == 0.0) {
            ratePercent.toLong().toString()
        } else {
            ratePercent.toString().replace(".", "٫")
        }
    return ascii.toPersianDigitsText()
}

/**
 * The text starts with a header line holding the stage title and grouped amount. The per-line
 * breakdown follows only when there are at least two lines, and then a blank line and the tariff
 * basis text.
 */
private fun CourtCostResult.toClipboardText(): String =
    buildString {
        append("هزینه دادرسی ${stage.titleFa}: ${amountRials?.toRialsGrouped()} ریال")
        append('\n')
        if (lines.size > 1) {
            append("\nریز محاسبه:\n")
            lines.forEach { line ->
                append("  ${line.labelFa} (${ratePercentFa(line.ratePercent)}٪): " +
                    "${line.costRials.toRialsGrouped()} ریال")
                append('\n')
            }
        }
        append('\n')
        append(basisFa)
    }

@Composable
private fun courtCostRangeContent(rangeRials: LongRange, result: CourtCostResult) {
    ToolSectionCard(title = "هزینه دادرسی ${result.stage.titleFa}", highlighted = true) {
        GaltaTorText(
            "${rangeRials.first.toRialsGrouped()} تا ${rangeRials.last.toRialsGrouped()} ریال",
            color = GaltaTorColors.gold300,
            fontSize = GaltaTorToolsTokens.ResultUnitSize,
            fontWeight = FontWeight.Bold,
        )
        BasisStrip(result.basisFa)
    }
}

@Composable
private fun courtCostResultContent(result: CourtCostResult, clipboard: ClipboardManager) {
    // A null amountRials is passed on as 0.
    ToolResultCard(
        title = "هزینه دادرسی ${result.stage.titleFa}",
        resultRials = result.amountRials ?: 0L,
        resultBasis = result.basisFa,
        onCopy = { clipboard.setText(AnnotatedString(result.toClipboardText())) },
    )
}

@Composable
private fun courtCostLinesContent(result: CourtCostResult) {
    // Each line shows its rate through ratePercentFa, so a 2.5 percent line reads with the Persian
    // decimal separator.
    ToolSectionCard(title = "ریز محاسبه", expandable = true) {
        result.lines.forEach { line ->
            ToolValueRow(label = "${line.labelFa} (${ratePercentFa(line.ratePercent)}٪)", valueRials = line.costRials)
        }
    }
}
