package com.galtator.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.DeleteOutline
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.model.LegalDocumentUi
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorDocumentTokens

@Composable
private fun DocumentRow(
    doc: LegalDocumentUi,
    onOpenDetails: (Long) -> Unit,
    onDelete: (Long) -> Unit
) {
    // Modifier order matters here: the shadow is drawn unclipped so it shows outside the card,
    // then clipping to the same rounded shape keeps the gradient, border and click ripple inside
    // the corners. Padding comes after clickable, so the whole card, padding included, opens
    // details.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = GaltaTorDocumentTokens.documentRowMinHeight)
            .shadow(
                elevation = 7.dp,
                shape = RoundedCornerShape(GaltaTorDocumentTokens.cardRadius),
                clip = false
            )
            .clip(RoundedCornerShape(GaltaTorDocumentTokens.cardRadius))
            .background(
                Brush.horizontalGradient(
                    listOf(
                        GaltaTorColors.navy800.copy(alpha = .96f),
                        GaltaTorColors.navy850.copy(alpha = .995f)
                    )
                )
            )
            .border(
                BorderStroke(
                    GaltaTorDocumentTokens.borderThin,
                    GaltaTorColors.borderGold.copy(alpha = .22f)
                ),
                RoundedCornerShape(GaltaTorDocumentTokens.cardRadius)
            )
            .clickable { onOpenDetails(doc.id) }
            .padding(
                horizontal = GaltaTorDocumentTokens.cardPadding,
                vertical = GaltaTorDocumentTokens.cardPaddingCompact
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        FileBadge()
        Spacer(Modifier.width(10.dp))

        // The weight makes the text column take the space left over, which keeps the delete icon
        // at the trailing edge.
        Column(
            Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The title gets the remaining width in this row, so the type chip keeps its full
                // size and a long title is cut with an ellipsis.
                GaltaTorText(
                    text = doc.title,
                    modifier = Modifier.weight(1f),
                    color = GaltaTorColors.whiteSoft,
                    fontSize = GaltaTorDocumentTokens.documentTitleSize,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    lineHeight = GaltaTorDocumentTokens.documentTitleLineHeight,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Spacer(Modifier.width(8.dp))
                TypeChip(doc.type)
            }
            Spacer(Modifier.height(4.dp))
            val meta = documentMetaLine(doc)

            GaltaTorText(
                text = meta,
                color = GaltaTorColors.textSecondary,
                fontSize = GaltaTorDocumentTokens.documentMetaSize,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        Spacer(Modifier.width(8.dp))
        // This icon has its own clickable inside the row's clickable, so a tap on the icon deletes
        // the document instead of opening its details.
        Icon(
            imageVector = Icons.Outlined.DeleteOutline,
            contentDescription = "\u062d\u0630\u0641 \u0633\u0646\u062f",
            modifier = Modifier
                .size(22.dp)
                .clickable { onDelete(doc.id) },
            tint = GaltaTorColors.error
        )
    }
}

// Joins the non-blank date and number labels; falls back to the type title when both are blank.
private fun documentMetaLine(doc: LegalDocumentUi): String {
    // Blank labels become null, so listOfNotNull drops them and no separator is left dangling.
    val dateLabel = doc.documentDateLabel.takeIf { it.isNotBlank() }
    val numberLabel = doc.documentNumber.takeIf { it.isNotBlank() }
        ?.let { "\u0634\u0645\u0627\u0631\u0647: $it" }

    // With a date of "D" and a number of "7", this gives "D  |  " followed by the prefixed number.
    // With only one of them, there is no separator. With neither, the result is empty.
    val joined = listOfNotNull(dateLabel, numberLabel).joinToString("  |  ")
    return joined.ifBlank { doc.typeTitle }
}
