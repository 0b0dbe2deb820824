package com.galtator.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.R
import com.galtator.app.data.club.LegalClubState
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

// Membership hero card: the current tier, the points left to the next tier and a progress bar.
// Without a next tier threshold the bar is shown full.
@Composable
internal fun MembershipHero(
    state: LegalClubState,
    tier: String,
    nextTierPoints: Int?,
    nextTierTitle: String?
) {
    // The fallback keeps the value at least 1, but progress reads it only when a next threshold
    // exists.
    val target = nextTierPoints ?: state.lifetimePoints.coerceAtLeast(1)
    // The ratio is clamped to 0..1, so 450 of 1000 gives 0.45 and any total at or above the
    // threshold fills the bar.
    val progress = if (nextTierPoints == null) {
        1f
    } else {
        (state.lifetimePoints.toFloat() / target.toFloat()).coerceIn(0f, 1f)
    }
    // Null means there is no next tier, and the label below shows the top-tier text. Points past
    // the threshold are clamped to 0, so 1200 points against a 1000 threshold shows 0 rather than
    // -200.
    val pointsToNext = nextTierPoints?.minus(state.lifetimePoints)?.coerceAtLeast(0)
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(166.dp)
            .shadow(
                elevation = 11.dp,
                shape = RoundedCornerShape(24.dp)
            ),
        shape = RoundedCornerShape(24.dp),
        colors = CardDefaults.cardColors(containerColor = Color.Transparent),
        border = BorderStroke(1.25.dp, clubGoldLight.copy(alpha = 0.70f))
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.linearGradient(
                        listOf(
                            clubTeal.copy(alpha = 0.14f),
                            clubCardSoft,
                            clubNavy2,
                            clubViolet.copy(alpha = 0.10f),
                            clubGold.copy(alpha = 0.12f)
                        )
                    )
                )
                .padding(horizontal = 12.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // The weight lets the row take all height left over after the 6.dp bar, inside the
            // 166.dp card minus its padding.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weights 1.18 to 0.92 give the image about 56% of the row width (1.18 /
                // 2.10). A null contentDescription marks it as decorative, so accessibility
                // services skip it.
                Image(
                    painter = painterResource(R.drawable.legal_club_hero_relief_reference),
                    contentDescription = null,
                    modifier = Modifier
                        .weight(1.18f)
                        .fillMaxHeight()
                        .padding(horizontal = 2.dp, vertical = 1.dp),
                    contentScale = ContentScale.Fit,
                    alpha = 0.92f
                )
                Column(
                    modifier = Modifier.weight(0.92f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.End
                ) {
                    // Points are laid out left to right even in the RTL layout.
                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                        GaltaTorText(
                            text = state.lifetimePoints.toPersianDigits(),
                            color = clubGoldLight
                        )
                    }
                    GaltaTorText(
                        text = "سطح $tier",
                        color = clubText,
                        fontSize = 18.5.sp,
                        fontWeight = FontWeight.Black
                    )
                    Spacer(modifier = Modifier.height(3.dp))
                    // The null check on pointsToNext picks the top-tier message, and a missing
                    // next tier title falls back to a generic word inside the sentence.
                    GaltaTorText(
                        text = if (pointsToNext == null) {
                            "بالاترین سطح باشگاه"
                        } else {
                            "تا سطح ${nextTierTitle ?: "بعد"} ${pointsToNext.toPersianDigits()} امتیاز"
                        },
                        color = GaltaTorColors.textSecondary,
                        fontSize = 11.2.sp,
                        textAlign = TextAlign.Right
                    )
                }
            }
            // Clipping to CircleShape rounds both ends of the thin bar.
            LinearProgressIndicator(
                progress = progress,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(6.dp)
                    .clip(CircleShape),
                color = clubGoldLight,
                trackColor = GaltaTorColors.veil.copy(alpha = 0.13f)
            )
        }
    }
}
