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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.Stars
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

// Square-ish card for one way of earning points: status badge, icon, title, points line and progress bar.
@Composable
private fun EarnPathCard(
    title: String,
    points: Int,
    completed: Boolean,
    icon: ImageVector,
    progress: Float,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // The shadow and the card use the same 19.dp shape so the shadow follows the rounded corners.
    // The container is transparent so the gradient Box below is what shows. An aspect ratio of
    // 1.02 makes the card slightly wider than tall.
    Card(
        modifier = modifier
            .aspectRatio(1.02f)
            .shadow(elevation = 7.dp, shape = RoundedCornerShape(19.dp))
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(19.dp),
        colors = CardDefaults.cardColors(containerColor = Color.Transparent),
        border = BorderStroke(1.dp, clubTeal.copy(alpha = 0.38f)),
    ) {
        // Padding comes after background, so the gradient fills the card edge to edge while the
        // content is inset 7.dp.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            clubTeal.copy(alpha = 0.11f),
                            clubCard.copy(alpha = 0.98f),
                            clubViolet.copy(alpha = 0.07f),
                        ),
                    ),
                )
                .padding(horizontal = 7.dp, vertical = 7.dp),
        ) {
            // This badge is drawn before the Column, so column content paints over it wherever
            // they overlap in the top-right corner.
            Icon(
                imageVector = if (completed) Icons.Outlined.CheckCircle else Icons.Outlined.Stars,
                contentDescription = null,
                tint = clubGoldLight,
                modifier = Modifier.align(Alignment.TopEnd).size(15.dp),
            )
            // SpaceBetween pins the icon to the top and the progress bar to the bottom, with the
            // title and points spread between them.
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.SpaceBetween,
            ) {
                Box(
                    modifier = Modifier.size(37.dp).clip(CircleShape).background(clubGold.copy(alpha = 0.1f)),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(icon, contentDescription = null, tint = clubGoldLight, modifier = Modifier.size(22.dp))
                }
                // The card's height is fixed by its aspect ratio, so the title is capped at two
                // lines and ellipsized instead of pushing the bar out.
                GaltaTorText(
                    title,
                    color = clubText,
                    fontSize = 10.7.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = 13.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
                GaltaTorText(
                    "+${points.toPersianDigits()} امتیاز",
                    color = clubGoldLight,
                    fontSize = 10.1.sp,
                    fontWeight = FontWeight.Black,
                    lineHeight = 11.5.sp,
                )
                // The progress value is passed through as given and is expected in 0f..1f.
                // Clipping after height rounds the 4.dp bar's ends.
                LinearProgressIndicator(
                    progress = progress,
                    modifier = Modifier.fillMaxWidth().height(4.dp).clip(CircleShape),
                    color = clubGoldLight,
                    trackColor = GaltaTorColors.veil.copy(alpha = 0.12f),
                )
            }
        }
    }
}
