package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

// Numbered step heading row and selectable document category card.
@Composable
private fun SimpleStepTitle(
    step: String,
    title: String,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(29.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(GaltaTorColors.gold400.copy(alpha = 0.16f)),
            contentAlignment = Alignment.Center
        ) {
            GaltaTorText(step, color = GaltaTorColors.gold300, fontWeight = FontWeight.Bold)
        }
        Spacer(Modifier.width(8.dp))
        // weight(1f) gives the title the width left after the 29 dp badge and 8 dp spacer.
        // TextAlign.Right is absolute, so it does not flip with layout direction.
        GaltaTorText(
            text = title,
            modifier = Modifier.weight(1f),
            color = GaltaTorColors.textPrimary,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Right,
            style = MaterialTheme.typography.titleMedium
        )
    }
}

@Composable
private fun DocumentCategoryCard(
    category: RequestedDocumentCategory,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(15.dp)
    // Order matters: the shadow is drawn before clip, with clip = false, so it falls outside the
    // rounded shape. Clipping first would cut it off. The later background and ripple are clipped
    // to the shape.
    Row(
        modifier = modifier
            .height(54.dp)
            .shadow(5.dp, shape, clip = false)
            .clip(shape)
            .background(
                if (selected) {
                    Brush.horizontalGradient(
                        listOf(
                            GaltaTorColors.accentTeal.copy(alpha = 0.30f),
                            GaltaTorColors.navy800.copy(alpha = 0.96f),
                        )
                    )
                } else {
                    Brush.verticalGradient(
                        listOf(
                            GaltaTorColors.navy800.copy(alpha = 0.96f),
                            GaltaTorColors.navy850.copy(alpha = 0.995f),
                        )
                    )
                }
            )
            .border(
                width = 1.dp,
                color = if (selected) GaltaTorColors.accentTeal else GaltaTorColors.borderGold.copy(alpha = 0.20f),
                shape = shape,
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 5.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        // When selected, the check replaces the category icon, and both the tint and the border
        // switch to teal. contentDescription is null, so the icon is decorative and the title text
        // carries the label.
        Icon(
            imageVector = if (selected) Icons.Outlined.CheckCircle else category.icon,
            contentDescription = null,
            modifier = Modifier.size(19.dp),
            tint = if (selected) GaltaTorColors.accentTeal else GaltaTorColors.gold300
        )
        Spacer(Modifier.width(6.dp))
        // Two lines at 20 sp line height need 40 sp. The card's 54 dp minus 2 × 5 dp vertical
        // padding leaves 44 dp, so two lines fit at default font scale.
        GaltaTorText(
            text = category.title,
            modifier = Modifier.weight(1f),
            color = GaltaTorColors.textPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp,
            maxLines = 2,
        )
    }
}
