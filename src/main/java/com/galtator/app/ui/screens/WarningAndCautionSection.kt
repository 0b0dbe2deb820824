/*
 * Builds the caution block for a deadline analysis. It shows a fixed Persian heading saying the
 * date is only a suggestion, then the analysis warning. Next comes a fixed line placing final
 * verification of the action date on the user. Last, and only when one is present, comes a
 * professional caution in error color and the largest body style.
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
internal fun WarningAndCautionSection(analysis: LegalDeadlineAnalysis) {
    Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(7.dp), horizontalAlignment = Alignment.End) {
        GaltaTorText("توجه — این تاریخ صرفاً پیشنهادی است", modifier = Modifier.fillMaxWidth(), color = GaltaTorColors.Gold300, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold, textAlign = TextAlign.Right)
        // The warning is shown even when blank, unlike the professional caution below.
        GaltaTorText(analysis.warning, modifier = Modifier.fillMaxWidth(), color = GaltaTorColors.TextPrimary, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Right, fontWeight = FontWeight.Medium)
        GaltaTorText("بررسی و تأیید نهایی صحت تاریخ اقدام بر عهده کاربر است.", modifier = Modifier.fillMaxWidth(), color = GaltaTorColors.Warning, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Right, fontWeight = FontWeight.Bold)
        // isNotBlank drops both empty and whitespace-only cautions, so a value of "  " adds no red
        // row and no extra 7dp gap.
        if (analysis.professionalCaution.isNotBlank()) {
            // The Error color and the bodyLarge style make this the most prominent line in the
            // block.
            GaltaTorText(analysis.professionalCaution, modifier = Modifier.fillMaxWidth(), color = GaltaTorColors.Error, style = MaterialTheme.typography.bodyLarge, textAlign = TextAlign.Right, fontWeight = FontWeight.Bold)
        }
    }
}
