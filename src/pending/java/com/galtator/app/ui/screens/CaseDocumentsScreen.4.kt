package com.galtator.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.BorderStroke
import com.galtator.app.ui.components.GaltaTorBackGlyph
import com.galtator.app.ui.components.GaltaTorMark
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorDocumentTokens

// Header of the case documents screen: a gradient card with the logo,
// the title and subtitle, and a round back action.
@Composable
private fun DocumentsHeader(onBack: () -> Unit) {
    // Modifier order matters: the shadow precedes the clip and uses clip = false, so it is drawn
    // outside the rounded shape. Clip precedes background so the gradient gets rounded corners.
    // The border is drawn over the background. Padding comes last so it insets only the content,
    // not the fill or border.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(
                elevation = 10.dp,
                shape = RoundedCornerShape(24.dp),
                clip = false
            )
            .clip(RoundedCornerShape(24.dp))
            .background(
                Brush.horizontalGradient(
                    listOf(
                        GaltaTorColors.Navy700.copy(alpha = 0.95f),
                        GaltaTorColors.Navy850.copy(alpha = 0.995f)
                    )
                )
            )
            .border(
                BorderStroke(
                    GaltaTorDocumentTokens.BorderThin,
                    GaltaTorColors.BorderGold.copy(alpha = 0.42f)
                ),
                RoundedCornerShape(24.dp)
            )
            .padding(
                horizontal = 12.dp,
                vertical = 11.dp
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Row follows layout direction, so the mark sits at the start edge and the back action at
        // the end.
        GaltaTorMark(
            size = GaltaTorDocumentTokens.HeaderMarkSize
        )
        // weight(1f) gives this column all width left by the mark and the action, so the titles
        // center between them rather than across the whole card.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            GaltaTorText(
                text = "اسناد پرونده",
                color = GaltaTorColors.Gold300,
                fontSize = GaltaTorDocumentTokens.HeaderTitleSize,
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Center
            )
            Spacer(
                modifier = Modifier.height(
                    2.dp
                )
            )
            GaltaTorText(
                text = "مشاهده و جستجوی اسناد پرونده",
                color = GaltaTorColors.TextSecondary,
                fontSize = GaltaTorDocumentTokens.HeaderSubtitleSize,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        }
        // Clipping to a circle before clickable keeps the press ripple round and inside the fixed
        // action size.
        Box(
            modifier = Modifier
                .size(GaltaTorDocumentTokens.HeaderActionSize)
                .clip(CircleShape)
                .clickable(onClick = onBack),
            contentAlignment = Alignment.Center
        ) {
            GaltaTorBackGlyph()
        }
    }
}
