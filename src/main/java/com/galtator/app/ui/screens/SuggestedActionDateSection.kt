/*
 * Shows the suggested action date from a deadline analysis as a large gold headline. Below it sits
 * a fixed Persian hint saying that touching the date places it in the action date field. No click
 * handling is attached in this composable.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.galtator.app.domain.reminder.LegalDeadlineAnalysis
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

@Composable
internal fun SuggestedActionDateSection(analysis: LegalDeadlineAnalysis) {
    // Both children fill the width, so Alignment.End barely moves them. TextAlign.Right is what
    // pins each line to the right edge.
    Column(
        modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.End,
    ) {
        // The date string is shown exactly as the analysis holds it, with no formatting or empty
        // check. An empty value still leaves a headline row plus the 4dp gap above the hint.
        GaltaTorText(
            text = analysis.suggestedActionDate,
            modifier = Modifier.fillMaxWidth(),
            color = GaltaTorColors.Gold300,
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Right,
        )
        // This hint is a literal, so it stays the same whatever date is shown.
        GaltaTorText(
            text = "برای قرار گرفتن همین تاریخ در فیلد «تاریخ اقدام» لمس کنید.",
            modifier = Modifier.fillMaxWidth(),
            color = GaltaTorColors.TextOnSurfaceSecondary,
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Right,
        )
    }
}
