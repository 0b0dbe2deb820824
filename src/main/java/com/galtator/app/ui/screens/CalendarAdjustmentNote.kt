/*
 * Shows the calendar adjustment note of a deadline analysis as one bold, warning-colored line of
 * text, right-aligned to suit the Persian text used on sibling sections.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.galtator.app.domain.reminder.LegalDeadlineAnalysis
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

@Composable
internal fun CalendarAdjustmentNote(analysis: LegalDeadlineAnalysis) {
    // The note is shown as given, with no blank check. Padding comes before fillMaxWidth, so the
    // 10dp inset surrounds the full-width text area.
    GaltaTorText(analysis.calendarAdjustmentNote, modifier = Modifier.padding(10.dp).fillMaxWidth(), color = GaltaTorColors.Warning, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Right, fontWeight = FontWeight.Bold)
}
