/*
 * Stacks a caller-supplied label above a caller-supplied sample string in a full-width column,
 * with both drawn right-aligned. The label uses bold gold title styling and the sample uses
 * semibold body styling in the primary text color. It holds no state.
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

import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

@Composable
fun LockedTierSampleTexts(sampleLabel: String, sample: String) {
    // Alignment.End follows the layout direction, but each text also fills the width and uses
    // TextAlign.Right, so both texts stay at the right edge even under a left-to-right layout.
    Column(
        modifier = Modifier.fillMaxWidth().padding(15.dp),
        horizontalAlignment = Alignment.End,
        verticalArrangement = Arrangement.spacedBy(7.dp),
    ) {
        GaltaTorText(
            sampleLabel,
            color = GaltaTorColors.Gold300,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium,
            textAlign = TextAlign.Right,
            modifier = Modifier.fillMaxWidth(),
        )
        GaltaTorText(
            sample,
            color = GaltaTorColors.TextPrimary,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Right,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
