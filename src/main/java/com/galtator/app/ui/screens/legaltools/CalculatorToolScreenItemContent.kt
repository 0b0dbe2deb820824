/*
 * Draws a full-width row of result actions: one button copies the calculator result to the
 * clipboard, and an optional second button hands the same result to onSaveToCase. Both buttons
 * read state.value inside their click lambdas, so each uses the result current at tap time,
 * converted by LegalCalculator.asRials.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp

import com.galtator.app.domain.legaltools.LegalCalculator

internal class CalculatorToolScreenItemContent(
    private val clipboard: androidx.compose.ui.platform.ClipboardManager,
    private val state: androidx.compose.runtime.MutableState<LegalCalculator.State>,
    private val onSaveToCase: ((Long) -> Unit)?,
) {
    @Composable
operator fun LazyItemScope.invoke() {
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(9.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Equal weights split the row between the two buttons, or let this one fill the row when
        // onSaveToCase is null; the copied text is the plain, ungrouped number.
        ToolGhostButton(
            "کپی نتیجه",
            Icons.Outlined.ContentCopy,
            { clipboard.setText(AnnotatedString(LegalCalculator.asRials(state.value).toString())) },
            Modifier.weight(1f),
        )
        if (onSaveToCase != null) {
            ToolGhostButton(
                "ثبت در پرونده",
                Icons.Outlined.ContentCopy,
                { onSaveToCase(LegalCalculator.asRials(state.value)) },
                Modifier.weight(1f),
            )
        }
    }
}
}
