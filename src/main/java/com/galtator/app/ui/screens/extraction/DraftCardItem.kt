/*
 * Renders a full-width glass card that summarises an extraction apply draft: the source document
 * name, the source label, and the case, attachment and extraction job ids on one muted line.
 */
package com.galtator.app.ui.screens.extraction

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
import com.galtator.app.domain.extraction.ApprovedExtractionApplyDraft
import com.galtator.app.ui.components.GaltaTorGlassCard
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

@Composable
internal fun DraftCardItem(draft: ApprovedExtractionApplyDraft) {
    GaltaTorGlassCard(modifier = Modifier.fillMaxWidth()) {
        // End alignment combined with right-aligned text lays the column out for right-to-left
        // reading, with items 6 dp apart.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.End
        ) {
            // The document name is the only bold, title-sized line, so it reads as the card's
            // heading.
            GaltaTorText(
                draft.sourceDocumentName,
                color = GaltaTorColors.textPrimary,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold
            )
            GaltaTorText(
                draft.sourceLabel,
                color = GaltaTorColors.gold300,
                textAlign = TextAlign.Right,
                style = MaterialTheme.typography.bodyMedium
            )
            // The three ids share one line, each prefixed by '#' and separated by bullets; for
            // example, case 12, attachment 5 and job 9 give three '#'-numbered segments.
            GaltaTorText(
                "پرونده #${draft.caseId} • سند #${draft.attachmentId} • درخواست #${draft.extractionJobId}",
                color = GaltaTorColors.textMuted,
                textAlign = TextAlign.Right,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
