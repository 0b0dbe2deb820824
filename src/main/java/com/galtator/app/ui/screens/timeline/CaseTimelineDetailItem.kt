/*
 * Renders the header card of a case's timeline detail screen from CaseTimelineDetailUiState. It
 * shows the case title first, then labelled detail rows, then a fixed explanatory note. All text
 * is right-aligned for Persian.
 */
package com.galtator.app.ui.screens.timeline

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.galtator.app.ui.components.GaltaTorGlassCard
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.viewmodel.CaseTimelineDetailUiState

@Composable
internal fun CaseTimelineDetailHeader(
    uiState: CaseTimelineDetailUiState
) {
    GaltaTorGlassCard(modifier = Modifier.fillMaxWidth(), true) {
        // End alignment and TextAlign.Right on the texts keep every row flush with the right edge.
        Column(verticalArrangement = Arrangement.spacedBy(7.dp), horizontalAlignment = Alignment.End) {
            GaltaTorText(uiState.caseTitle, color = GaltaTorColors.TextPrimary, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold, textAlign = TextAlign.Right)
            // Client and archive-number rows appear only when their value is non-blank, so an
            // empty or whitespace-only value leaves no empty labelled row; the confidentiality row
            // is always shown.
            if (uiState.clientName.isNotBlank()) DetailText("موکل", uiState.clientName)
            if (uiState.archiveNumber.isNotBlank()) DetailText("شماره بایگانی", uiState.archiveNumber)
            DetailText("محرمانگی", uiState.confidentialityTitle)
            GaltaTorText("همه رخدادها از سوابق اصلی پرونده خوانده می‌شوند تا مسیر اقدامات، اسناد و موعدها قابل پیگیری باشد.", color = GaltaTorColors.TextSecondary, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Right)
        }
    }
}
