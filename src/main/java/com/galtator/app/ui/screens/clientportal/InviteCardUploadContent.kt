/*
 * Renders one client upload inside an invite card: its name, a coloured status line, a preview
 * button while the upload is still open, and the approve and reject controls. Every flag and id
 * comes from the caller, and the component only hands the upload's id back through onPreview,
 * onApprove or onReject. The decision buttons for an upload awaiting review appear only after the
 * caller has put its id in previewedUploadIds.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galtator.app.domain.clientportal.ClientPortalInviteSummary
import com.galtator.app.domain.clientportal.ClientPortalInviteUpload
import com.galtator.app.ui.components.GaltaTorPrimaryButton
import com.galtator.app.ui.components.GaltaTorSecondaryButton
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

@Composable
    internal fun InviteCardUploadContent(
        upload: ClientPortalInviteUpload,
        previewingUploadId: String?,
        onPreview: (String) -> Unit,
        busy: Boolean,
        importingUploadId: String?,
        onApprove: (String) -> Unit,
        invite: ClientPortalInviteSummary,
        previewedUploadIds: Set<String>,
        onReject: (String) -> Unit,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(7.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            GaltaTorText(upload.displayName, color = GaltaTorColors.textPrimary, fontWeight = FontWeight.SemiBold)
            // The flags are checked in order, so alreadyFetched outranks attorneyRejected, which
            // outranks attorneyApproved. For example, an upload that is both fetched and approved
            // shows the fetched message.
            val statusText = when {
                upload.alreadyFetched -> "تأیید و به اسناد همین پرونده افزوده شد"
                upload.attorneyRejected -> "رد شده توسط وکیل؛ وارد پرونده نشده است"
                upload.attorneyApproved -> "تأیید شده؛ آماده افزودن به اسناد پرونده"
                else -> "در انتظار تصمیم وکیل"
            }
            // The colour uses the same precedence, but approved and pending uploads share gold300.
            // Only fetched (success) and rejected (warning) get distinct colours.
            GaltaTorText(
                statusText,
                color = if (upload.alreadyFetched) GaltaTorColors.success else if (upload.attorneyRejected) GaltaTorColors.warning else GaltaTorColors.gold300,
                style = MaterialTheme.typography.bodySmall,
            )
            // The button is enabled only while no preview is in progress for any upload, so only
            // one preview runs at a time. Only the upload whose id equals previewingUploadId shows
            // the in-progress label.
            if (!upload.alreadyFetched && !upload.attorneyRejected) {
                GaltaTorPrimaryButton(
                    text = if (previewingUploadId == upload.uploadId) "در حال آماده‌سازی پیش‌نمایش…" else "مشاهده امن مدرک",
                    onClick = { onPreview(upload.uploadId) },
                    enabled = !busy && previewingUploadId == null,
                )
            }
            // The approved case is checked before awaitingReview, so an approved upload never
            // shows the reject button. Adding it is blocked until the invite has both a local case
            // id and a local client id.
            if (upload.attorneyApproved) {
                GaltaTorPrimaryButton(
                    text = if (importingUploadId == upload.uploadId) "در حال بررسی و ثبت…" else "افزودن به اسناد پرونده",
                    onClick = { onApprove(upload.uploadId) },
                    enabled = !busy && invite.localCaseId != null && invite.localClientId != null,
                )
            } else if (upload.awaitingReview) {
                // Approve and reject are only offered once the upload has been previewed.
                if (upload.uploadId in previewedUploadIds) {
                    GaltaTorText(
                        "✓ مدرک مشاهده شد؛ اکنون تصمیم نهایی را ثبت کنید.",
                        color = GaltaTorColors.success,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    // This button has the same gating as the approved-case button, so an unlinked
                    // invite can be rejected but not approved.
                    GaltaTorPrimaryButton(
                        text = if (importingUploadId == upload.uploadId) "در حال بررسی و ثبت…" else "تأیید و افزودن به اسناد پرونده",
                        onClick = { onApprove(upload.uploadId) },
                        enabled = !busy && invite.localCaseId != null && invite.localClientId != null,
                    )
                    // The reject button needs only the busy flag to be clear, not the local case
                    // or client ids.
                    GaltaTorSecondaryButton(
                        text = "رد مدرک",
                        onClick = { onReject(upload.uploadId) },
                        enabled = !busy,
                    )
                } else {
                    // This hint stays in place of the decision buttons until the caller records a
                    // preview for this upload.
                    GaltaTorText(
                        "برای فعال‌شدن تأیید یا رد، ابتدا محتوای مدرک را مشاهده کنید.",
                        color = GaltaTorColors.textMuted,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }
