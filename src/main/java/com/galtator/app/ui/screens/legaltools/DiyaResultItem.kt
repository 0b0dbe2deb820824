/*
 * Shows a computed diya result in a result card. Its copy action puts a plain-text summary of the
 * same result on the clipboard.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString

import com.galtator.app.domain.legaltools.DiyaCalculator

@Composable
internal fun DiyaResultItem(
    result: DiyaCalculator.Result,
    clipboard: ClipboardManager
) {
    ToolResultCard(
        title = "دیه قابل پرداخت",
        resultRials = result.amountRials,
        resultBasis = result.basisFa,
        onCopy = {
            val text = buildString {
                // The summary has three labelled lines: the payable amount, the percent as stored,
                // and the full base diya. The basis text is appended last, with no trailing
                // newline.
                appendLine("دیه قابل پرداخت: ${result.amountRials.toRialsGrouped()} ریال")
                appendLine("درصد: ${result.percent}")
                appendLine("دیه کامل مبنا: ${result.fullDiyaRials.toRialsGrouped()} ریال")
                append(result.basisFa)
            }
            clipboard.setText(AnnotatedString(text))
        }
    )
}
