package com.galtator.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.FactCheck
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.Sms
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.domain.club.LegalClubReward
import com.galtator.app.domain.club.LegalClubRewardAvailability
import com.galtator.app.ui.i18n.GaltaTorText

// Draws one reward card; the action button is only clickable when the reward can be received.
@Composable
private fun RewardTile(
    reward: LegalClubReward,
    points: Int,
    received: Boolean,
    modifier: Modifier,
    onClick: () -> Unit
) {
    val available = reward.availability == LegalClubRewardAvailability.AVAILABLE
    // Equality counts as enough, e.g. 100 points against a 100-point reward.
    val enough = points >= reward.pointsRequired
    // All three must hold. Having enough points is not enough once the reward is received or is
    // not AVAILABLE.
    val canReceive = available && enough && !received

    // Order matters: a received reward keeps its received label even if it later becomes
    // unavailable, and an unavailable one never shows the receive label. The else branch means
    // available and not received, but too few points.
    val title = when {
        received -> "دریافت شد"
        !available -> "به\u200cزودی"
        canReceive -> "دریافت"
        else -> "امتیاز ناکافی"
    }

    val shape = RoundedCornerShape(19.dp)

    Card(
        modifier = modifier
            .aspectRatio(0.98f)
            .shadow(elevation = 7.dp, shape = shape)
            .alpha(if (available || received) 1f else 0.70f),
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = Color.Transparent),
        border = BorderStroke(if (canReceive) 1.4.dp else 1.dp, if (canReceive) clubGoldLight else clubBorder.copy(alpha = 0.65f))
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            clubGold.copy(alpha = 0.11f),
                            clubCard.copy(alpha = 0.98f),
                            clubTeal.copy(alpha = 0.07f)
                        )
                    )
                )
                .padding(7.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(clubGold.copy(alpha = 0.10f)),
                contentAlignment = Alignment.Center
            ) {
                // Only these two reward ids get their own icon. Any other id, including new ones,
                // falls back to the lock icon.
                Icon(
                    imageVector = when (reward.id) {
                        "deadline_checklist" -> Icons.Outlined.FactCheck
                        "sms_credit_20" -> Icons.Outlined.Sms
                        else -> Icons.Outlined.Lock
                    },
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                    tint = clubGoldLight
                )
            }

            GaltaTorText(
                text = reward.title,
                color = clubText,
                fontSize = 10.5.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 12.5.sp,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )

            GaltaTorText(
                text = "${reward.pointsRequired.toPersianDigits()} امتیاز",
                color = clubGoldLight,
                fontSize = 10.2.sp,
                fontWeight = FontWeight.Black
            )

            // Clickable is attached only when canReceive, so in every other state the button has
            // no click handler or ripple, and onClick is never called.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(27.dp)
                    .clip(RoundedCornerShape(11.dp))
                    .background(if (canReceive) clubGoldLight else clubNavy2)
                    .then(if (canReceive) Modifier.clickable(onClick = onClick) else Modifier),
                contentAlignment = Alignment.Center
            ) {
                GaltaTorText(
                    text = title,
                    color = if (canReceive) clubNavy else clubMuted,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Black,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
