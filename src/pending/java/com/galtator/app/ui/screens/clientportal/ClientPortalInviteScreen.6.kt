package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.FolderOpen
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.model.LegalCaseUi
import com.galtator.app.ui.theme.GaltaTorColors

// Tappable case panel showing the case title, its numbers and a status icon.
@Composable
private fun CaseChoiceCard(
    ui: LegalCaseUi,
    selected: Boolean,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(16.dp)
    val containerColor = if (selected) {
        GaltaTorColors.accentTeal.copy(alpha = 0.2f)
    } else {
        GaltaTorColors.glassSurface
    }
    val borderColor = if (selected) {
        GaltaTorColors.accentTeal.copy(alpha = 0.65f)
    } else {
        GaltaTorColors.borderSoft
    }
    // Modifier order matters here. The clip comes before the background, so the fill follows the
    // rounded shape. The clickable comes before the padding, so the whole card, padding included,
    // takes taps.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(containerColor)
            .border(1.dp, borderColor, shape)
            .clickable(onClick = onClick)
            .padding(12.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null contentDescription marks the icon as decorative, so it only signals selection
            // visually.
            Icon(
                imageVector = if (selected) Icons.Outlined.CheckCircle else Icons.Outlined.FolderOpen,
                contentDescription = null,
                tint = if (selected) GaltaTorColors.accentTeal else GaltaTorColors.gold400,
                modifier = Modifier.size(23.dp)
            )
            Spacer(Modifier.width(9.dp))
            // weight(1f) gives the text the width left after the icon and spacer. End alignment
            // plus TextAlign.Right keeps right-to-left text against the far edge.
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.End,
                verticalArrangement = Arrangement.Top
            ) {
                GaltaTorText(
                    text = ui.title,
                    fontWeight = FontWeight.ExtraBold,
                    fontSize = 16.sp,
                    color = GaltaTorColors.textPrimary,
                    textAlign = TextAlign.Right,
                    modifier = Modifier.fillMaxWidth()
                )
                // Only non-blank numbers make it into the subtitle, each with its own label,
                // joined by " • ". With both present you get "label: A • label: B". With one
                // present there is no separator. With neither, the result is an empty string.
                val subtitle = listOfNotNull(
                    ui.caseNumber
                        .takeIf { it.isNotBlank() }
                        ?.let { "شماره پرونده: ${it.toPersianDigitsForPortal()}" },
                    ui.archiveNumber
                        .takeIf { it.isNotBlank() }
                        ?.let { "بایگانی: ${it.toPersianDigitsForPortal()}" }
                ).joinToString(" • ")
                // When both numbers are blank, no empty second line is drawn.
                if (subtitle.isNotBlank()) {
                    GaltaTorText(
                        text = subtitle,
                        fontWeight = FontWeight.Bold,
                        fontSize = 14.sp,
                        color = if (selected) GaltaTorColors.accentTeal.copy(alpha = 0.94f) else GaltaTorColors.gold300.copy(alpha = 0.9f),
                        textAlign = TextAlign.Right,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
        }
    }
}
