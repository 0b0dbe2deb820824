package com.galtator.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.Flag
import androidx.compose.material.icons.outlined.Person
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
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorDocumentTokens

// Case context card: a header row with the client name and an edit action, followed by
// divider-separated case fields and an optional flagged line shown only when it is not blank.
@Composable
private fun CaseContextCard(
    clientName: String,
    caseSubject: String,
    branchNumber: String,
    caseNumber: String,
    archiveNumber: String,
    courtName: String,
    onEdit: () -> Unit
) {
    // Order matters: the shadow comes first and is not clipped, so it falls outside the rounded
    // shape. The clip then trims the gradient to the corners, the border draws over the
    // background, and the padding comes last so it insets only the content.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(9.dp, RoundedCornerShape(GaltaTorDocumentTokens.cardRadius), clip = false)
            .clip(RoundedCornerShape(GaltaTorDocumentTokens.cardRadius))
            .background(
                Brush.verticalGradient(
                    listOf(
                        GaltaTorColors.navy700.copy(alpha = 0.94f),
                        GaltaTorColors.navy850.copy(alpha = 0.995f)
                    )
                )
            )
            .border(
                BorderStroke(
                    GaltaTorDocumentTokens.borderThin,
                    GaltaTorColors.borderGold.copy(alpha = 0.3f)
                ),
                RoundedCornerShape(GaltaTorDocumentTokens.cardRadius)
            )
            .padding(GaltaTorDocumentTokens.cardPadding)
    ) {
        Column {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .size(GaltaTorDocumentTokens.caseContextAvatarSize)
                        .clip(CircleShape)
                        .background(GaltaTorDocumentTokens.avatarBackground),
                    contentAlignment = Alignment.Center
                ) {
                    // Decorative icon with no description; the name text beside it carries the
                    // meaning for screen readers.
                    Icon(
                        Icons.Outlined.Person,
                        contentDescription = null,
                        modifier = Modifier.size(28.dp),
                        tint = GaltaTorColors.navy900
                    )
                }
                Spacer(Modifier.width(10.dp))
                // A blank client name shows placeholder text instead of an empty label. The weight
                // takes whatever width the avatar and edit action leave, and one ellipsized line
                // keeps a long name from pushing the action off the row.
                GaltaTorText(
                    "نام موکل: ${clientName.ifBlank { "ثبت نشده" }}",
                    Modifier.weight(1f),
                    GaltaTorColors.whiteSoft,
                    GaltaTorDocumentTokens.caseContextNameSize,
                    fontWeight = FontWeight.Bold,
                    align = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Spacer(Modifier.width(8.dp))
                GhostAction("ویرایش پرونده", Icons.Outlined.Edit, onEdit)
            }
            // The same inset above and below each divider keeps the gaps around every separator
            // equal.
            Spacer(Modifier.height(GaltaTorDocumentTokens.caseContextDividerInset))
            PanelDivider()
            Spacer(Modifier.height(GaltaTorDocumentTokens.caseContextDividerInset))
            CaseFieldRow("موضوع پرونده", caseSubject, "شماره شعبه", branchNumber)
            Spacer(Modifier.height(GaltaTorDocumentTokens.caseContextDividerInset))
            PanelDivider()
            Spacer(Modifier.height(GaltaTorDocumentTokens.caseContextDividerInset))
            CaseFieldRow("شماره پرونده", caseNumber, "شماره بایگانی", archiveNumber)
            // The divider and its spacers sit inside this check, so a blank court name leaves no
            // trailing divider under the last field row.
            if (courtName.isNotBlank()) {
                Spacer(Modifier.height(GaltaTorDocumentTokens.caseContextDividerInset))
                PanelDivider()
                Spacer(Modifier.height(GaltaTorDocumentTokens.caseContextDividerInset))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        Icons.Outlined.Flag,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = GaltaTorColors.gold400
                    )
                    Spacer(Modifier.width(6.dp))
                    // The court name may wrap to two lines before ellipsizing, and the weight
                    // keeps the wrapped text aligned next to the flag icon.
                    GaltaTorText(
                        courtName,
                        Modifier.weight(1f),
                        GaltaTorColors.gold300,
                        GaltaTorDocumentTokens.caseFieldValueSize,
                        fontWeight = FontWeight.Bold,
                        align = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                }
            }
        }
    }
}
