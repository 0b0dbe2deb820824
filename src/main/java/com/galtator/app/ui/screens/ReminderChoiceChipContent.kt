/*
 * Draws the label of a reminder choice chip: a bold centred title, gold when selected, with an
 * optional muted subtitle beneath it. A padded Box fills the chip and centres a full-width Column,
 * so both lines centre horizontally and the pair sits in the middle vertically at any chip size.
 * Because it extends ColumnScope, it can only be called from inside a Column's content.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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

/** Centered title and optional subtitle shown inside a reminder choice chip. */
@Composable
internal fun ColumnScope.ReminderChoiceChipContent(
    selected: Boolean,
    text: String,
    subtitle: String?
) {
    // fillMaxSize lets the Box take the chip's whole area so that Center alignment lands in its
    // middle; the padding keeps text 10 dp from the sides and 6 dp from top and bottom.
    Box(
        Modifier
            .fillMaxSize()
            .padding(horizontal = 10.dp, vertical = 6.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // Only the title's colour depends on selected: Gold300 when true, TextPrimary
            // otherwise.
            GaltaTorText(
                text,
                modifier = Modifier.fillMaxWidth(),
                color = if (selected) GaltaTorColors.Gold300 else GaltaTorColors.TextPrimary,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            // When subtitle is null, neither the 4 dp spacer nor the second line is emitted, so
            // the title is centred alone. An empty string still adds the gap.
            subtitle?.let {
                Spacer(Modifier.height(4.dp))
                GaltaTorText(
                    it,
                    modifier = Modifier.fillMaxWidth(),
                    color = GaltaTorColors.TextMuted,
                    style = MaterialTheme.typography.labelMedium,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
