/*
 * Shows a lawyer profile's specialties under a bold gold heading, with both texts right-aligned at
 * full width and 8 dp between them.
 */
package com.galtator.app.ui.screens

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

import com.galtator.app.data.profile.LawyerProfile
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

internal class LawyerProfileSpecialtiesContent(
    private val profile: LawyerProfile
) {
    @Composable
    operator fun invoke() {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.End
        ) {
            GaltaTorText(
                text = "حوزه\u200cهای فعالیت",
                modifier = Modifier.fillMaxWidth(),
                color = GaltaTorColors.gold300,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Right,
                style = MaterialTheme.typography.titleMedium
            )
            GaltaTorText(
                text = profile.specialties,
                modifier = Modifier.fillMaxWidth(),
                color = GaltaTorColors.textSecondary,
                textAlign = TextAlign.Right,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
