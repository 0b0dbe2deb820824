package com.galtator.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.data.club.LegalClubTransaction
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

// Draws the history card that lists up to five recent club transactions, with
// dividers between rows and a centred notice when there are none. Members used
// here but declared elsewhere in this file:
//   val clubNavy2: Color
//   val clubCard: Color
//   val clubMuted: Color
//   val clubTeal: Color
//   private fun HistoryRow(transaction: LegalClubTransaction)
@Composable
private fun HistoryCard(items: List<LegalClubTransaction>) {
    // The container is transparent so the Column's gradient shows through. Shadow and shape share
    // the 24dp corners so the shadow follows the border.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(8.dp, RoundedCornerShape(24.dp)),
        shape = RoundedCornerShape(24.dp),
        colors = CardDefaults.cardColors(containerColor = Color.Transparent),
        border = BorderStroke(1.dp, clubTeal.copy(alpha = 0.32f))
    ) {
        // The background comes before the padding, so the gradient also fills the padded margin.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Brush.verticalGradient(
                        listOf(clubTeal.copy(alpha = .08f), clubCard.copy(alpha = .98f), clubNavy2.copy(alpha = .98f))
                    )
                )
                .padding(horizontal = 14.dp, vertical = 10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // An empty list shows a centred notice in place of rows and dividers.
            if (items.isEmpty()) {
                GaltaTorText(
                    text = "فعالیت‌های امتیازی شما پس از شروع عضویت اینجا نمایش داده می‌شود.",
                    modifier = Modifier.fillMaxWidth().padding(vertical = 20.dp),
                    color = clubMuted,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 18.sp
                )
            } else {
                // Only the first five entries in list order are shown. A shorter list is drawn in
                // full.
                items.take(5).forEachIndexed { index, transaction ->
                    HistoryRow(transaction)
                    // Compare against the capped list, not items.lastIndex, so no divider trails
                    // the fifth row. With seven items, dividers follow rows 0 to 3 only.
                    if (index < items.take(5).lastIndex) {
                        HorizontalDivider(color = GaltaTorColors.Veil.copy(alpha = .08f))
                    }
                }
            }
        }
    }
}
