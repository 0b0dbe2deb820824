package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.domain.clientportal.ClientPortalInviteStatus
import com.galtator.app.ui.components.GaltaTorGlassCard
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

@Composable
private fun SummaryLine(label: String, value: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        GaltaTorText(
            text = label,
            color = GaltaTorColors.textMuted,
            style = MaterialTheme.typography.bodySmall
        )
        // The weighted spacer takes all free width, pinning the label to the start and the value
        // to the end of the row.
        Spacer(Modifier.weight(1f))
        GaltaTorText(
            text = value,
            color = GaltaTorColors.textPrimary,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Right
        )
    }
}

@Composable
private fun InviteHistorySummaryCard(
    invite: com.galtator.app.domain.clientportal.ClientPortalInviteSummary,
    caseTitle: String?
) {
    // Formatted once per timestamp with a fixed fa-IR locale, so the text ignores the device
    // locale; rememberSaveable keeps the string across configuration changes, and a new
    // createdAtEpochMillis reformats it.
    val dateText = rememberSaveable(invite.createdAtEpochMillis) {
        java.text.DateFormat
            .getDateTimeInstance(
                java.text.DateFormat.MEDIUM,
                java.text.DateFormat.SHORT,
                java.util.Locale("fa", "IR")
            )
            .format(java.util.Date(invite.createdAtEpochMillis))
    }

    // Glass Premium Card
    GaltaTorGlassCard(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(6.dp, RoundedCornerShape(20.dp))
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.End
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) lets the title absorb the remaining width so the icon stays at the
                // row's end.
                GaltaTorText(
                    text = statusTitle(invite.status),
                    modifier = Modifier.weight(1f),
                    color = statusColor(invite.status),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.ExtraBold,
                    textAlign = TextAlign.Right
                )

                // Only COMPLETED gets the check icon; every other status shares the document icon
                // and differs only by tint.
                Icon(
                    imageVector = if (invite.status == ClientPortalInviteStatus.COMPLETED) {
                        Icons.Outlined.CheckCircle
                    } else {
                        Icons.Outlined.Description
                    },
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = statusColor(invite.status)
                )
            }

            // A null caseTitle shows the unlinked-case label instead; long titles are cut to one
            // line with an ellipsis.
            GaltaTorText(
                text = caseTitle?.let { "پرونده: $it" }
                    ?: "بدون اتصال پرونده",
                modifier = Modifier.fillMaxWidth(),
                color = GaltaTorColors.textPrimary,
                fontSize = 13.5.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Right,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )

            GaltaTorText(
                text = "${invite.uploads.size.toPersianDigitsForPortal()} فایل ثبت\u200cشده  •  ${dateText.toPersianDigitsForPortal()}",
                modifier = Modifier.fillMaxWidth(),
                color = GaltaTorColors.textSecondary,
                fontSize = 12.5.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Right,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
