/*
 * Lazy-list item that shows one line of secondary text above the results, chosen from the hub UI
 * state. While a search runs it shows a searching message; otherwise it shows the document count,
 * passed through toPersianDigits and followed by the result label.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorDocumentTokens
import com.galtator.app.ui.viewmodel.DocumentsHubUiState

internal class ResultCountItem(
    private val state: State<DocumentsHubUiState>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        GaltaTorText(
            text = if (state.value.isSearching) {
                "در حال جست‌وجو…"
            } else {
                "${toPersianDigits(state.value.documentCount.toString())} نتیجه یافت شد"
            },
            modifier = Modifier.fillMaxWidth(),
            color = GaltaTorColors.textSecondary,
            fontSize = GaltaTorDocumentTokens.typeChipTextSize,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Start,
        )
    }
}
