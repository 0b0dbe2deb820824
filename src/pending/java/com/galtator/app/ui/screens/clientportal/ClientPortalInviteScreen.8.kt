package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtator.app.domain.clientportal.ClientPortalInviteStatus
import com.galtator.app.domain.clientportal.ClientPortalInviteSummary
import com.galtator.app.ui.components.GaltaTorGlassCard
import com.galtator.app.ui.components.GaltaTorSecondaryButton
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

@Composable
private fun InviteCard(
    invite: ClientPortalInviteSummary,
    caseTitle: String?,
    busy: Boolean,
    importingUploadId: String?,
    previewingUploadId: String?,
    previewedUploadIds: Set<String>,
    onRevoke: () -> Unit,
    onPreview: (String) -> Unit,
    onApprove: (String) -> Unit,
    onReject: (String) -> Unit,
) {
    GaltaTorGlassCard(modifier = Modifier.fillMaxWidth()) {
        Column(verticalArrangement = Arrangement.spacedBy(7.dp)) {
            GaltaTorText(invite.clientDisplayName, color = GaltaTorColors.gold300, fontWeight = FontWeight.Bold)
            // An invite not linked to a case is shown in the warning colour.
            GaltaTorText(
                if (caseTitle == null) "بدون اتصال پرونده" else "پرونده: $caseTitle",
                color = if (caseTitle == null) GaltaTorColors.warning else GaltaTorColors.textSecondary,
            )
            GaltaTorText(
                text = statusTitle(invite.status),
                color = statusColor(invite.status),
            )
            if (invite.uploads.isEmpty()) {
                GaltaTorText("هنوز مدرکی از موکل دریافت نشده است.", color = GaltaTorColors.textMuted)
            } else {
                invite.uploads.forEach { upload ->
                    GaltaTorGlassCard(modifier = Modifier.fillMaxWidth()) {
                        InviteUploadContent(
                            upload = upload,
                            previewingUploadId = previewingUploadId,
                            onPreview = onPreview,
                            busy = busy,
                            importingUploadId = importingUploadId,
                            onApprove = onApprove,
                            invite = invite,
                            previewedUploadIds = previewedUploadIds,
                            onReject = onReject,
                        )
                    }
                }
            }
            // Revoking is offered only while the link can still be used. COMPLETED and REVOKED
            // invites show no button, and the button is disabled while another action is busy.
            if (invite.status in setOf(ClientPortalInviteStatus.ISSUED, ClientPortalInviteStatus.VERIFIED)) {
                GaltaTorSecondaryButton("لغو لینک", onClick = onRevoke, enabled = !busy)
            }
        }
    }
}

// Wraps the value in Unicode left-to-right isolate marks.
private fun isolateLtr(value: String): String = "\u2066$value\u2069"

/**
 * This `when` has no `else` branch, so adding a status to the enum fails to compile until it gets
 * a title here.
 */
private fun statusTitle(status: ClientPortalInviteStatus): String =
    when (status) {
        ClientPortalInviteStatus.ISSUED -> "لینک ارسال شده؛ در انتظار ورود موکل"
        ClientPortalInviteStatus.VERIFIED -> "هویت موکل تأیید شده است"
        ClientPortalInviteStatus.COMPLETED -> "ارسال موردنیاز تکمیل شده است"
        ClientPortalInviteStatus.REVOKED -> "لینک لغو شده است"
    }

/**
 * ISSUED and VERIFIED fall through to the neutral colour.
 */
private fun statusColor(status: ClientPortalInviteStatus) =
    when (status) {
        ClientPortalInviteStatus.COMPLETED -> GaltaTorColors.success
        ClientPortalInviteStatus.REVOKED -> GaltaTorColors.textMuted
        else -> GaltaTorColors.textSecondary
    }


/**
 * Converts the decimal text of the number, so a negative value keeps its leading '-'.
 */
private fun Int.toPersianDigitsForPortal(): String = toString().toPersianDigitsForPortal()

/**
 * Each ASCII digit indexes the ten-character table by its offset from '0', so '7' - '0' = 7 picks
 * the eighth entry and "12" becomes two mapped digits. Every other character, including a minus
 * sign, passes through unchanged.
 */
private fun String.toPersianDigitsForPortal(): String = map { char ->
    when (char) {
        in '0'..'9' -> "۰۱۲۳۴۵۶۷۸۹"[char - '0']
        else -> char
    }
}.joinToString("")
