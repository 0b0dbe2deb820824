package com.galtator.app.ui.screens.legalbriefs

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.domain.legalbrief.PracticalBriefTemplate
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * Draws one fixed-size template card. The selected flag drives the gradient, shadow, border,
 * category chip, icon and caption together, so a new selected-only style belongs in the same
 * branches.
 */
@Composable
private fun TemplateCard(
    template: PracticalBriefTemplate,
    selected: Boolean,
    onClick: () -> Unit
) {
    // Shadow, clip and border all share this one shape, so they follow the same 22dp corners.
    val shape = RoundedCornerShape(22.dp)
    val fill = if (selected) {
        Brush.verticalGradient(
            listOf(GaltaTorColors.gold500.copy(alpha = .18f), GaltaTorColors.navy700, GaltaTorColors.navy900)
        )
    } else {
        Brush.verticalGradient(
            listOf(GaltaTorColors.navy700.copy(alpha = .96f), GaltaTorColors.navy850, GaltaTorColors.navy950)
        )
    }

    // Modifier order matters. The shadow comes before clip so it is not cut off. Clip comes before
    // background so the gradient takes the rounded corners. Clickable comes last so its ripple
    // stays inside the clipped shape.
    Box(
        modifier = Modifier
            .width(202.dp)
            .height(128.dp)
            .shadow(elevation = if (selected) 10.dp else 3.dp, shape = shape)
            .clip(shape)
            .background(fill)
            .border(
                width = if (selected) 1.5.dp else 1.dp,
                color = if (selected) GaltaTorColors.gold300 else GaltaTorColors.borderSoft.copy(alpha = .9f),
                shape = shape
            )
            .clickable(onClick = onClick)
    ) {
        // SpaceBetween pins the chip row to the top and the title block to the bottom of the fixed
        // 128dp height.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 14.dp, vertical = 13.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Surface(
                    shape = RoundedCornerShape(11.dp),
                    color = if (selected) GaltaTorColors.gold400.copy(alpha = .14f) else GaltaTorColors.accentTeal.copy(alpha = .10f),
                    border = BorderStroke(1.dp, if (selected) GaltaTorColors.gold300.copy(alpha = .42f) else GaltaTorColors.accentTeal.copy(alpha = .26f))
                ) {
                    Text(
                        text = template.category,
                        modifier = Modifier.padding(horizontal = 9.dp, vertical = 4.dp),
                        color = if (selected) GaltaTorColors.gold300 else GaltaTorColors.accentTeal,
                        fontSize = 11.5.sp,
                        fontWeight = FontWeight.ExtraBold
                    )
                }
                // The weighted spacer pushes the icon box to the far end of the row, whatever the
                // chip's width.
                Spacer(Modifier.weight(1f))
                Box(
                    modifier = Modifier
                        .size(30.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(if (selected) GaltaTorColors.gold400.copy(alpha = .16f) else GaltaTorColors.navy950.copy(alpha = .58f)),
                    contentAlignment = Alignment.Center
                ) {
                    // The icon is decorative (null description). The caption text below also
                    // states the selection.
                    Icon(
                        imageVector = if (selected) Icons.Outlined.Check else Icons.Outlined.Description,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = if (selected) GaltaTorColors.gold300 else GaltaTorColors.textSecondary
                    )
                }
            }

            Column(verticalArrangement = Arrangement.spacedBy(5.dp)) {
                // Two lines at 22sp line height use 44sp. Longer titles are clipped after the
                // second line.
                Text(
                    text = template.title,
                    color = GaltaTorColors.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Black,
                    lineHeight = 22.sp,
                    maxLines = 2,
                    softWrap = true
                )
                Text(
                    text = if (selected) "\u0627\u0646\u062a\u062e\u0627\u0628\u200c\u0634\u062f\u0647 \u2022 \u0645\u0648\u0636\u0648\u0639 \u0641\u0639\u0627\u0644" else "\u0628\u0631\u0627\u06cc \u0627\u0646\u062a\u062e\u0627\u0628 \u0644\u0645\u0633 \u06a9\u0646\u06cc\u062f",
                    color = if (selected) GaltaTorColors.gold300 else GaltaTorColors.textMuted,
                    fontSize = 11.5.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}
