/*
 * Draws the referral summary as a gradient card. It shows a caption, then the available amount as
 * the headline, then a line with both percentages, then a fixed note, then a row with the pending
 * and paid amounts. Every rial amount goes through formatRial, while the percentages are inserted
 * as raw values. The only input is the ReferralSummary passed in, so the card redraws whenever the
 * caller supplies a new summary.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galtator.app.domain.club.ReferralSummary
import com.galtator.app.ui.theme.GaltaTorColors

@Composable
internal fun ColumnScope.ReferralStatsContent(
    summary: ReferralSummary
) {
    // The background is applied before the padding, so the Navy700-to-Navy900 vertical gradient
    // fills the whole card, including the 20dp inset. The children stack with 8dp gaps and are
    // aligned to the start edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Brush.verticalGradient(
                    listOf(GaltaTorColors.Navy700, GaltaTorColors.Navy900)
                )
            )
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            "\u0645\u0648\u062c\u0648\u062f\u06cc \u0642\u0627\u0628\u0644 \u0628\u0631\u062f\u0627\u0634\u062a",
            color = GaltaTorColors.TextSecondary,
            fontSize = 12.sp
        )
        // This is the card's headline figure, which is why it uses the largest size, ExtraBold
        // weight and the gold colour.
        Text(
            formatRial(summary.availableAmountRial),
            color = GaltaTorColors.Gold300,
            fontSize = 30.sp,
            fontWeight = FontWeight.ExtraBold
        )
        // Both percentages are interpolated directly, each followed by the same escaped character.
        // A discount of 10 and a reward of 5 therefore appear as 10 and 5 with no rounding or
        // locale formatting.
        Text(
            "${summary.newMemberDiscountPercent}\u066a \u062a\u062e\u0641\u06cc\u0641 \u0628\u0631\u0627\u06cc \u0647\u0645\u06a9\u0627\u0631 \u2022 \u067e\u0627\u062f\u0627\u0634 \u0641\u0639\u0644\u06cc \u0634\u0645\u0627 ${summary.inviterCashRewardPercent}\u066a",
            color = GaltaTorColors.TextPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
        // TextAlign.Right is an absolute alignment, so this note keeps to the right edge whatever
        // the layout direction. The other texts follow the column's start alignment instead.
        Text(
            "\u067e\u0627\u062f\u0627\u0634 \u067e\u0644\u06a9\u0627\u0646\u06cc \u0627\u0632 \u0645\u0628\u0644\u063a \u0648\u0627\u0642\u0639\u0627\u064b \u067e\u0631\u062f\u0627\u062e\u062a\u200c\u0634\u062f\u0647 \u0645\u062d\u0627\u0633\u0628\u0647 \u0645\u06cc\u200c\u0634\u0648\u062f \u0648 \u062f\u0642\u06cc\u0642\u0627\u064b \u06f1\u06f4 \u0631\u0648\u0632 \u062f\u0631 \u0627\u0646\u062a\u0638\u0627\u0631 \u0645\u06cc\u200c\u0645\u0627\u0646\u062f.",
            color = GaltaTorColors.TextSecondary,
            fontSize = 12.sp,
            textAlign = TextAlign.Right
        )
        // Each StatBox gets weight(1f), so after the 8dp gap the two boxes split the row width
        // equally.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // This box shows the pending amount.
            StatBox(
                "\u062f\u0631 \u0627\u0646\u062a\u0638\u0627\u0631 \u06f1\u06f4 \u0631\u0648\u0632",
                formatRial(summary.pendingAmountRial),
                Modifier.weight(1f)
            )
            // This box shows the amount already paid out.
            StatBox(
                "\u067e\u0631\u062f\u0627\u062e\u062a\u200c\u0634\u062f\u0647",
                formatRial(summary.paidAmountRial),
                Modifier.weight(1f)
            )
        }
    }
}
