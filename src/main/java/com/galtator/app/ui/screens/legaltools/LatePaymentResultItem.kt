/*
 * Adds one lazy-list item showing a finished computation: the damages in rials with its basis
 * text, and the principal-plus-damages total. The copy action puts the text from toClipboardText()
 * on the clipboard as an AnnotatedString.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString

import com.galtator.app.domain.legaltools.LatePaymentDamagesCalculator

internal fun LazyListScope.latePaymentResultItem(
    result: LatePaymentDamagesCalculator.Computation,
    clipboard: ClipboardManager,
) = item {
    ToolResultCard(
        title = "خسارت تأخیر تأدیه — ${result.basis.titleFa}",
        resultRials = result.damagesRials,
        resultBasis = result.basisFa,
        grandLabel = "اصل دین به\u200cعلاوه خسارت",
        grandRials = result.totalRials,
        onCopy = { clipboard.setText(AnnotatedString(result.toClipboardText())) },
    )
}
