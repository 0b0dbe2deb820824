package com.galtator.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CloudUpload
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorDocumentTokens

/**
 * Stateless header plus two equal-width actions; the caller owns both callbacks and what they
 * open.
 */
@Composable
private fun CaseDocumentPrimaryActions(
    onAddDocument: () -> Unit,
    onClientDocuments: () -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(9.dp)) {
        // TextAlign.Start follows the layout direction, so under a right-to-left layout these
        // lines align to the right edge.
        GaltaTorText(
            text = "اسناد این پرونده",
            color = GaltaTorColors.gold300,
            fontSize = GaltaTorDocumentTokens.documentTitleSize,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start,
            modifier = Modifier.fillMaxWidth(),
        )
        GaltaTorText(
            text = "سند را خودتان اضافه کنید یا همان‌جا از موکل بخواهید؛ هر دو مسیر به همین پرونده برمی‌گردند.",
            color = GaltaTorColors.textSecondary,
            fontSize = GaltaTorDocumentTokens.documentMetaSize,
            textAlign = TextAlign.Start,
            modifier = Modifier.fillMaxWidth(),
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
            modifier = Modifier.fillMaxWidth(),
        ) {
            // weight(1f) on both buttons splits the row evenly, whatever the label lengths.
            DocumentActionButton(
                label = "افزودن سند",
                icon = Icons.Outlined.CloudUpload,
                primary = true,
                onClick = onAddDocument,
                modifier = Modifier.weight(1f),
            )
            DocumentActionButton(
                label = "مدارک موکل",
                icon = Icons.Outlined.Person,
                primary = false,
                onClick = onClientDocuments,
                modifier = Modifier.weight(1f),
            )
        }
    }
}

/**
 * The fixed height does not grow with content, so the label is kept to one line.
 */
@Composable
private fun DocumentActionButton(
    label: String,
    icon: ImageVector,
    primary: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Modifier order matters here. The shadow comes before the clip with clip = false so it draws
    // outside the rounded shape. Clip precedes background so the gradient takes the corners.
    // Clickable comes before padding so the whole button, padding included, takes taps.
    Row(
        modifier = modifier
            .height(GaltaTorDocumentTokens.primaryActionHeight)
            .shadow(8.dp, RoundedCornerShape(GaltaTorDocumentTokens.actionRadius), clip = false)
            .clip(RoundedCornerShape(GaltaTorDocumentTokens.actionRadius))
            .background(
                Brush.horizontalGradient(
                    if (primary) listOf(GaltaTorColors.gold300, GaltaTorColors.gold500, GaltaTorColors.gold400)
                    else listOf(GaltaTorColors.navy800, GaltaTorColors.navy800),
                ),
            )
            .border(
                BorderStroke(
                    GaltaTorDocumentTokens.borderThin,
                    if (primary) GaltaTorColors.borderGold else GaltaTorColors.borderSoft,
                ),
                RoundedCornerShape(GaltaTorDocumentTokens.actionRadius),
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative because the label beside it carries the meaning for
        // accessibility.
        Icon(
            icon,
            contentDescription = null,
            tint = if (primary) GaltaTorColors.navy950 else GaltaTorColors.gold400,
            modifier = Modifier.size(20.dp),
        )
        Spacer(Modifier.width(7.dp))
        GaltaTorText(
            text = label,
            color = if (primary) GaltaTorColors.navy950 else GaltaTorColors.gold300,
            fontSize = GaltaTorDocumentTokens.actionPrimarySize,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
        )
    }
}
