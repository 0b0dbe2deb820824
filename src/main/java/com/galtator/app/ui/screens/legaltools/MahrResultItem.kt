/*
 * Renders a computed mahr adjustment as a result card inside a lazy list and puts a plain-text
 * version of it on the clipboard. The adjusted rial amount is the headline figure with its Persian
 * basis, and the amount written in the deed is shown as the secondary grand line. The copy action
 * rebuilds the same figures from the same Result, so the card and the copied text always agree.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString

import com.galtator.app.domain.legaltools.MahrAdjustmentCalculator

internal class MahrResultItem(
    private val result: MahrAdjustmentCalculator.Result,
    private val clipboard: ClipboardManager,
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
    ) {
        ToolResultCard(
            title = "مهریه به نرخ روز",
            resultRials = result.adjustedRials,
            resultBasis = result.basisFa,
            grandLabel = "مهریه مندرج در سند",
            grandRials = result.originalRials,
            onCopy = {
                // Plain-text summary of the result with its legal basis.
                val copyText =
                    buildString {
                        // Both rial amounts are formatted with toRialsGrouped before the unit is
                        // added, while the adjustment ratio is interpolated as-is.
                        appendLine("مهریه به نرخ روز: ${result.adjustedRials.toRialsGrouped()} ریال")
                        appendLine("مهریه مندرج در سند: ${result.originalRials.toRialsGrouped()} ریال")
                        appendLine("ضریب تعدیل: ${result.ratio}")
                        appendLine(result.basisFa)
                        // Uses append rather than appendLine so the copied text ends without a
                        // trailing newline.
                        append("مبنای قانونی: ماده ۱۰۸۲ قانون مدنی و آیین\u200cنامه اجرایی آن")
                    }
                clipboard.setText(AnnotatedString(copyText))
            },
        )
    }
}
