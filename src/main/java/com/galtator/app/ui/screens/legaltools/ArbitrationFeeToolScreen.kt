/*
 * Computes and shows an arbitration fee from three saved inputs: the fee type, the arbitrator
 * count and, for the financial type, an amount in Rial. The result is never stored in state. Each
 * recomposition recomputes it through ArbitrationFeeCalculator from the current inputs and the
 * tariff. The result then picks one of three displays: a placeholder when there is none, a range
 * card when only a total range is known, or a copy button, an exact-total card and an optional
 * bracket table otherwise. The tariff's source note closes the list in every case.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtator.app.domain.legaltools.ArbitrationFeeCalculator.MAX_ARBITRATORS
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorToolsTokens

import com.galtator.app.domain.legaltools.ArbitrationFeeCalculator
import com.galtator.app.domain.legaltools.ArbitrationFeeResult
import com.galtator.app.domain.legaltools.ArbitrationTariff

/**
 * Arbitration-fee calculator. Two modes — "مالی" (financial) uses the tiered
 * table of article 2 for the entered amount in Rial, "غیرمالی" (non-financial)
 * gives a range for each arbitrator.
 */
@Composable
fun ArbitrationFeeToolScreen(onBack: () -> Unit, tariff: ArbitrationTariff = ArbitrationTariff.CURRENT) {
    val clipboard = LocalClipboardManager.current
    // Saved with rememberSaveable, so mode, count and amount survive configuration changes.
    // Switching to the non-financial mode does not clear amountRials, so the entered amount is
    // still there when the user switches back.
    var financial by rememberSaveable { mutableStateOf(true) }
    var arbitratorCount by rememberSaveable { mutableStateOf(1) }
    var amountRials by rememberSaveable { mutableStateOf<Long?>(null) }

    // In financial mode a null, zero or negative amount yields a null result and the placeholder
    // card. For example, an empty field (null) or 0 never reaches calculateFinancial. The
    // non-financial mode needs no amount, so it always gets a result.
    val result: ArbitrationFeeResult? = if (financial) {
        amountRials?.takeIf { it > 0 }?.let {
            ArbitrationFeeCalculator.calculateFinancial(it, arbitratorCount, tariff)
        }
    } else {
        ArbitrationFeeCalculator.calculateNonFinancial(arbitratorCount, tariff)
    }

    ToolScaffold(
        title = "حق‌الزحمه داوری",
        subtitle = "آیین‌نامه ${tariff.approvedOn} — مصوبه ۳۵۰۵۰/۱۰۰",
        onBack = onBack,
    ) {
        item { ArbitrationFeeTypeRow(financial = financial, onFinancialChange = { financial = it }) }
        item { ArbitratorCountField(count = arbitratorCount, onCountChange = { arbitratorCount = it }) }

        if (financial) {
            // The amount field appears only in financial mode, because the non-financial
            // calculation ignores any amount.
            item { FinancialAmountField(amountRials = amountRials, onAmountChange = { amountRials = it }) }
        }

        val totalRangeRials = result?.totalRangeRials
        // The null check must come first so the later branches can use result without one. A
        // non-null totalRangeRials takes precedence over any exact totals the result may also
        // carry.
        when {
            result == null -> {
                item(content = ArbitrationFeeToolPieces.resultPlaceholderCard)
            }
            totalRangeRials != null -> {
                // Only a range is known; no exact total.
                item { ArbitrationFeeRangeCard(result = result, range = totalRangeRials) }
            }
            else -> {
                item { ArbitrationFeeCopyRow(result = result, clipboard = clipboard) }
                item { ArbitrationFeeResultCard(result = result) }
                if (result.lines.isNotEmpty()) {
                    item { ArbitrationFeeBracketTable(result = result) }
                }
            }
        }

        // Notes from the result, if any, follow the cards as one list item each.
        result?.notesFa?.forEach { note -> item { ArbitrationFeeNoteText(note) } }
        item { ArbitrationFeeTariffFootnote(tariff) }
    }
}

/** Formats a rate with Persian digits and the Arabic decimal separator; whole numbers drop the fraction. */
internal fun Double.arbitrationRateFa(): String =
    (if (this % 1.0 == 0.0) toLong().toString() else toString().replace(".", "٫")).toPersianDigitsText()

/** Plain-text summary of the result for the clipboard. */
internal fun ArbitrationFeeResult.toClipboardText(): String {
    // Each line ends with '\n', so the copied text holds one field per line and also ends with a
    // newline after the basis text.
    val builder = StringBuilder()
    // The heading's date comes from ArbitrationTariff.CURRENT, not from the tariff the screen was
    // given.
    builder.append("حق‌الزحمه داوری — ${ArbitrationTariff.CURRENT.approvedOn}").append('\n')
    builder.append("جمع هیأت: ${totalRials?.toRialsGrouped()} ریال").append('\n')
    builder.append("تعداد داوران: ${arbitratorCount.toString().toPersianDigitsText()}").append('\n')
    builder.append("سهم هر داور: ${perArbitratorRials?.toRialsGrouped()} ریال").append('\n')
    // The advance-payment line is written only when the result has an advance amount.
    advancePerArbitratorRials?.let {
        builder.append("پیش‌پرداخت هر داور (ماده ۶): ${it.toRialsGrouped()} ریال").append('\n')
    }
    // The cap warning is written only when capApplied is set on the result.
    if (capApplied) {
        builder.append("⚠️ سقف تبصره ۱ ماده ۲ اعمال شد.\n")
    }
    builder.append(basisFa).append('\n')
    return builder.toString()
}

@Composable
private fun ArbitratorCountField(count: Int, onCountChange: (Int) -> Unit) {
    ToolSectionCard(title = "تعداد داوران") {
        // There is one chip per count from 1 to MAX_ARBITRATORS. Equal weights make them share the
        // row width. The chip equal to count is shown selected, and tapping a chip reports its own
        // number.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            (1..MAX_ARBITRATORS).forEach { n ->
                ToolChoiceChip(n.toString().toPersianDigitsText(), n == count, { onCountChange(n) }, Modifier.weight(1f))
            }
        }
    }
}

@Composable
private fun FinancialAmountField(amountRials: Long?, onAmountChange: (Long?) -> Unit) {
    ToolSectionCard(title = "بهای خواسته") {
        // The money field passes a nullable Long straight into amountRials, where null means no
        // amount has been entered.
        ToolMoneyField(value = amountRials, onValueChange = onAmountChange, label = "مبلغ به ریال")
    }
}

@Composable
private fun ArbitrationFeeRangeCard(result: ArbitrationFeeResult, range: LongRange) {
    ToolSectionCard(title = "حق‌الزحمه هیأت داوری", highlighted = true) {
        // Both ends of the LongRange are printed, since first and last are inclusive bounds.
        GaltaTorText(
            "${range.first.toRialsGrouped()} تا ${range.last.toRialsGrouped()} ریال",
            color = GaltaTorColors.gold300,
            fontSize = GaltaTorToolsTokens.ResultUnitSize,
            fontWeight = FontWeight.Bold,
        )
        // The per-arbitrator range is shown only when the result provides one.
        result.perArbitratorRangeRials?.let {
            BasisStrip("هر داور: ${it.first.toRialsGrouped()} تا ${it.last.toRialsGrouped()} ریال")
        }
        BasisStrip(result.basisFa)
    }
}

@Composable
private fun ArbitrationFeeCopyRow(result: ArbitrationFeeResult, clipboard: ClipboardManager) {
    ToolGhostButton(
        text = "کپی نتیجه",
        icon = Icons.Outlined.ContentCopy,
        onClick = { clipboard.setText(AnnotatedString(result.toClipboardText())) },
        fullWidth = true,
    )
}

@Composable
private fun ArbitrationFeeResultCard(result: ArbitrationFeeResult) {
    ToolSectionCard(title = "حق‌الزحمه هیأت داوری", highlighted = true) {
        // A missing totalRials is shown as 0 rather than hiding the total row.
        ToolValueRow("جمع هیأت", result.totalRials ?: 0L, valueColor = GaltaTorColors.gold300, strong = true)
        result.perArbitratorRials?.let { ToolValueRow("سهم هر داور", it) }
        result.advancePerArbitratorRials?.let { ToolValueRow("پیش‌پرداخت هر داور (ماده ۶)", it) }
        if (result.capApplied) ToolWarningStrip("سقف تبصره ۱ ماده ۲ اعمال شد.")
        BasisStrip(result.basisFa)
    }
}

@Composable
private fun ArbitrationFeeBracketTable(result: ArbitrationFeeResult) {
    ToolSectionCard(title = "جدول پله‌ای", expandable = true) {
        result.lines.forEach { line ->
            ToolValueRow("${line.labelFa} (${line.ratePercent.arbitrationRateFa()}٪)", line.feeRials)
        }
    }
}

@Composable
private fun ArbitrationFeeNoteText(note: String) {
    BasisStrip(note)
}

@Composable
private fun ArbitrationFeeTariffFootnote(tariff: ArbitrationTariff) {
    // The tariff's source note is shown whether or not there is a result.
    BasisStrip(tariff.sourceNote)
}
