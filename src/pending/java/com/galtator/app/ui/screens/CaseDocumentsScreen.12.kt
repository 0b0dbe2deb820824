package com.galtator.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtator.app.domain.casefile.LegalDocumentType
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorDocumentTokens

// Badge showing a document icon on a tinted error-colored background.
@Composable
private fun FileBadge() {
    // Clip comes before background so the fill follows the rounded corners. The border alpha
    // (0.45) is higher than the fill's (0.16), so the outline reads stronger than the tint.
    Box(
        modifier = Modifier
            .size(GaltaTorDocumentTokens.fileBadgeWidth, GaltaTorDocumentTokens.fileBadgeHeight)
            .clip(RoundedCornerShape(GaltaTorDocumentTokens.fileBadgeRadius))
            .background(GaltaTorColors.error.copy(alpha = 0.16f))
            .border(
                BorderStroke(GaltaTorDocumentTokens.borderThin, GaltaTorColors.error.copy(alpha = 0.45f)),
                RoundedCornerShape(GaltaTorDocumentTokens.fileBadgeRadius)
            ),
        contentAlignment = Alignment.Center
    ) {
        // A null content description makes accessibility services skip this icon.
        Icon(Icons.Outlined.Description, null, Modifier.size(20.dp), tint = GaltaTorColors.error)
    }
}

// Chip showing a document type's title in the color assigned to that type.
@Composable
private fun TypeChip(type: LegalDocumentType) {
    // The color is looked up by storageKey rather than titleFa, so it stays the same whatever text
    // the chip displays.
    val typeChipColor = GaltaTorDocumentTokens.typeChipColor(type.storageKey)
    // Padding comes after background and border, so the 7dp by 3dp inset lies inside the tinted,
    // outlined area rather than outside it.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(GaltaTorDocumentTokens.typeChipRadius))
            .background(typeChipColor.copy(alpha = 0.20f))
            .border(
                BorderStroke(GaltaTorDocumentTokens.borderThin, typeChipColor.copy(alpha = 0.50f)),
                RoundedCornerShape(GaltaTorDocumentTokens.typeChipRadius)
            )
            .padding(horizontal = 7.dp, vertical = 3.dp),
        contentAlignment = Alignment.TopStart
    ) {
        GaltaTorText(type.titleFa, color = typeChipColor, fontSize = GaltaTorDocumentTokens.typeChipTextSize, fontWeight = FontWeight.Bold, maxLines = 1)
    }
}
