package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorDocumentTokens

// Shown in the case picker when no case matches the query.
internal fun CasePickerEmptyMessage(
    query: String
): @Composable LazyItemScope.() -> Unit = {
    GaltaTorText(
        text = "پرونده\u200cای با «$query» پیدا نشد.",
        color = GaltaTorColors.textSecondary,
        fontSize = GaltaTorDocumentTokens.caseFieldValueSize,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Right,
        modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp)
    )
}
