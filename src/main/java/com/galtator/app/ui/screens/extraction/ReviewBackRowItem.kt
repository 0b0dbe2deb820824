/*
 * Renders the top item of the review list as one full-width row: a back text button, a weighted
 * spacer, then an end-aligned column with a bold title over a gold subtitle. It holds no state and
 * only passes back clicks to the supplied onBack callback.
 */
package com.galtator.app.ui.screens.extraction

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.galtator.app.ui.components.GaltaTorTextButton
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

// Header item: back button on one side, title and subtitle aligned to the end.
internal class ReviewBackRowItem(
    private val onBack: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        scope.run {
        // Alignment.Top lines the one-line button up with the title's top edge rather than
        // centring it against the two-line column.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            GaltaTorTextButton(text = "بازگشت", onClick = onBack)
            // Weight 1f makes the spacer take all the width left after the button and the column,
            // which pushes the column to the row's far end; without it the column would sit right
            // after the button.
            Spacer(Modifier.weight(1f))
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.End) {
                GaltaTorText(text = "اعمال فیلدهای تأییدشده", color = GaltaTorColors.textPrimary, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold, textAlign = TextAlign.Right)
                GaltaTorText(text = "Diff، تأیید وکیل و Audit قبل از هر تغییر", color = GaltaTorColors.gold300, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Right)
            }
        }
        }
    }
}
