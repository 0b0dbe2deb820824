package com.galtator.app.ui.screens.legaltools

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalClipboardManager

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
    var financial by rememberSaveable { mutableStateOf(true) }
    var arbitratorCount by rememberSaveable { mutableStateOf(1) }
    // Null means no amount has been entered yet. Switching to the non-financial mode leaves it
    // untouched, so the amount returns when the user switches back.
    var amountRials by rememberSaveable { mutableStateOf<Long?>(null) }

    val result: ArbitrationFeeResult? = if (financial) {
        // Financial mode gives null, and so the placeholder card, until a positive amount exists.
        // Zero or a negative amount counts as not entered.
        amountRials?.takeIf { it > 0 }?.let {
            ArbitrationFeeCalculator.calculateFinancial(it, arbitratorCount, tariff)
        }
    } else {
        // Non-financial mode needs only the arbitrator count, so it always produces a result.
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
            item { FinancialAmountField(amountRials = amountRials, onAmountChange = { amountRials = it }) }
        }

        val totalRangeRials = result?.totalRangeRials
        when {
            result == null -> {
                item { ArbitrationFeePlaceholderCard() }
            }
            // A non-null range means no exact total exists, so the copy row and bracket table are
            // skipped.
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

        // Notes follow whichever card is shown. With no result there are none.
        result?.notesFa?.forEach { note -> item { ArbitrationFeeNoteText(note) } }
        item { ArbitrationFeeTariffFootnote(tariff) }
    }
}

/** Formats a rate with Persian digits and the Arabic decimal separator; whole numbers drop the fraction. */
internal fun Double.arbitrationRateFa(): String =
    (if (this % 1.0 == 0.0) toLong().toString() else toString().replace(".", "٫")).toPersianDigitsText()

/** Plain-text summary of the result for the clipboard. */
internal fun ArbitrationFeeResult.toClipboardText(): String {
    val builder = StringBuilder()
    builder.append("حق‌الزحمه داوری — ${ArbitrationTariff.CURRENT.approvedOn}").append('\n')
    builder.append("جمع هیأت: ${totalRials?.toRialsGrouped()} ریال").append('\n')
    builder.append("تعداد داوران: ${arbitratorCount.toString().toPersianDigitsText()}").append('\n')
    builder.append("سهم هر داور: ${perArbitratorRials?.toRialsGrouped()} ریال").append('\n')
    // The advance line appears only when the result carries an advance amount.
    advancePerArbitratorRials?.let {
        builder.append("پیش‌پرداخت هر داور (ماده ۶): ${it.toRialsGrouped()} ریال").append('\n')
    }
    if (capApplied) {
        builder.append("⚠️ سقف تبصره ۱ ماده ۲ اعمال شد.\n")
    }
    builder.append(basisFa).append('\n')
    return builder.toString()
}
